/*
 * Adds farming behaviour to stacked mobs. Each stacked mob is one living entity that carries a
 * count under "mobstacker.stackSize" and one NBT record per extra mob, read and written through
 * getMobInfo and setMobInfo at indices 1 to count. Stack-merge events decide which mobs may join a
 * stack. On the server side, the other handlers run egg laying, wool sync and aging on each
 * update, and grass-eating regrowth, breeding and shearing for the whole stack. Handlers that read
 * the count stop on the client world and on entities with a count below 1. Aging and mooshroom
 * shearing may call unstack, which ends the stack data.
 */
package jalvavan.mobstacker

import jalvavan.asjlib.ASJUtilities
import jalvavan.asjlib.get
import jalvavan.asjlib.getMeta
import jalvavan.asjlib.removeRandom
import jalvavan.asjlib.set
import jalvavan.asjlib.setMeta
import jalvavan.asjlib.toItem
import jalvavan.mobstacker.MSStackHandler.deleteStackInfo
import jalvavan.mobstacker.MSStackHandler.getMobInfo
import jalvavan.mobstacker.MSStackHandler.setMobInfo
import jalvavan.mobstacker.MSStackHandler.unstack

import cpw.mods.fml.common.eventhandler.SubscribeEvent

import kotlin.math.max
import kotlin.math.min

import net.minecraft.entity.EntityAgeable
import net.minecraft.entity.EntityList
import net.minecraft.entity.EntityLiving
import net.minecraft.entity.EntityLivingBase
import net.minecraft.entity.passive.EntityAnimal
import net.minecraft.entity.passive.EntityChicken
import net.minecraft.entity.passive.EntityHorse
import net.minecraft.entity.passive.EntityMooshroom
import net.minecraft.entity.passive.EntityOcelot
import net.minecraft.entity.passive.EntitySheep
import net.minecraft.entity.passive.EntityTameable
import net.minecraft.entity.player.EntityPlayer
import net.minecraft.init.Blocks
import net.minecraft.init.Items
import net.minecraft.inventory.Container
import net.minecraft.inventory.InventoryCrafting
import net.minecraft.item.ItemShears
import net.minecraft.item.ItemStack
import net.minecraft.item.crafting.CraftingManager
import net.minecraft.nbt.NBTTagCompound
import net.minecraftforge.event.entity.living.LivingEvent
import net.minecraftforge.event.entity.player.EntityInteractEvent

/**
 * Holds no state apart from dyeMixingGrid, which every sheep birth in tryToBreed reuses and
 * changes in place.
 */
object MFMobStackerFarmingHandler {

    /**
     * A 2x1 crafting grid whose container returns false from func_75145_c. It holds two dye
     * stacks, and tryToBreed overwrites their metadata before asking CraftingManager for a recipe
     * result.
     */
    val dyeMixingGrid = InventoryCrafting(object : Container() {

        override fun func_75145_c(p_75145_1_: EntityPlayer): Boolean {
            return false
        }

    }, 2, 1).apply {
        set(0, ItemStack(Items.field_151100_aR, 1, 0))
        set(1, ItemStack(Items.field_151100_aR, 1, 0))
    }

    /**
     * Vetoes a merge. If stackLeashed is off and the entity passes func_110167_bD, the event is
     * cancelled but the later checks still run. A tameable passing func_70909_n cancels and
     * returns at once, and a horse passing func_110248_bS also cancels.
     */
    @SubscribeEvent
    fun onMobStacking(e: MSMobStackEvent) {
        if (!MFMobStackerFarmingConfig.stackLeashed && e.entityLiving is EntityLiving && (e.entityLiving as EntityLiving).func_110167_bD())
            e.isCanceled = true

        if (e.entity is EntityTameable) if ((e.entity as EntityTameable).func_70909_n()) {
            e.isCanceled = true
            return
        }

        if (e.entity is EntityHorse) if ((e.entity as EntityHorse).func_110248_bS()) e.isCanceled = true
    }

