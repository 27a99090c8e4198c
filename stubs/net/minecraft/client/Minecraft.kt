// Stand-in for the Minecraft client: its world, which the host sets.
package net.minecraft.client

import net.minecraft.world.World

class Minecraft private constructor() {
    lateinit var field_71441_e: World

    companion object {
        private val instance = Minecraft()

        fun func_71410_x() = instance
    }
}
