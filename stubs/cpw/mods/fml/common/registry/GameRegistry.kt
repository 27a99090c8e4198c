// Stand-in for FML's game registry: items by name.
package cpw.mods.fml.common.registry

import net.minecraft.item.Item

object GameRegistry {
    val items = HashMap<String, Item>()

    fun registerItem(item: Item, name: String) { items[name] = item }
}