    /**
     * Runs for each candidate pairing of e.main with e.entityLiving, and no check returns early,
     * so any one mismatch cancels. Colour and ocelot type are compared only when both sides are
     * the same class.
     */
    @SubscribeEvent
    fun onStackSelect(e: MSMobStackEvent.Selector) {
        if (MFMobStackerFarmingConfig.separateChildren)
            if (e.main.func_70631_g_() != e.entityLiving.func_70631_g_()) e.isCanceled = true

        if (MFMobStackerFarmingConfig.separateColors) {
            if (e.main is EntitySheep && e.entityLiving is EntitySheep) {
                val color = (e.main as EntitySheep).func_70896_n()
                if (color != (e.entityLiving as EntitySheep).func_70896_n()) e.isCanceled = true
            }
            if (e.main is EntityOcelot && e.entityLiving is EntityOcelot) {
                val ocelotType = (e.main as EntityOcelot).func_70913_u()
                if (ocelotType != (e.entityLiving as EntityOcelot).func_70913_u()) e.isCanceled = true
            }
        }
    }

    @SubscribeEvent
    fun onUpdate(e: LivingEvent.LivingUpdateEvent) {
        val entity = e.entityLiving
        // A missing count key reads as 0, so mobs that are not stacked stop at the count check
        // below.
        if (entity.field_70170_p.field_72995_K || !entity.func_70089_S()) return

        val count = entity.entityData.func_74762_e("mobstacker.stackSize")
        if (count < 1) return

        if (entity is EntityChicken) hatch(entity, count)
        // Wool state is broadcast only when field_70173_aa is a multiple of syncRate; for example,
        // syncRate 20 sends on ticks 0, 20 and 40.
        if (entity is EntitySheep && entity.field_70173_aa % MSMobStackerConfigHandler.syncRate == 0) syncShear(entity)
        if (entity is EntityAgeable) grow(entity)
    }

    fun hatch(chicken: EntityChicken, count: Int) {
        // Set to Int.MAX_VALUE on every update before the func_70631_g_ check, so it stays there
        // even while that check returns early.
        chicken.field_70887_j = Int.MAX_VALUE
        if (chicken.func_70631_g_()) return
        // The odds grow with stack size: count 10 gives nextInt(900), so about one drop every 900
        // updates on average.
        if (chicken.func_70681_au().nextInt(9000 / count) == 0) {
            chicken.func_85030_a("mob.chicken.plop", 1.0f, (chicken.func_70681_au().nextFloat() - chicken.func_70681_au().nextFloat()) * 0.2f + 1.0f)
            chicken.func_145779_a(Items.field_151110_aK, 1)
        }
    }

    /**
     * Regrows wool on a random subset of the sheared entries. The handler collects the sheared
     * indices, picks a target amount with randInBounds, and removes random indices until only that
     * many are left.
     */
    @SubscribeEvent
    fun onSheepAteGrass(e: MFSheepAteGrassEvent) {
        if (e.sheep.field_70170_p.field_72995_K) return

        val count = e.sheep.entityData.func_74762_e("mobstacker.stackSize")
        if (count < 1) return

        val data = e.sheep.entityData
        val bare = ArrayList<Int>()

        for (i in 1..count) if (getMobInfo(data, i).func_74767_n("Sheared")) bare.add(i)
        if (bare.isEmpty()) return

        // The upper bound grows with the stack: count 25 gives max(2, 1) = 2, while count 7 gives
        // max(0, 1) = 1.
        val max = max(count / 10, 1)
        val random = e.sheep.func_70681_au()
        val unshear = ASJUtilities.randInBounds(1, max, random)

        while (bare.size > unshear) bare.removeRandom()
        bare.forEach { getMobInfo(data, it).func_74757_a("Sheared", false) }
        e.sheep.func_70893_e(true)
    }

