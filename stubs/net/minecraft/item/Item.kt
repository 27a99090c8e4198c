// Stand-in for Minecraft's items and item stacks.
package net.minecraft.item

import net.minecraft.block.Block
import net.minecraft.creativetab.CreativeTabs
import net.minecraft.entity.EntityLivingBase
import net.minecraft.entity.player.EntityPlayer

open class Item(internal val maxDamage: Int = 0) {
    var tab: CreativeTabs? = null
    var field_77777_bU = 64
    private var name = ""

    fun func_77637_a(tab: CreativeTabs): Item = also { this.tab = tab }
    /**
     * Ignores the texture name, which Minecraft stores.
     */
    fun func_111206_d(texture: String) = this
    fun func_77655_b(name: String): Item = also { this.name = name }
    fun func_77658_a() = "item.$name"
    open fun func_111207_a(stack: ItemStack, player: EntityPlayer, target: EntityLivingBase) = false
    open fun func_77624_a(stack: ItemStack?, player: EntityPlayer?, list: MutableList<Any>, adv: Boolean) {}

    companion object {
        private val blockItems = HashMap<Block, Item>()

        fun func_150898_a(block: Block) = blockItems.getOrPut(block) { Item() }
    }
}

class ItemShears : Item(238)

class ItemStack(private val item: Item, var field_77994_a: Int, private var damage: Int) {
    constructor(block: Block, size: Int, damage: Int) : this(Item.func_150898_a(block), size, damage)

    fun func_77973_b() = item
    fun func_77960_j() = damage
    fun func_77964_b(value: Int) { damage = value }
    fun func_77958_k() = item.maxDamage

    fun func_77972_a(amount: Int, entity: EntityLivingBase) {
        // Damages creative players too and skips unbreaking, unlike Minecraft.
        if (item.maxDamage <= 0) return
        damage += amount
        if (damage > item.maxDamage) {
            field_77994_a--
            damage = 0
        }
    }
}
