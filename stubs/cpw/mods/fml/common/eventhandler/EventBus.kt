// Stand-in for Forge's event bus: handlers marked @SubscribeEvent get every event of their parameter's type.
package cpw.mods.fml.common.eventhandler

import java.lang.reflect.Method

open class Event {
    var isCanceled = false
}

annotation class SubscribeEvent

class EventBus {
    private val handlers = ArrayList<Pair<Any, Method>>()

    fun register(target: Any) {
        target.javaClass.methods.filter { it.isAnnotationPresent(SubscribeEvent::class.java) }.forEach { handlers += target to it }
    }

    fun post(event: Event): Boolean {
        for ((target, method) in handlers) if (method.parameterTypes[0].isInstance(event)) method.invoke(target, event)
        return event.isCanceled
    }
}