    /**
     * Sends one flag for the whole stack. It is true only when func_70892_o holds for the main
     * sheep and every stored entry has Sheared set; the first entry without it makes the flag
     * false and ends the loop.
     */
    fun syncShear(entity: EntitySheep) {
        var sheared = entity.func_70892_o()

        if (sheared) {
            val data = entity.entityData
            val count = data.func_74762_e("mobstacker.stackSize")
            for (i in 1..count) if (!getMobInfo(data, i).func_74767_n("Sheared")) {
                sheared = false
                break
            }
        }

        MSMobStackerMain.network.sendToDimension(MFMessageSheepWool(entity.func_145782_y(), sheared), entity.field_71093_bK)
    }

    @SubscribeEvent
    fun onInteraction(e: EntityInteractEvent) {
        val entity = e.target as? EntityLivingBase ?: return
        if (entity.field_70170_p.field_72995_K) return

        val count = entity.entityData.func_74762_e("mobstacker.stackSize")
        if (count < 1) return

        val player = e.entityPlayer
        if (entity is EntityAnimal) {
            val stack = player.func_70694_bm()
            if (stack != null) {
                // Saved so that a player with field_75098_d set gets the size back after
                // tryToBreed uses items. For any other player, a stack left at 0 or below is
                // cleared from the current slot.
                val oldStackSize = stack.field_77994_a
                e.isCanceled = tryToBreed(stack, entity, count)

                if (!player.field_71075_bZ.field_75098_d) {
                    if (stack.field_77994_a <= 0)
                        player.field_71071_by.func_70299_a(player.field_71071_by.field_70461_c, null)
                } else stack.field_77994_a = oldStackSize
            }
        }

        // Read again because the breeding branch may have set the held slot to null. When the
        // shears branch runs, its result replaces any isCanceled value set by breeding.
        val stack = player.func_70694_bm()
        if (stack != null && stack.func_77973_b() is ItemShears)
            if (entity is EntitySheep || entity is EntityMooshroom)
                e.isCanceled = tryToShear(entity, player, count, stack)
    }

    /**
     * Ages the stacked mobs; a child main mob releases the first grown stacked one,
     * an adult main mob with children in its stack gets unstacked
     */
    fun grow(entity: EntityAgeable) {
        val data = entity.entityData
        val count = data.func_74762_e("mobstacker.stackSize")

        // Set when an entry's Age was below zero before this step, even if this step brings it to
        // 0.
        var anyChild = false
        for (i in 1..count) {
            val nbt = getMobInfo(data, i)
            // Entries without an Age key are skipped. The others move one step toward 0: -3
            // becomes -2 and 5 becomes 4.
            if (nbt.func_74764_b("Age")) {
                var age = nbt.func_74762_e("Age")
                if (age > 0) age--
                else if (age < 0) {
                    age++
                    anyChild = true
                }
                nbt.func_74768_a("Age", age)
            }
        }

        if (entity.func_70631_g_()) {
            var moveFrom = 0

            // moveFrom records the latest entry with Age >= 0 that it meets. The loop stops once
            // EntityList builds that entry and it is spawned at the main mob's position.
            for (i in 1..count) {
                val nbt = getMobInfo(data, i)
                if (nbt.func_74762_e("Age") >= 0) {
                    moveFrom = i

                    val grown = EntityList.func_75615_a(nbt, entity.field_70170_p)
                    if (grown != null) {
                        grown.func_70080_a(entity.field_70165_t, entity.field_70163_u, entity.field_70161_v, entity.field_70177_z, entity.field_70125_A)
                        entity.field_70170_p.func_72838_d(grown)
                        break
                    }
                }
            }

            if (moveFrom != 0) {
                // Shifts later entries down over the released slot. For count 4 and moveFrom 2,
                // entry 3 is copied to 2 and entry 4 to 3, then stackMob_4 is removed and the
                // count becomes 3.
                for (i in moveFrom until count) setMobInfo(data, i, getMobInfo(data, i + 1))
                data.func_82580_o("mobstacker.stackMob_$count")
                data.func_74768_a("mobstacker.stackSize", count - 1)
            }
        }

        if (anyChild && !entity.func_70631_g_()) {
            unstack(entity)
            deleteStackInfo(data)
        }
    }

