// Stand-in for Forge's player events: a right click on an entity.
package net.minecraftforge.event.entity.player

import net.minecraft.entity.Entity
import net.minecraft.entity.player.EntityPlayer
import net.minecraftforge.event.entity.living.LivingEvent

open class PlayerEvent(val entityPlayer: EntityPlayer) : LivingEvent(entityPlayer)

class EntityInteractEvent(player: EntityPlayer, val target: Entity) : PlayerEvent(player)
