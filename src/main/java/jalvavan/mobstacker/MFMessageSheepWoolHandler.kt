/*
 * Takes a sheep's flag sent from the server and stores it under TAG_SHEARED in that sheep's
 * entityData, found by id in the world held by mc. The render handler reads it from there.
 */
package jalvavan.mobstacker

import jalvavan.asjlib.mc
import cpw.mods.fml.common.network.simpleimpl.IMessage
import cpw.mods.fml.common.network.simpleimpl.IMessageHandler
import cpw.mods.fml.common.network.simpleimpl.MessageContext
import net.minecraft.entity.passive.EntitySheep

class MFMessageSheepWoolHandler : IMessageHandler<MFMessageSheepWool, IMessage> {
    override fun onMessage(message: MFMessageSheepWool, ctx: MessageContext): IMessage? {
        // Unknown ids and non-sheep entities are ignored. No reply is sent.
        val sheep = mc.field_71441_e.func_73045_a(message.id) as? EntitySheep ?: return null
        sheep.entityData.func_74757_a(MFFakeSharedSheepRender.TAG_SHEARED, message.sheared)
        return null
    }
}
