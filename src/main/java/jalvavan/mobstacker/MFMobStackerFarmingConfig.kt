/*
 * Holds three stacking switches, each true by default. readProperties reloads them from the
 * general category and passes the current value as the fallback, and addCategories adds nothing.
 */
package jalvavan.mobstacker

import jalvavan.asjlib.extendables.ASJConfigHandler

object MFMobStackerFarmingConfig : ASJConfigHandler() {

    var separateChildren = true
    var separateColors = true
    var stackLeashed = true

    override fun addCategories() {}

    override fun readProperties() {
        separateChildren = loadProp("general", "separateChildren", separateChildren, false, "Children apart from adults")
        separateColors = loadProp("general", "separateColors", separateColors, false, "Separate mobs by their colors")
        stackLeashed = loadProp("general", "stackLeashed", stackLeashed, false, "Stack leashed or not")
    }
}
