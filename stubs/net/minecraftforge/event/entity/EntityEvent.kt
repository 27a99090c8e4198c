// Stand-in for Forge's entity event.
package net.minecraftforge.event.entity

import cpw.mods.fml.common.eventhandler.Event
import net.minecraft.entity.Entity

open class EntityEvent(val entity: Entity) : Event()
