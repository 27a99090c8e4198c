// Stand-in for Minecraft's inventories and containers.
package net.minecraft.inventory

import net.minecraft.entity.player.EntityPlayer
import net.minecraft.item.ItemStack

interface IInventory {
    fun func_70301_a(slot: Int): ItemStack?
    fun func_70299_a(slot: Int, stack: ItemStack?)
}

abstract class Container {
    abstract fun func_75145_c(player: EntityPlayer): Boolean
}

class InventoryCrafting(container: Container, width: Int, height: Int) : IInventory {
    internal val slots = arrayOfNulls<ItemStack>(width * height)

    override fun func_70301_a(slot: Int) = slots[slot]
    /**
     * Does not notify the container of the change, unlike Minecraft's.
     */
    override fun func_70299_a(slot: Int, stack: ItemStack?) { slots[slot] = stack }
}
