package app.period

/**
 * The active periods of one app (start hour to end hour of day), as given in the app-active-period
 * query answer, e.g. "com.example:8.5-9.0,20.0-22.5".
 */
data class AppActivePeriodEntry(
    val packageName: String?,
    val activePeriodMap: Map<Double, Double>
) {
    override fun toString(): String =
        "$packageName:" + activePeriodMap.entries.joinToString(",") { "${it.key}-${it.value}" }
}
