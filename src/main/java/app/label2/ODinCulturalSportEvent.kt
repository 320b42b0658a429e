package app.label2

/**
 * greenDAO entity of one row of odin_cultural_sport_event: a record of the ODin cloud fetch, kept as
 * its JSON text.
 */
data class ODinCulturalSportEvent(
    var rowId: Long? = null,
    var jsonStr: String = ""
)
