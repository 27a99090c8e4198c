// Replacement for the hook library's annotation, written from its callers.
package gloomyfolken.hooklib.asm

annotation class Hook(val injectOnExit: Boolean = false)
