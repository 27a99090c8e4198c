// Stand-in for Forge's living entity events.
package net.minecraftforge.event.entity.living

import net.minecraft.entity.EntityLivingBase
import net.minecraftforge.event.entity.EntityEvent

open class LivingEvent(val entityLiving: EntityLivingBase) : EntityEvent(entityLiving) {
    /**
     * Not marked cancelable, unlike Forge's.
     */
    class LivingUpdateEvent(entity: EntityLivingBase) : LivingEvent(entity)
}
