import cpw.mods.fml.common.event.FMLPreInitializationEvent
import cpw.mods.fml.common.registry.GameRegistry
import jalvavan.mobstacker.*
import jalvavan.mobstacker.MSStackHandler.getMobInfo
import java.io.File
import net.minecraft.client.Minecraft
import net.minecraft.creativetab.CreativeTabs
import net.minecraft.entity.EntityLivingBase
import net.minecraft.entity.item.EntityItem
import net.minecraft.entity.passive.*
import net.minecraft.entity.player.EntityPlayer
import net.minecraft.init.Blocks
import net.minecraft.init.Items
import net.minecraft.item.Item
import net.minecraft.item.ItemStack
import net.minecraft.nbt.NBTTagCompound
import net.minecraft.util.StatCollector
import net.minecraft.world.World
import net.minecraftforge.client.event.RenderLivingEvent
import net.minecraftforge.common.MinecraftForge.EVENT_BUS
import net.minecraftforge.event.entity.player.EntityInteractEvent
import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.Test

/** Boots the mod once per JVM as FML and the game would, and builds stacks as the base mod does. */
object Game {
    /**
     * Initialised before the init block below, so the delete comes first and preInit writes a
     * fresh file of defaults that the loading test reads back.
     */
    val config = File("target/test-run/mobstacker.farming.cfg").apply { delete() }

    init {
        MFMobStackerFarmingHookLoader()
        MFMobStackerFarmingMain.preInit(FMLPreInitializationEvent(config))
        StatCollector.load(MFMobStackerFarmingMain.MODID)
    }

    /** A player holding [held] in a new client world, with the mod's default options. */
    fun player(held: ItemStack? = null): EntityPlayer {
        // Tests change these options on the shared config object and JUnit fixes no test order, so
        // every world starts from the defaults again.
        MFMobStackerFarmingConfig.apply { separateChildren = true; separateColors = true; stackLeashed = true }
        // A new world per call keeps earlier tests' entities out of loadedEntityList counts, and
        // makes it the client's world for code that reads it there.
        val world = World().also { Minecraft.func_71410_x().field_71441_e = it }
        return EntityPlayer(world).apply { field_71071_by.func_70299_a(0, held) }
    }

    /**
     * mobs[0] becomes the main mob and the rest become entries 1, 2, ... in argument order; all
     * are spawned first, and any refused stack fails the test.
     */
    fun <T : EntityLivingBase> stack(vararg mobs: T): T {
        mobs.forEach { it.field_70170_p.func_72838_d(it) }
        mobs.drop(1).forEach { assertTrue(MSStackHandler.stack(mobs[0], it)) }
        return mobs[0]
    }
}

class MobStackerFarmingTest {
    private val scroller get() = MFMobStackerFarmingMain.scroller
    private val size = "mobstacker.stackSize"

    @Test
    fun loadingRegistersConfigMessageAndScroller() {
        // Called for its side effect of booting the mod before the config file and registry are
        // read.
        Game.player()
        val config = Game.config.readText()
        listOf("separateChildren", "separateColors", "stackLeashed").forEach { assertTrue("general.$it=true" in config, it) }
        assertEquals(1, MSMobStackerMain.id)
        assertSame(scroller, GameRegistry.items["Scroller"])
        assertSame(CreativeTabs.field_78026_f, scroller.tab)
        assertEquals(1, scroller.field_77777_bU)
    }

    @Test
    fun configFileTakesEffect() {
        val w = Game.player().field_70170_p
        // Holds one option only; loadConfig keeps the others at their defaults and rewrites the
        // file with every option, which the last assertion checks.
        val file = File("target/test-run/custom.cfg").apply { writeText("general.separateColors=false\n") }
        MFMobStackerFarmingConfig.loadConfig(file)
        assertFalse(MFMobStackerFarmingConfig.separateColors)
        assertTrue(MSStackHandler.stack(EntitySheep(w), EntitySheep(w).apply { func_70891_b(14) }))
        assertTrue("general.separateColors=false" in file.readText())
    }

