// Stand-in for Minecraft's creative tabs.
package net.minecraft.creativetab

class CreativeTabs {
    companion object {
        val field_78026_f = CreativeTabs()
    }
}
