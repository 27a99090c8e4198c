// Stand-in for Minecraft's block type.
package net.minecraft.block

open class Block