    @Test
    fun stackingRules() {
        val w = Game.player().field_70170_p
        fun stacks(main: EntityLivingBase, other: EntityLivingBase) = MSStackHandler.stack(main, other)
        // In order, refusals come from a tamed ocelot, a tame horse as main, a lamb with an adult,
        // differing colours and differing skins; the leashed sheep stacks until stackLeashed is
        // turned off.
        assertFalse(stacks(EntityOcelot(w), EntityOcelot(w).apply { tamed = true }))
        assertFalse(stacks(EntityHorse(w).apply { tame = true }, EntityHorse(w)))
        assertTrue(stacks(EntitySheep(w), EntitySheep(w).apply { leashed = true }))
        assertFalse(stacks(EntitySheep(w), EntitySheep(w).apply { func_70873_a(-100) }))
        assertFalse(stacks(EntitySheep(w), EntitySheep(w).apply { func_70891_b(4) }))
        assertFalse(stacks(EntityOcelot(w), EntityOcelot(w).apply { skin = 2 }))
        assertTrue(stacks(EntityOcelot(w).apply { skin = 2 }, EntityOcelot(w).apply { skin = 2 }))
        MFMobStackerFarmingConfig.stackLeashed = false
        assertFalse(stacks(EntitySheep(w), EntitySheep(w).apply { leashed = true }))
    }

    @Test
    fun chickenStacksLayEggs() {
        val w = Game.player().field_70170_p
        // A one-mob call spawns the hen without stacking; its stack size is then set directly.
        val hen = Game.stack(EntityChicken(w))
        hen.entityData.func_74768_a(size, 9000)
        // Three server ticks, then one with field_72995_K set: three eggs are expected, so none
        // from the last tick, and main's own egg timer held at Int.MAX_VALUE.
        repeat(3) { w.tick() }
        w.field_72995_K = true
        w.tick()
        assertEquals(Int.MAX_VALUE, hen.field_70887_j)
        assertEquals(3, w.loadedEntityList.count { it is EntityItem && it.stack.func_77973_b() === Items.field_151110_aK })
    }

    @Test
    fun sheepStackRegrowsWoolOnGrass() {
        val w = Game.player().field_70170_p
        // Main plus ten entries, all sheared; six grass meals should regrow six entries while main
        // stays sheared, unlike the lone sheep below.
        val main = Game.stack(*Array(11) { EntitySheep(w).apply { func_70893_e(true) } })
        repeat(6) { main.func_70615_aA() }
        assertEquals(6, (1..10).count { !getMobInfo(main.entityData, it).func_74767_n("Sheared") })
        assertTrue(main.func_70892_o())
        assertFalse(EntitySheep(w).apply { func_70893_e(true); func_70615_aA() }.func_70892_o())
    }

    @Test
    fun woolStateShownOnClient() {
        val w = Game.player().field_70170_p
        val main = Game.stack(EntitySheep(w).apply { func_70893_e(true) }, EntitySheep(w).apply { func_70893_e(true) })
        // One tick short of syncRate the client flag is still absent; the next tick sets it.
        repeat(MSMobStackerConfigHandler.syncRate - 1) { w.tick() }
        assertFalse(main.entityData.func_74764_b(MFFakeSharedSheepRender.TAG_SHEARED))
        w.tick()
        assertTrue(main.entityData.func_74767_n(MFFakeSharedSheepRender.TAG_SHEARED))

        // Adds an unsheared sheep; after the next sync the stack is drawn unsheared during Pre,
        // and Post restores main's own sheared flag.
        Game.stack(main, EntitySheep(w))
        repeat(MSMobStackerConfigHandler.syncRate) { w.tick() }
        EVENT_BUS.post(RenderLivingEvent.Pre(main))
        assertFalse(main.func_70892_o())
        EVENT_BUS.post(RenderLivingEvent.Post(main))
        assertTrue(main.func_70892_o())
        // No assertion: passes if a wool message for an entity id matching no entity is handled
        // without throwing.
        MSMobStackerMain.network.sendToDimension(MFMessageSheepWool(-1, true), 0)
    }

