// Replacement for the hook library's coremod base, written from its callers: it records the @Hook methods
// of the containers it is given, and the host's classes run the on-exit ones where a transform would.
package gloomyfolken.hooklib.minecraft

import cpw.mods.fml.relauncher.IFMLLoadingPlugin
import gloomyfolken.hooklib.asm.Hook
import java.lang.reflect.Method

abstract class HookLoader : IFMLLoadingPlugin {
    init {
        registerHooks()
    }

    abstract fun registerHooks()

    companion object {
        private val hooks = LinkedHashSet<Method>()

        fun registerHookContainer(className: String) {
            Class.forName(className).declaredMethods.filterTo(hooks) { it.isAnnotationPresent(Hook::class.java) }
        }

        fun onExit(method: String, target: Any) = hooks.filter {
            it.name == method && it.getAnnotation(Hook::class.java).injectOnExit && it.parameterTypes[0].isInstance(target)
        }.forEach { it.invoke(null, target) }
    }
}
