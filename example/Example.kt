// The example host: does FML's and the game's part for one short scene, a herd of sheep stacked and shorn.
import cpw.mods.fml.common.event.FMLPreInitializationEvent
import jalvavan.mobstacker.MFMobStackerFarmingHookLoader
import jalvavan.mobstacker.MFMobStackerFarmingMain
import jalvavan.mobstacker.MSMobStackerConfigHandler
import jalvavan.mobstacker.MSStackHandler
import java.io.File
import net.minecraft.client.Minecraft
import net.minecraft.entity.item.EntityItem
import net.minecraft.entity.passive.EntitySheep
import net.minecraft.entity.player.EntityPlayer
import net.minecraft.init.Items
import net.minecraft.item.ItemStack
import net.minecraft.util.StatCollector
import net.minecraft.world.World
import net.minecraftforge.client.event.RenderLivingEvent
import net.minecraftforge.common.MinecraftForge
import net.minecraftforge.event.entity.player.EntityInteractEvent

fun main(args: Array<String>) {
    // Must run first: HookLoader's init calls registerHooks, and func_70615_aA near the end runs
    // only @Hook methods recorded by then.
    MFMobStackerFarmingHookLoader()
    MFMobStackerFarmingMain.preInit(FMLPreInitializationEvent(File("run/config/mobstacker.farming.cfg")))
    StatCollector.load(MFMobStackerFarmingMain.MODID)

    val world = World()
    // The stub client's world is lateinit, so mod code reading it before this assignment would
    // throw.
    Minecraft.func_71410_x().field_71441_e = world
    val player = EntityPlayer(world)
    world.func_72838_d(player)
    // Herd size comes from the first argument, default 4; a non-numeric argument throws
    // NumberFormatException.
    val herd = List(args.firstOrNull()?.toInt() ?: 4) { EntitySheep(world).also { world.func_72838_d(it) } }
    val main = herd[0]
    // Each accepted sheep is saved into main's entity data and killed, so the default herd of 4
    // leaves a stack size of 3.
    herd.drop(1).forEach { MSStackHandler.stack(main, it) }
    val size = main.entityData.func_74762_e("mobstacker.stackSize")
    // Counts saved entries, not live sheep, so it shows what the stack remembers for each member.
    fun shearedEntries() = (1..size).count { MSStackHandler.getMobInfo(main.entityData, it).func_74767_n("Sheared") }

    val shears = ItemStack(Items.field_151097_aZ, 1, 0)
    player.field_71071_by.func_70299_a(0, shears)
    MinecraftForge.EVENT_BUS.post(EntityInteractEvent(player, main))
    // Gives the mod syncRate ticks, 20 by default, to send the wool state to the client before it
    // is drawn.
    repeat(MSMobStackerConfigHandler.syncRate) { world.tick() }
    MinecraftForge.EVENT_BUS.post(RenderLivingEvent.Pre(main))
    // Read between Pre and Post, the flag shows what is drawn for the stack rather than main's own
    // state.
    val drawnSheared = main.func_70892_o()
    MinecraftForge.EVENT_BUS.post(RenderLivingEvent.Post(main))

    val before = shearedEntries()
    main.func_70615_aA()
    println("stack size: $size (${size + 1} sheep)")
    println("sheared entries: $before before the grass, ${shearedEntries()} after")
    println("wool dropped: ${world.loadedEntityList.filterIsInstance<EntityItem>().sumOf { it.stack.field_77994_a }}")
    println("shears damage: ${shears.func_77960_j()}")
    println("client drew the stack sheared: $drawnSheared")
}