    @Test
    fun stackedMobsGrowUp() {
        var w = Game.player().field_70170_p
        // Main at -1000, entries at -1 and -50; after one tick the -1 entry grows out and leaves,
        // -50 becomes -49 as entry 1, and main plus the grown sheep remain.
        val lamb = Game.stack(*listOf(-1000, -1, -50).map { EntitySheep(w).apply { func_70873_a(it) } }.toTypedArray())
        w.tick()
        assertEquals(1, lamb.entityData.func_74762_e(size))
        assertEquals(-49, getMobInfo(lamb.entityData, 1).func_74762_e("Age"))
        assertEquals(2, w.loadedEntityList.size)

        w = Game.player().field_70170_p
        val ewe = Game.stack(*Array(2) { EntitySheep(w).apply { func_70873_a(-100) } })
        // A grown main loses its stack keys and its one lamb entry comes out as a separate child.
        ewe.func_70873_a(0)
        w.tick()
        assertFalse(ewe.entityData.func_74764_b(size))
        assertTrue((w.loadedEntityList - ewe).single().let { it is EntitySheep && it.func_70631_g_() })
    }

    @Test
    fun wheatBreedsStackedAdults() {
        // Two wheat, one per parent, which empties the hand as the later null check expects.
        val player = Game.player(ItemStack(Items.field_151015_O, 2, 0))
        val w = player.field_70170_p
        MFMobStackerFarmingConfig.separateColors = false
        val red = Game.stack(EntitySheep(w).apply { func_70891_b(14) }, EntitySheep(w).apply { func_70891_b(4) })
        assertTrue(EVENT_BUS.post(EntityInteractEvent(player, red)))
        // The single child is expected to have colour 1, from parents of colours 14 and 4; both
        // parents then get age 6000.
        assertEquals(1, w.loadedEntityList.filterIsInstance<EntitySheep>().single { it.func_70631_g_() }.func_70896_n())
        assertEquals(6000, red.func_70874_b())
        assertEquals(6000, getMobInfo(red.entityData, 1).func_74762_e("Age"))
        assertNull(player.func_70694_bm())

        val wheat = ItemStack(Items.field_151015_O, 2, 0)
        val creative = Game.player(wheat).apply { field_71075_bZ.field_75098_d = true }
        // Creative mode (field_75098_d) breeds without using wheat, so the count stays 2.
        assertTrue(EVENT_BUS.post(EntityInteractEvent(creative, Game.stack(*Array(2) { EntitySheep(creative.field_70170_p) }))))
        assertEquals(2, wheat.field_77994_a)

        val eggs = Game.player(ItemStack(Items.field_151110_aK, 2, 0))
        val cows = Game.stack(*Array(2) { EntityCow(eggs.field_70170_p) })
        // Eggs are not a breeding item, so the event stays uncancelled and the cow's age stays 0.
        assertFalse(EVENT_BUS.post(EntityInteractEvent(eggs, cows)))
        assertEquals(0, cows.func_70874_b())
    }

    @Test
    fun shearingSheepStack() {
        val shears = ItemStack(Items.field_151097_aZ, 1, 236)
        val player = Game.player(shears)
        val w = player.field_70170_p
        MFMobStackerFarmingConfig.separateColors = false
        // Main colour 14, entry 1 colour 4, entry 2 already sheared, entry 3 colour 0: three sheep
        // give wool, one item per sheep in that order.
        val main = Game.stack(EntitySheep(w).apply { func_70891_b(14) }, EntitySheep(w).apply { func_70891_b(4) },
            EntitySheep(w).apply { func_70893_e(true) }, EntitySheep(w))
        assertTrue(EVENT_BUS.post(EntityInteractEvent(player, main)))
        assertTrue(main.func_70892_o())
        assertEquals(listOf(true, true, true), (1..3).map { getMobInfo(main.entityData, it).func_74767_n("Sheared") })
        assertEquals(listOf(14, 4, 0), w.loadedEntityList.filterIsInstance<EntityItem>().map { it.stack.func_77960_j() })
        // Starting at damage 236, the three shearings are expected to use the shears up.
        assertEquals(0, shears.field_77994_a)

        val lamb = Game.stack(*Array(2) { EntitySheep(w).apply { func_70873_a(-100) } })
        assertFalse(EVENT_BUS.post(EntityInteractEvent(player, lamb)))
        assertFalse(lamb.func_70892_o())
    }

