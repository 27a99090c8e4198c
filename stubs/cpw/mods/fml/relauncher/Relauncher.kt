// Stand-in for FML's relauncher: sides, the loading log and the coremod interface.
package cpw.mods.fml.relauncher

enum class Side { CLIENT, SERVER }

object FMLRelaunchLog {
    fun info(message: String) = println(message)
}

interface IFMLLoadingPlugin {
    annotation class MCVersion(val value: String)
}
