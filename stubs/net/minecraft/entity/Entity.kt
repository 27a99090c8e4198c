// Stand-in for Minecraft's base entities: position, Forge's entity data, saving to NBT and ageing.
package net.minecraft.entity

import java.util.Random
import net.minecraft.entity.item.EntityItem
import net.minecraft.entity.passive.*
import net.minecraft.item.Item
import net.minecraft.item.ItemStack
import net.minecraft.nbt.NBTTagCompound
import net.minecraft.world.World

abstract class Entity(var field_70170_p: World) {
    var field_70165_t = 0.0
    var field_70163_u = 0.0
    var field_70161_v = 0.0
    var field_70177_z = 0f
    var field_70125_A = 0f
    var field_70130_N = 0.9f
    var field_70131_O = 1.3f
    var field_70173_aa = 0
    var field_71093_bK = 0
    var entityData = NBTTagCompound()
    var sneaking = false
    private var dead = false
    private val id = nextId++

    fun func_145782_y() = id
    fun func_70089_S() = !dead
    fun func_70106_y() { dead = true }
    fun func_70093_af() = sneaking

    fun func_70080_a(x: Double, y: Double, z: Double, yaw: Float, pitch: Float) {
        field_70165_t = x
        field_70163_u = y
        field_70161_v = z
        field_70177_z = yaw
        field_70125_A = pitch
    }

    fun func_70012_b(x: Double, y: Double, z: Double, yaw: Float, pitch: Float) = func_70080_a(x, y, z, yaw, pitch)

    open fun func_70014_b(nbt: NBTTagCompound) {}
    open fun func_70037_a(nbt: NBTTagCompound) {}

    /**
     * Unlike the game, which writes nothing and returns false for a dead entity, this always
     * returns true and saves only id, subclass fields and ForgeData, with no position.
     */
    fun func_98035_c(nbt: NBTTagCompound): Boolean {
        EntityList.names[javaClass]?.let { nbt.func_74778_a("id", it) }
        func_70014_b(nbt)
        // Saved as it would be written out: a copy, so later changes to either side stay apart.
        nbt.func_74782_a("ForgeData", NBTTagCompound().also { it.map.putAll(entityData.map) })
        return true
    }

    fun func_70020_e(nbt: NBTTagCompound) {
        func_70037_a(nbt)
        if (nbt.func_74764_b("ForgeData")) entityData = nbt.func_74775_l("ForgeData")
    }

    fun func_70099_a(stack: ItemStack, offsetY: Float) =
        EntityItem(field_70170_p, field_70165_t, field_70163_u + offsetY, field_70161_v, stack).also { field_70170_p.func_72838_d(it) }

    fun func_145779_a(item: Item, count: Int) = func_70099_a(ItemStack(item, count, 0), 0f)

    /**
     * Empty here; the game plays the sound through the world.
     */
    fun func_85030_a(sound: String, volume: Float, pitch: Float) {}

    private companion object {
        var nextId = 0
    }
}

abstract class EntityLivingBase(world: World) : Entity(world) {
    private val rand = Random()

    fun func_70681_au() = rand
    open fun func_70631_g_() = false
    /**
     * Always null in this stub; the game's mobs return the item in their first equipment slot.
     */
    open fun func_70694_bm(): ItemStack? = null
}

abstract class EntityLiving(world: World) : EntityLivingBase(world) {
    var leashed = false
    private var customName = ""

    fun func_110167_bD() = leashed
    fun func_94058_c(name: String) { customName = name }

    override fun func_70014_b(nbt: NBTTagCompound) = nbt.func_74778_a("CustomName", customName)
    override fun func_70037_a(nbt: NBTTagCompound) { customName = nbt.func_74779_i("CustomName") }
}

abstract class EntityAgeable(world: World) : EntityLiving(world) {
    private var age = 0

    fun func_70874_b() = age
    fun func_70873_a(value: Int) { age = value }
    override fun func_70631_g_() = age < 0
    fun func_90011_a(other: EntityAgeable): EntityAgeable = javaClass.getConstructor(World::class.java).newInstance(field_70170_p)

    override fun func_70014_b(nbt: NBTTagCompound) {
        super.func_70014_b(nbt)
        nbt.func_74768_a("Age", age)
    }

    override fun func_70037_a(nbt: NBTTagCompound) {
        super.func_70037_a(nbt)
        age = nbt.func_74762_e("Age")
    }
}

object EntityList {
    internal val names: Map<Class<out Entity>, String> = mapOf(EntitySheep::class.java to "Sheep", EntityCow::class.java to "Cow", EntityMooshroom::class.java to "MushroomCow",
        EntityChicken::class.java to "Chicken", EntityOcelot::class.java to "Ozelot", EntityHorse::class.java to "EntityHorse")

    fun func_75615_a(nbt: NBTTagCompound, world: World): Entity? {
        val type = names.entries.firstOrNull { it.value == nbt.func_74779_i("id") }?.key ?: return null
        return type.getConstructor(World::class.java).newInstance(world).also { it.func_70020_e(nbt) }
    }
}