    /**
     * Index 0 stands for the target itself and 1..stackSize for the stored entries. Only mobs
     * whose age is 0 become candidates: func_70874_b for the target, the Age key for entries.
     * Returns false with no changes when func_70877_b rejects the item or fewer than two
     * candidates remain.
     */
    fun tryToBreed(stack: ItemStack, target: EntityAnimal, stackSize: Int): Boolean {
        val data = target.entityData
        if (!target.func_70877_b(stack)) return false

        val breedables = ArrayList<Int>()
        if (target.func_70874_b() == 0) breedables += 0
        for (i in 1..stackSize) if (getMobInfo(data, i).func_74762_e("Age") == 0) breedables += i

        // notHornyCount counts the candidates that will use an item: an InLove value of 0 or less,
        // or func_70880_s false for the target. Candidates are dropped from the end until the held
        // stack can pay for them; with 5 such candidates and 3 items, trimming stops at 3.
        var notHornyCount = breedables.count { if (it == 0) !target.func_70880_s() else getMobInfo(data, it).func_74762_e("InLove") <= 0 }
        while (notHornyCount > stack.field_77994_a) {
            breedables.removeLastOrNull()
            notHornyCount = breedables.count { if (it == 0) !target.func_70880_s() else getMobInfo(data, it).func_74762_e("InLove") <= 0 }
        }

        if (breedables.size < 2) return false
        // An odd count drops the last candidate, so 5 candidates make 2 pairs.
        if (breedables.size % 2 != 0) breedables.removeLastOrNull()

        // Counted again after the trim, because this is the number of items taken at the end.
        notHornyCount = breedables.count { if (it == 0) !target.func_70880_s() else getMobInfo(data, it).func_74762_e("InLove") <= 0 }

        // Parents are set to 6000 before any child spawns, which removes them from the age-0
        // candidates on later calls.
        for (i in breedables) {
            if (i == 0) target.func_70873_a(6000)
            else getMobInfo(data, i).func_74768_a("Age", 6000)
        }

        // One child for each pair in list order, (0,1), (2,3) and so on. Each child comes from
        // target.func_90011_a and is placed at the target's position.
        for (i in 0..breedables.size - 1 step 2) {
            val child = target.func_90011_a(target)
            child.func_70873_a(-24000)
            child.func_70012_b(target.field_70165_t, target.field_70163_u, target.field_70161_v, target.field_70177_z, target.field_70125_A)

            if (child is EntitySheep) {
                fun getColor(i: Int): Int {
                    return 15 - (if (i == 0) (target as? EntitySheep)?.func_70896_n()
                    ?: 0 else getMobInfo(data, i).func_74762_e("Color"))
                }

                val a = getColor(breedables[i])
                val b = getColor(breedables[i + 1])

                val stack1 = dyeMixingGrid.get(0)!!
                stack1.setMeta(a)

                val stack2 = dyeMixingGrid.get(1)!!
                stack2.setMeta(b)

                // If the two dyes give no recipe result of the same dye item, the child takes one
                // parent's value at random; with a=1 and b=4 it gets 1 or 4.
                val dye = CraftingManager.func_77594_a().func_82787_a(dyeMixingGrid, child.field_70170_p)

                val meta = if (dye != null && dye.func_77973_b() === Items.field_151100_aR) dye.getMeta()
                else if (child.func_70681_au().nextBoolean()) a else b
                child.func_70891_b(15 - meta)
            }

            // Seven particle calls for each child, h from 0 to 6.
            for (h in 0..6) {
                target.field_70170_p.func_72869_a("heart", target.field_70165_t + target.func_70681_au().nextFloat() * target.field_70130_N * 2.0f - target.field_70130_N, target.field_70163_u + 0.5 + target.func_70681_au().nextFloat() * target.field_70131_O, target.field_70161_v + target.func_70681_au().nextFloat() * target.field_70130_N * 2.0f - target.field_70130_N, target.func_70681_au().nextGaussian() * 0.02, target.func_70681_au().nextGaussian() * 0.02, target.func_70681_au().nextGaussian() * 0.02)
            }

            target.field_70170_p.func_72838_d(child)
        }

        // Uses one item for each candidate that was not already in love; onInteraction clears the
        // slot if the size falls to 0 or below.
        stack.field_77994_a -= notHornyCount
        return true
    }

