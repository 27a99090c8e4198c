/*
 * HookLib injects eatGrassBonus at the exit of its target sheep method, which posts
 * MFSheepAteGrassEvent on the Forge bus.
 */
package jalvavan.mobstacker

import gloomyfolken.hooklib.asm.Hook
import net.minecraft.entity.passive.EntitySheep
import net.minecraftforge.common.MinecraftForge

@Suppress("unused")
object MFMobStackerFarmingHookHandler {

    @Hook(injectOnExit = true)
    @JvmStatic
    fun eatGrassBonus(sheep: EntitySheep) {
        MinecraftForge.EVENT_BUS.post(MFSheepAteGrassEvent(sheep))
    }
}
