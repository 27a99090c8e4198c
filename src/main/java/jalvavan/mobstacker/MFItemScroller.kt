/*
 * An item used on a living entity to rework mob stacks kept in its entityData as a stackSize count
 * plus stackMob_N compounds, which MSStackHandler reads and writes. The interaction handler either
 * clears the unstackable mark, splits the stack off and marks the entity, or calls scroll, which
 * rotates the stack so that a stored mob becomes the live entity.
 */
package jalvavan.mobstacker

import jalvavan.asjlib.ASJUtilities
import jalvavan.asjlib.addStringToTooltip
import jalvavan.asjlib.math.Vector3
import net.minecraft.creativetab.CreativeTabs
import net.minecraft.entity.EntityLiving
import net.minecraft.entity.EntityLivingBase
import net.minecraft.entity.player.EntityPlayer
import net.minecraft.item.Item
import net.minecraft.item.ItemStack
import net.minecraft.nbt.NBTTagCompound

class MFItemScroller : Item() {

    companion object {
        /**
         * This is a shared placeholder only. scroll swaps it out before anything writes into it.
         */
        val EMPTY_NBT = NBTTagCompound()
    }

    init {
        func_77637_a(CreativeTabs.field_78026_f)
        field_77777_bU = 1

        func_111206_d("mobstacker.farming:Scroller")
        func_77655_b("Scroller")

        ASJUtilities.register(this)
    }

    override fun func_111207_a(stack: ItemStack, player: EntityPlayer, target: EntityLivingBase): Boolean {
        if (player.field_70170_p.field_72995_K) return false

        return if (player.func_70093_af()) {
            // If the entity is already marked unstackable, clearing the mark is the whole action.
            if (target.entityData.func_74767_n("mobstacker.unstackable")) {
                target.entityData.func_74757_a("mobstacker.unstackable", false)
                return true
            }

            val base = MSStackHandler.unstack(target)
            if (base != null) {
                MSStackHandler.deleteStackInfo(target.entityData)
                target.entityData.func_74757_a("mobstacker.unstackable", true)

                // A count below 1 leaves nothing stacked on base, so the key is dropped.
                if (base.entityData.func_74762_e("mobstacker.stackSize") < 1) base.entityData.func_82580_o("mobstacker.stackSize")
                true
            } else false
        } else scroll(target)
    }

    fun scroll(target: EntityLivingBase): Boolean {
        val data = target.entityData
        val count = data.func_74762_e("mobstacker.stackSize")
        if (count < 1) return false

        val (x, y, z) = Vector3.fromEntity(target)

        val yaw = target.field_70177_z
        val pitch = target.field_70125_A

        data.func_82580_o("mobstacker.stackSize")

        val last = MSStackHandler.getMobInfo(data, count)
        data.func_82580_o("mobstacker.stackMob_$count")

        // Example with count 3: allData holds a placeholder, then mob 1 and mob 2, and each key is
        // removed as it is read. Mob 3 was already taken as last.
        val allData = Array(count) { i -> if (i == 0) EMPTY_NBT else MSStackHandler.getMobInfo(data, i).also { data.func_82580_o("mobstacker.stackMob_$i") } }
        // This needs a fresh compound, because the shared EMPTY_NBT must never be filled.
        allData[0] = NBTTagCompound()

        target.func_98035_c(allData[0])
        target.func_70020_e(last)
        if (target is EntityLiving) target.func_94058_c(last.func_74779_i("CustomName"))

        // reading NBT replaces the entity's data compound, so fetch it again
        val newData = target.entityData
        newData.func_74768_a("mobstacker.stackSize", count)

        // Index i goes to slot i+1. With count 3, the compound that func_98035_c filled lands in
        // slot 1, old 1 in slot 2 and old 2 in slot 3, while old 3 is now the entity.
        allData.forEachIndexed { index, compound -> MSStackHandler.setMobInfo(newData, index + 1, compound) }

        // This restores the position and facing captured before last was loaded.
        target.func_70080_a(x, y, z, yaw, pitch)

        return true
    }

    override fun func_77624_a(stack: ItemStack?, player: EntityPlayer?, list: MutableList<Any>, adv: Boolean) {
        for (i in 1..3) list.addStringToTooltip("${func_77658_a()}.desc$i")
    }
}