    fun tryToShear(entity: EntityLivingBase, player: EntityLivingBase, count: Int, stack: ItemStack): Boolean {
        // Max damage minus the current metadata plus one; a max of 238 at metadata 230 gives 9.
        val dur = stack.func_77958_k() - stack.getMeta() + 1

        when (entity) {
            is EntityMooshroom -> {
                // The whole stack is converted at once, so dur must be greater than count; count
                // 10 needs dur 11 or more.
                if (dur <= count) return false
                entity.field_70170_p.func_72869_a("largeexplode", entity.field_70165_t, entity.field_70163_u + entity.field_70131_O / 2.0f, entity.field_70161_v, 0.0, 0.0, 0.0)

                // 0..count runs count + 1 times, giving five of the item for each mob, the main
                // one included.
                for (i in 0..count) {
                    entity.func_145779_a(Blocks.field_150337_Q.toItem(), 5)
                }

                // Every stored entry, and a snapshot of the main entity, get id "Cow". The
                // snapshot loses its stack keys through deleteStackInfo and is added as entry
                // count + 1, so unstack receives it with the others. The main entity is then
                // removed with func_70106_y, and the shears take count + 1 damage.
                for (i in 1..count) {
                    getMobInfo(entity.entityData, i).func_74778_a("id", "Cow")
                }

                val compound = NBTTagCompound()
                entity.func_98035_c(compound)
                compound.func_74778_a("id", "Cow")

                deleteStackInfo(compound)
                setMobInfo(entity.entityData, count + 1, compound)
                entity.entityData.func_74768_a("mobstacker.stackSize", count + 1)
                unstack(entity)

                entity.func_70106_y()
                stack.func_77972_a(count + 1, player)
            }

            is EntitySheep -> {
                // A main sheep for which func_70631_g_ holds refuses shearing, whatever its
                // entries are.
                if (entity.func_70631_g_()) return false

                // Includes the main entity. E.g. dur 3 and count 10: one use for the main entity if
                // woolly, the rest for the first woolly entries.
                val toShear = min(dur, count + 1)
                var sheared = 0

                // The main sheep uses one of toShear when it still has wool. Stored entries then
                // fill the rest in index order, each dropping 1 to 3 wool of its Color.
                if (!entity.func_70892_o()) {
                    entity.func_70893_e(true)
                    entity.func_70099_a(ItemStack(Blocks.field_150325_L, 1 + entity.func_70681_au().nextInt(3), entity.func_70896_n()), 0.0f)
                    sheared += 1
                }

                for (i in 1..count) {
                    if (sheared >= toShear) break
                    val info = getMobInfo(entity.entityData, i)
                    if (!info.func_74767_n("Sheared")) {
                        info.func_74757_a("Sheared", true)

                        entity.func_70099_a(ItemStack(Blocks.field_150325_L, 1 + entity.func_70681_au().nextInt(3), info.func_74762_e("Color")), 0.0f)
                        sheared++
                    }
                }

                // The damage equals the number actually sheared, which is 0 when all were bare.
                // Unlike syncShear, the message here carries only the main sheep's func_70892_o
                // value.
                stack.func_77972_a(sheared, player)
                MSMobStackerMain.network.sendToDimension(MFMessageSheepWool(entity.func_145782_y(), entity.func_70892_o()), entity.field_71093_bK)
            }

            else -> return false
        }

        // Reached only from the two shears branches; returning true makes onInteraction cancel the
        // event.
        entity.func_85030_a("mob.sheep.shear", 1.0f, 1.0f)
        return true
    }
}
