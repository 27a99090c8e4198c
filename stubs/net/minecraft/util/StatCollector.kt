// Stand-in for Minecraft's translations: each mod's en_US.lang file, loaded from the classpath.
package net.minecraft.util

object StatCollector {
    private val lang = HashMap<String, String>()

    fun func_74838_a(key: String) = lang[key] ?: key

    fun load(domain: String) {
        javaClass.getResourceAsStream("/assets/$domain/lang/en_US.lang")?.bufferedReader()?.forEachLine { line ->
            line.split("=", limit = 2).takeIf { it.size == 2 }?.let { lang[it[0]] = it[1] }
        }
    }
}
