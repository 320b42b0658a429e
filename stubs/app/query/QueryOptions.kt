/*
 * Stand-in for the query options of the HeyTap base-library ORM (TapDatabase): the parts of a
 * SELECT on an entity's table.
 */
package app.query

data class QueryOptions(
    val distinct: Boolean = false,
    val columns: Array<String>? = null,
    val selection: String? = null,
    val selectionArgs: Array<String>? = null,
    val groupBy: String? = null,
    val having: String? = null,
    val orderBy: String? = null,
    val limit: String? = null
)
