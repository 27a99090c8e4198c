// Stand-in for FML's simple network channel: a message sent to a dimension is encoded, then decoded and
// handled by this process's one client, which stands for every client there.
package cpw.mods.fml.common.network.simpleimpl

import cpw.mods.fml.relauncher.Side
import io.netty.buffer.ByteBuf
import io.netty.buffer.Unpooled

interface IMessage {
    fun toBytes(buf: ByteBuf)
    fun fromBytes(buf: ByteBuf)
}

interface IMessageHandler<REQ : IMessage, REPLY : IMessage> {
    fun onMessage(message: REQ, ctx: MessageContext): REPLY?
}

class MessageContext(val side: Side)

class SimpleNetworkWrapper(val channel: String) {
    private val types = HashMap<Int, Pair<Class<*>, Class<*>>>()

    fun <REQ : IMessage, REPLY : IMessage> registerMessage(handler: Class<out IMessageHandler<REQ, REPLY>>, message: Class<REQ>, discriminator: Int, side: Side) {
        types[discriminator] = handler to message
    }

    @Suppress("UNCHECKED_CAST")
    fun sendToDimension(message: IMessage, dimension: Int) {
        val buf = Unpooled.buffer()
        buf.writeByte(types.entries.first { it.value.second == message.javaClass }.key)
        message.toBytes(buf)

        val (handler, type) = types.getValue(buf.readByte().toInt())
        val received = type.getConstructor().newInstance() as IMessage
        received.fromBytes(buf)
        (handler.getConstructor().newInstance() as IMessageHandler<IMessage, *>).onMessage(received, MessageContext(Side.CLIENT))
    }
}
