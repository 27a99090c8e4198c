// Stand-in for Forge's render events, posted around drawing a living entity.
package net.minecraftforge.client.event

import cpw.mods.fml.common.eventhandler.Event
import net.minecraft.entity.EntityLivingBase

open class RenderLivingEvent(val entity: EntityLivingBase) : Event() {
    class Pre(entity: EntityLivingBase) : RenderLivingEvent(entity)
    class Post(entity: EntityLivingBase) : RenderLivingEvent(entity)
}
