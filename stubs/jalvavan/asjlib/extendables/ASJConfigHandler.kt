// Replacement for the maker's library config base, written from this mod's calls: a properties file with
// "category.name" keys, written back with each property's comment.
package jalvavan.asjlib.extendables

import java.io.File
import java.util.Properties

abstract class ASJConfigHandler {
    private val read = Properties()
    private val written = StringBuilder()

    fun loadConfig(file: File) {
        read.clear()
        written.clear()
        if (file.exists()) file.reader().use(read::load)
        addCategories()
        readProperties()
        file.absoluteFile.parentFile.mkdirs()
        file.writeText(written.toString())
    }

    abstract fun addCategories()

    abstract fun readProperties()

    fun loadProp(category: String, name: String, default: Boolean, restart: Boolean, comment: String): Boolean {
        val key = "$category.$name"
        val value = read.getProperty(key)?.toBoolean() ?: default
        written.append("# $comment\n$key=$value\n")
        return value
    }
}
