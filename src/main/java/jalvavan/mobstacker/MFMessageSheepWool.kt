/*
 * A network message carrying an entity id and a flag. After the empty constructor builds it,
 * fromBytes reads the int and then the boolean, in the order toBytes writes them.
 */
package jalvavan.mobstacker

import cpw.mods.fml.common.network.simpleimpl.IMessage
import io.netty.buffer.ByteBuf

class MFMessageSheepWool() : IMessage {

    var id = 0
    var sheared = false

    constructor(id: Int, sheared: Boolean) : this() {
        this.id = id
        this.sheared = sheared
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
