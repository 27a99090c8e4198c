// Replacement for the base stacking mod (modid "mobstacker"), written from this mod's calls: stacks keep
// their other mobs as saved NBT entries "mobstacker.stackMob_<i>" in the main mob's entity data.
package jalvavan.mobstacker

import cpw.mods.fml.common.network.simpleimpl.SimpleNetworkWrapper
import net.minecraft.entity.Entity
import net.minecraft.entity.EntityList
import net.minecraft.entity.EntityLivingBase
import net.minecraft.nbt.NBTTagCompound
import net.minecraftforge.common.MinecraftForge
import net.minecraftforge.event.entity.living.LivingEvent

object MSMobStackerMain {
    val network = SimpleNetworkWrapper("mobstacker")
    var id = 0
}

object MSMobStackerConfigHandler {
    var syncRate = 20
}

/** Cancelled: the mob joins no stack. */
open class MSMobStackEvent(entity: EntityLivingBase) : LivingEvent(entity) {
    /** Cancelled: entity does not join main's stack. */
    class Selector(val main: EntityLivingBase, entity: EntityLivingBase) : LivingEvent(entity)
}

object MSStackHandler {
    private const val SIZE = "mobstacker.stackSize"

    fun getMobInfo(data: NBTTagCompound, i: Int) = data.func_74775_l("mobstacker.stackMob_$i")

    fun setMobInfo(data: NBTTagCompound, i: Int, nbt: NBTTagCompound) = data.func_74782_a("mobstacker.stackMob_$i", nbt)

    fun deleteStackInfo(nbt: NBTTagCompound) {
        for (data in listOf(nbt, nbt.func_74775_l("ForgeData"))) {
            data.func_82580_o(SIZE)
            var i = 1
            while (data.func_74764_b("mobstacker.stackMob_$i")) data.func_82580_o("mobstacker.stackMob_${i++}")
        }
    }

    /** What the base mod does when two mobs meet: other joins main's stack unless a rule refuses it. */
    fun stack(main: EntityLivingBase, other: EntityLivingBase): Boolean {
        if (main.javaClass != other.javaClass || !main.func_70089_S() || !other.func_70089_S()) return false
        if (main.entityData.func_74767_n("mobstacker.unstackable") || other.entityData.func_74767_n("mobstacker.unstackable")) return false
        if (other.entityData.func_74762_e(SIZE) > 0) return false
        if (listOf(MSMobStackEvent(main), MSMobStackEvent(other), MSMobStackEvent.Selector(main, other)).any { MinecraftForge.EVENT_BUS.post(it) }) return false

        val size = main.entityData.func_74762_e(SIZE) + 1
        val nbt = NBTTagCompound()
        other.func_98035_c(nbt)
        setMobInfo(main.entityData, size, nbt)
        main.entityData.func_74768_a(SIZE, size)
        other.func_70106_y()
        return true
    }

    /** Takes entity out of its own stack: entry 1 becomes the new base, holding the rest. */
    fun unstack(entity: EntityLivingBase): Entity? {
        val data = entity.entityData
        val size = data.func_74762_e(SIZE)
        if (size < 1) return null

        val base = EntityList.func_75615_a(getMobInfo(data, 1), entity.field_70170_p) ?: return null
        base.func_70012_b(entity.field_70165_t, entity.field_70163_u, entity.field_70161_v, entity.field_70177_z, entity.field_70125_A)
        for (i in 2..size) setMobInfo(base.entityData, i - 1, getMobInfo(data, i))
        base.entityData.func_74768_a(SIZE, size - 1)
        entity.field_70170_p.func_72838_d(base)
        return base
    }
}
