// Replacement for the maker's library vector, written from this mod's calls.
package jalvavan.asjlib.math

import net.minecraft.entity.Entity

data class Vector3(val x: Double, val y: Double, val z: Double) {
    companion object {
        fun fromEntity(entity: Entity) = Vector3(entity.field_70165_t, entity.field_70163_u, entity.field_70161_v)
    }
}
