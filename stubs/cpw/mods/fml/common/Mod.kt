// Stand-in for FML's mod annotation.
package cpw.mods.fml.common

annotation class Mod(val modid: String, val name: String, val version: String, val dependencies: String, val modLanguageAdapter: String) {
    annotation class EventHandler
}
