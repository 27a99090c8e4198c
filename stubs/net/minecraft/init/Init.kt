// Stand-in for Minecraft's block and item registries: the ones this mod names.
package net.minecraft.init

import net.minecraft.block.Block
import net.minecraft.item.Item
import net.minecraft.item.ItemShears

object Blocks {
    val field_150325_L = Block()
    val field_150337_Q = Block()
}

object Items {
    val field_151100_aR = Item()
    val field_151110_aK = Item()
    val field_151015_O = Item()
    val field_151097_aZ = ItemShears()
}
