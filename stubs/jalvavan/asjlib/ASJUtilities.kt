// Replacement for the maker's library jalvavan.asjlib, written from this mod's calls.
package jalvavan.asjlib

import cpw.mods.fml.common.registry.GameRegistry
import java.util.Random
import net.minecraft.block.Block
import net.minecraft.client.Minecraft
import net.minecraft.inventory.IInventory
import net.minecraft.item.Item
import net.minecraft.item.ItemStack
import net.minecraft.util.StatCollector
import net.minecraftforge.common.MinecraftForge

object ASJUtilities {
    /** The stand-in host is a client with its integrated server. */
    var isClient = true

    fun register(item: Item) = GameRegistry.registerItem(item, item.func_77658_a().removePrefix("item."))

    fun randInBounds(min: Int, max: Int, rand: Random) = min + rand.nextInt(max - min + 1)
}

val mc: Minecraft get() = Minecraft.func_71410_x()

fun eventForge(target: Any) = MinecraftForge.EVENT_BUS.register(target)

operator fun IInventory.get(slot: Int) = func_70301_a(slot)

operator fun IInventory.set(slot: Int, stack: ItemStack?) = func_70299_a(slot, stack)

fun ItemStack.getMeta() = func_77960_j()

fun ItemStack.setMeta(meta: Int) = func_77964_b(meta)

fun <T> MutableList<T>.removeRandom() = removeAt(indices.random())

fun Block.toItem() = Item.func_150898_a(this)

fun MutableList<Any>.addStringToTooltip(key: String) = add(StatCollector.func_74838_a(key))
