/*
 * A coremod entry for 1.7.10 that registers the hook container by its class name as a string, so
 * renaming that class means updating this string too.
 */
package jalvavan.mobstacker

import cpw.mods.fml.relauncher.FMLRelaunchLog
import cpw.mods.fml.relauncher.IFMLLoadingPlugin
import gloomyfolken.hooklib.minecraft.HookLoader

@IFMLLoadingPlugin.MCVersion("1.7.10")
class MFMobStackerFarmingHookLoader : HookLoader() {

    override fun registerHooks() {
        FMLRelaunchLog.info("[mobstacker.farming] Loaded coremod. Registering hooks...")
        registerHookContainer("jalvavan.mobstacker.MFMobStackerFarmingHookHandler")
    }
}
