/*
 * Stand-in for the annotations of the HeyTap base-library ORM (TapDatabase): an entity class is a
 * table, its @DbFiled fields are columns (plus the "_id" key), both with the schema version that
 * added them.
 */
package com.heytap.baselib.database.annotation

@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class DbEntity(
    val tableName: String,
    val addedVersion: Int = 1,
    val indices: Array<Index> = []
)

@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FIELD)
annotation class DbFiled(
    val dbColumnName: String = "",
    val addedVersion: Int = 1,
    val defaultValue: String = ""
)

@Retention(AnnotationRetention.RUNTIME)
annotation class Index(vararg val value: String)
