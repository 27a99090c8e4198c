// Stand-in for Minecraft's dropped item entity.
package net.minecraft.entity.item

import net.minecraft.entity.Entity
import net.minecraft.item.ItemStack
import net.minecraft.world.World

class EntityItem(world: World, x: Double, y: Double, z: Double, val stack: ItemStack) : Entity(world) {
    init {
        // No random toss motion, unlike the game.
        func_70080_a(x, y, z, 0f, 0f)
    }
}
