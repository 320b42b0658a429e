/*
 * Mutable record pairing an entity name and version with its Index annotations array.
 */
package app.db.schema

import com.heytap.baselib.database.annotation.Index

class EntityIndexInfo {
    var version: Int = 0

    var entityName: String? = null

    var indexes: Array<Index> = emptyArray()
}
