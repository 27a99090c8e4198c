// Stand-in for Minecraft's passive mobs: the state and NBT keys that breeding, taming, wool and eggs use.
package net.minecraft.entity.passive

import gloomyfolken.hooklib.minecraft.HookLoader
import net.minecraft.entity.EntityAgeable
import net.minecraft.init.Items
import net.minecraft.item.ItemStack
import net.minecraft.nbt.NBTTagCompound
import net.minecraft.world.World

abstract class EntityAnimal(world: World) : EntityAgeable(world) {
    var inLove = 0

    fun func_70880_s() = inLove > 0
    /**
     * Wheat for every animal in this stub; in the game chickens take seeds and ocelots raw fish.
     */
    fun func_70877_b(stack: ItemStack?) = stack?.func_77973_b() === Items.field_151015_O

    override fun func_70014_b(nbt: NBTTagCompound) {
        super.func_70014_b(nbt)
        nbt.func_74768_a("InLove", inLove)
    }

    override fun func_70037_a(nbt: NBTTagCompound) {
        super.func_70037_a(nbt)
        inLove = nbt.func_74762_e("InLove")
    }
}

abstract class EntityTameable(world: World) : EntityAnimal(world) {
    var tamed = false

    fun func_70909_n() = tamed
}

class EntityOcelot(world: World) : EntityTameable(world) {
    var skin = 0

    fun func_70913_u() = skin

    override fun func_70014_b(nbt: NBTTagCompound) {
        super.func_70014_b(nbt)
        nbt.func_74768_a("CatType", skin)
    }

    override fun func_70037_a(nbt: NBTTagCompound) {
        super.func_70037_a(nbt)
        skin = nbt.func_74762_e("CatType")
    }
}

class EntityHorse(world: World) : EntityAnimal(world) {
    var tame = false

    fun func_110248_bS() = tame
}

class EntitySheep(world: World) : EntityAnimal(world) {
    private var sheared = false
    private var color = 0

    fun func_70892_o() = sheared
    fun func_70893_e(value: Boolean) { sheared = value }
    fun func_70896_n() = color
    fun func_70891_b(value: Int) { color = value and 15 }

    /** The game calls this when the sheep eats grass; the coremod's transform adds the on-exit hooks. */
    fun func_70615_aA() {
        func_70893_e(false)
        // Unlike the game, a lamb eating grass gains no growth here.
        HookLoader.onExit("eatGrassBonus", this)
    }

    override fun func_70014_b(nbt: NBTTagCompound) {
        super.func_70014_b(nbt)
        nbt.func_74757_a("Sheared", sheared)
        nbt.func_74768_a("Color", color)
    }

    override fun func_70037_a(nbt: NBTTagCompound) {
        super.func_70037_a(nbt)
        sheared = nbt.func_74767_n("Sheared")
        color = nbt.func_74762_e("Color")
    }
}

class EntityChicken(world: World) : EntityAnimal(world) {
    var field_70887_j = 6000
}

open class EntityCow(world: World) : EntityAnimal(world)

class EntityMooshroom(world: World) : EntityCow(world)
