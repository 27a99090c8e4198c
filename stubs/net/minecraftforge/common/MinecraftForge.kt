// Stand-in for Forge's global event bus.
package net.minecraftforge.common

import cpw.mods.fml.common.eventhandler.EventBus

object MinecraftForge {
    val EVENT_BUS = EventBus()
}