    @Test
    fun shearingMooshroomStackMakesCows() {
        val player = Game.player(ItemStack(Items.field_151097_aZ, 1, 237))
        val w = player.field_70170_p
        val moo = Game.stack(*Array(3) { EntityMooshroom(w) })
        // Shears at damage 237 leave a stack of three alone; fresh shears below take 3 damage, one
        // per mooshroom, and the stack becomes one plain cow keeping two entries.
        assertFalse(EVENT_BUS.post(EntityInteractEvent(player, moo)))
        assertTrue(moo.func_70089_S())

        val shears = ItemStack(Items.field_151097_aZ, 1, 0)
        player.field_71071_by.func_70299_a(0, shears)
        assertTrue(EVENT_BUS.post(EntityInteractEvent(player, moo)))
        w.tick()
        val cow = w.loadedEntityList.filterIsInstance<EntityCow>().single()
        assertFalse(cow is EntityMooshroom)
        assertEquals(2, cow.entityData.func_74762_e(size))
        val mushroom = Item.func_150898_a(Blocks.field_150337_Q)
        assertEquals(List(3) { 5 }, w.loadedEntityList.filterIsInstance<EntityItem>().filter { it.stack.func_77973_b() === mushroom }.map { it.stack.field_77994_a })
        assertEquals(3, shears.func_77960_j())
    }

    @Test
    fun scrollerCyclesShownMob() {
        val player = Game.player()
        val w = player.field_70170_p
        val main = Game.stack(*Array(3) { i -> EntitySheep(w).apply { func_94058_c("abc"[i].toString()) } })
        assertTrue(scroller.func_111207_a(ItemStack(scroller, 1, 0), player, main))
        val shown = NBTTagCompound().also { main.func_98035_c(it) }
        // Names a, b, c mark main and entries 1 and 2; one use shows the last entry and shifts the
        // old main to entry 1 and old entry 1 to entry 2, size unchanged.
        assertEquals(listOf("c", "a", "b"), listOf(shown, getMobInfo(main.entityData, 1), getMobInfo(main.entityData, 2)).map { it.func_74779_i("CustomName") })
        assertEquals(2, main.entityData.func_74762_e(size))
        assertFalse(scroller.func_111207_a(ItemStack(scroller, 1, 0), player, EntitySheep(w)))
    }

    @Test
    fun sneakingScrollerTakesMobOutAndMarksIt() {
        val player = Game.player().apply { sneaking = true }
        val w = player.field_70170_p
        val main = Game.stack(*Array(3) { EntitySheep(w) })
        val use = { scroller.func_111207_a(ItemStack(scroller, 1, 0), player, main) }
        assertTrue(use())
        assertTrue(main.entityData.func_74767_n("mobstacker.unstackable"))
        assertFalse(main.entityData.func_74764_b(size))
        val base = w.loadedEntityList.last() as EntitySheep
        assertEquals(1, base.entityData.func_74762_e(size))
        assertFalse(MSStackHandler.stack(base, main))
        assertTrue(use())
        assertFalse(main.entityData.func_74767_n("mobstacker.unstackable"))

        w.field_72995_K = true
        Game.stack(main, EntitySheep(w))
        // With the world flagged as client side, the scroller does nothing and the size stays 1.
        assertFalse(use())
        assertEquals(1, main.entityData.func_74762_e(size))
    }

    @Test
    fun scrollerTooltipIsTranslated() {
        val lines = ArrayList<Any>()
        // Null stack and player suffice; three lines are expected, none a raw item. key, which
        // needs the translations Game's init loads.
        scroller.func_77624_a(null, null, lines, false)
        assertEquals(3, lines.size)
        lines.forEach { assertFalse(it.toString().startsWith("item."), it.toString()) }
    }
}
