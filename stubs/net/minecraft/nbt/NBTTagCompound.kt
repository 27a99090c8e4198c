// Stand-in for Minecraft's NBT compound: a map of named values.
package net.minecraft.nbt

class NBTTagCompound {
    internal val map = HashMap<String, Any>()

    fun func_74764_b(key: String) = key in map
    fun func_74767_n(key: String) = map[key] as? Boolean ?: false
    /**
     * Stored as Boolean rather than byte as in Minecraft, so func_74762_e reads it as 0.
     */
    fun func_74757_a(key: String, value: Boolean) { map[key] = value }
    fun func_74762_e(key: String) = map[key] as? Int ?: 0
    fun func_74768_a(key: String, value: Int) { map[key] = value }
    fun func_74779_i(key: String) = map[key] as? String ?: ""
    fun func_74778_a(key: String, value: String) { map[key] = value }
    fun func_82580_o(key: String) { map.remove(key) }
    fun func_74775_l(key: String) = map[key] as? NBTTagCompound ?: NBTTagCompound()
    fun func_74782_a(key: String, value: NBTTagCompound) { map[key] = value }
}
