/*
 * Stand-in for the HeyTap base-library ORM's database interface: rows of annotated entity classes
 * in SQLite (android.database.sqlite).
 */
package com.heytap.baselib.database

import android.content.ContentValues
import app.query.QueryOptions

interface ITapDatabase {

    enum class InsertType {
        TYPE_INSERT_IGNORE_ON_CONFLICT,
        TYPE_INSERT_REPLACE_ON_CONFLICT
    }

    /** Rows of [clazz]'s table that match; null when none. */
    fun <T> query(options: QueryOptions, clazz: Class<T>): List<T>?

    /** Inserts the entities; the row id of each, -1 where it failed. */
    fun insert(entities: List<Any>, type: InsertType): LongArray

    fun update(values: ContentValues, where: String?, clazz: Class<*>): Int

    fun delete(where: String?, clazz: Class<*>): Int

    fun execSql(sql: String)
}

/** Work run inside one transaction; returning true commits it. */
fun interface TransactionBlock {
    fun run(db: ITapDatabase): Boolean
}
