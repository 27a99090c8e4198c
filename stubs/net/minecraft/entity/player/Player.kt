// Stand-in for Minecraft's player: an inventory with a selected slot and the creative flag.
package net.minecraft.entity.player

import net.minecraft.entity.EntityLivingBase
import net.minecraft.inventory.IInventory
import net.minecraft.item.ItemStack
import net.minecraft.world.World

class EntityPlayer(world: World) : EntityLivingBase(world) {
    val field_71071_by = InventoryPlayer()
    val field_71075_bZ = PlayerCapabilities()

    override fun func_70694_bm() = field_71071_by.func_70301_a(field_71071_by.field_70461_c)
}

class InventoryPlayer : IInventory {
    /**
     * Slots 36 and up throw here, while Minecraft maps them to armor.
     */
    private val slots = arrayOfNulls<ItemStack>(36)
    var field_70461_c = 0

    override fun func_70301_a(slot: Int) = slots[slot]
    override fun func_70299_a(slot: Int, stack: ItemStack?) { slots[slot] = stack }
}

class PlayerCapabilities {
    var field_75098_d = false
}
