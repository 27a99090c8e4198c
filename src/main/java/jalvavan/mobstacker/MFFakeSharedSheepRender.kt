/*
 * While a sheep renders, it swaps in the flag the server sent under TAG_SHEARED, then puts back
 * the sheep's own value once rendering ends.
 */
package jalvavan.mobstacker

import cpw.mods.fml.common.eventhandler.SubscribeEvent
import net.minecraft.entity.passive.EntitySheep
import net.minecraftforge.client.event.RenderLivingEvent

// This event is created on client-side, so this is not a synchronization mess
object MFFakeSharedSheepRender {

	const val TAG_SHEARED = "mobstacker.farming.fakeSheared"

	/**
	 * One slot serves all sheep, so each Pre must be matched by its Post before the next sheep
	 * renders.
	 */
	var was = false
	@SubscribeEvent
	fun onRenderPre(e: RenderLivingEvent.Pre) {
		val sheep = e.entity as? EntitySheep ?: return
		was = sheep.func_70892_o()
		sheep.func_70893_e(if (sheep.entityData.func_74764_b(TAG_SHEARED)) sheep.entityData.func_74767_n(TAG_SHEARED) else was)
	}

	@SubscribeEvent
	fun onRenderPost(e: RenderLivingEvent.Post) {
		val sheep = e.entity as? EntitySheep ?: return
		sheep.func_70893_e(was)
	}
}
