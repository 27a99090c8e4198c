// Stand-in for Minecraft's World: a list of entities and a game tick that posts their updates.
package net.minecraft.world

import net.minecraft.entity.Entity
import net.minecraft.entity.EntityLivingBase
import net.minecraftforge.common.MinecraftForge
import net.minecraftforge.event.entity.living.LivingEvent

class World {
    var field_72995_K = false
    val loadedEntityList = ArrayList<Entity>()

    fun func_72838_d(entity: Entity): Boolean {
        // Always accepts and posts no join event, unlike Minecraft's spawn, which can refuse.
        entity.field_70170_p = this
        loadedEntityList += entity
        return true
    }

    fun func_73045_a(id: Int) = loadedEntityList.firstOrNull { it.func_145782_y() == id }

    fun func_72869_a(name: String, x: Double, y: Double, z: Double, velX: Double, velY: Double, velZ: Double) {}

    fun tick() {
        for (entity in loadedEntityList.toList()) {
            entity.field_70173_aa++
            if (entity is EntityLivingBase) MinecraftForge.EVENT_BUS.post(LivingEvent.LivingUpdateEvent(entity))
        }
        loadedEntityList.removeAll { !it.func_70089_S() }
    }
}
