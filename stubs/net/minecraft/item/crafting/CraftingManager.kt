// Stand-in for Minecraft's recipe list: the game's mixes of two dyes.
package net.minecraft.item.crafting

import net.minecraft.init.Items
import net.minecraft.inventory.InventoryCrafting
import net.minecraft.item.ItemStack
import net.minecraft.world.World

class CraftingManager private constructor() {
    private val mixes = mapOf(setOf(1, 15) to 9, setOf(1, 11) to 14, setOf(2, 15) to 10, setOf(0, 15) to 8, setOf(8, 15) to 7,
        setOf(4, 15) to 12, setOf(4, 2) to 6, setOf(4, 1) to 5, setOf(5, 9) to 13)

    /**
     * Knows only the two-dye mixes above, while Minecraft also checks registered recipes and
     * repairs.
     */
    fun func_82787_a(grid: InventoryCrafting, world: World): ItemStack? {
        val stacks = grid.slots.filterNotNull()
        if (stacks.size != 2 || stacks.any { it.func_77973_b() !== Items.field_151100_aR }) return null
        return mixes[stacks.map { it.func_77960_j() }.toSet()]?.let { ItemStack(Items.field_151100_aR, 2, it) }
    }

    companion object {
        private val instance = CraftingManager()

        fun func_77594_a() = instance
    }
}
