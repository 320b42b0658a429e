/*
 * Mutable settings describing one column: version, table, entity class, name, key flag.
 */
package app.db.schema

class ColumnSpec {
    var schemaVersion: Int = 1

    var tableName: String? = null

    var entityClass: Class<*>? = null

    var customName: String? = null

    var isPrimaryKey: Boolean = false
}
