package jalvavan.mobstacker

import cpw.mods.fml.common.network.simpleimpl.IMessage
import io.netty.buffer.ByteBuf

/**
 * fromBytes must read the fields in the same order that toBytes writes them.
 */
class MFMessageSheepWool() : IMessage {

    var id = 0
    var sheared = false

    constructor(i: Int, s: Boolean) : this() {
        id = i
        sheared = s
    }

    override fun toBytes(buf: ByteBuf) {
        buf.writeInt(id)
        buf.writeBoolean(sheared)
    }

    override fun fromBytes(buf: ByteBuf) {
        id = buf.readInt()
        sheared = buf.readBoolean()
    }
}
