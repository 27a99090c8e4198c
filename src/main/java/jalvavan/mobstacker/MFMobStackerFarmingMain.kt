/*
 * The mod entry point. Its preInit loads the config first, then registers the Forge handlers, with
 * the render one on clients only. It then registers the sheep message and builds the scroller
 * item.
 */
package jalvavan.mobstacker

import jalvavan.asjlib.ASJUtilities
import jalvavan.asjlib.eventForge
import cpw.mods.fml.common.Mod
import cpw.mods.fml.common.event.FMLPreInitializationEvent
import cpw.mods.fml.relauncher.Side
import net.minecraft.item.Item

@Mod(modid = MFMobStackerFarmingMain.MODID, name = "Mob Stacker: Farming", version = "1", dependencies = "required-after:mobstacker", modLanguageAdapter = "jalvavan.patcher.KotlinAdapter")
object MFMobStackerFarmingMain {

    const val MODID = "mobstacker.farming"

    lateinit var scroller: Item

    @Mod.EventHandler
    fun preInit(e: FMLPreInitializationEvent) {
        MFMobStackerFarmingConfig.loadConfig(e.suggestedConfigurationFile)
        eventForge(MFMobStackerFarmingHandler)
        if (ASJUtilities.isClient) eventForge(MFFakeSharedSheepRender)

        // The discriminator comes from the MSMobStackerMain.id counter shared with the other
        // registrations on that channel, and Side.CLIENT makes clients the receiving side.
        MSMobStackerMain.network.registerMessage(MFMessageSheepWoolHandler::class.java, MFMessageSheepWool::class.java, MSMobStackerMain.id++, Side.CLIENT)

        scroller = MFItemScroller()
    }
}
