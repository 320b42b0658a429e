/*
 * Turns a ResidenceLabel into a location with latitude, longitude, a radius kept between 150 and
 * 200, and a label type of home, company or residence.
 */
package entity

import residence.ResidenceLabel

class ResidenceLocation constructor(residenceLabel: ResidenceLabel) {
    val latitude: Double = residenceLabel.getLatitude()
    val longitude: Double = residenceLabel.getLongitude()

    /**
     * For example, a radius of 120 becomes 150, 180 stays 180, and 250 becomes 200.
     */
    val radius: Double = clamp(residenceLabel.getRadius())

    var labelType = ""
        private set

    init {
        labelType = checkLocationType(residenceLabel)
    }

    /**
     * Home is checked before company, so a label reporting both counts as home; anything else
     * becomes residence.
     */
    private fun checkLocationType(residenceLabel: ResidenceLabel): String {
        return if (residenceLabel.isHome()) "home"
        else if (residenceLabel.isCompany()) "company" else "residence"
    }

    /**
     * 将浮点数限制在[150.0, 200.0]范围内
     * @param value 输入值
     * @return 限幅后的值
     */
    private fun clamp(value: Float): Double {
        return Math.max(value.toDouble(), 150.0).coerceAtMost(200.0)
    }

    companion object {

    }
}
