/*
 * Stand-in for the HeyTap base-library ORM (TapDatabase) on android.database.sqlite. Each entity
 * class of the config is a table: "_id" INTEGER PRIMARY KEY AUTOINCREMENT plus its @DbFiled
 * fields (named by dbColumnName, else in snake_case). Tables and columns added after the stored version are created on upgrade; a downgrade
 * goes to the config's callback.
 */
package com.heytap.baselib.database

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import app.query.QueryOptions
import com.heytap.baselib.database.annotation.DbEntity
import com.heytap.baselib.database.annotation.DbFiled
import database2.DatabaseCallback
import database2.IndexSqlBuilder
import k0.DatabaseCursor
import java.lang.reflect.Field
import java.lang.reflect.Modifier
import java.util.concurrent.ConcurrentHashMap

/** The database file name, schema version, entity classes and downgrade callback. */
class DbConfig(
    val dbName: String,
    val dbVersion: Int,
    val entityClasses: Array<out Class<*>>,
    val callback: DatabaseCallback? = null
)

class TapDatabase(context: Context, private val config: DbConfig) : ITapDatabase {

    private val helper = object : SQLiteOpenHelper(context, config.dbName, null, config.dbVersion) {
        override fun onCreate(db: SQLiteDatabase) {
            config.entityClasses.forEach { createTable(db, tableOf(it)) }
        }

        override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
            config.entityClasses.forEach { clazz ->
                val table = tableOf(clazz)
                if (table.addedVersion > oldVersion) {
                    createTable(db, table)
                } else {
                    table.columns.filter { it.addedVersion > oldVersion }.forEach { column ->
                        db.execSQL("ALTER TABLE ${table.name} ADD COLUMN ${column.definition()}")
                    }
                }
            }
        }

        override fun onDowngrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
            config.callback?.onEvent(DatabaseCursor(db), oldVersion, newVersion)
        }
    }

    fun getOpenHelper(): SQLiteOpenHelper = helper

    private val db: SQLiteDatabase get() = helper.writableDatabase

    override fun <T> query(options: QueryOptions, clazz: Class<T>): List<T>? {
        val table = tableOf(clazz)
        db.query(
            options.distinct, table.name, options.columns, options.selection, options.selectionArgs,
            options.groupBy, options.having, options.orderBy, options.limit
        ).use { cursor ->
            val rows = ArrayList<T>()
            while (cursor.moveToNext()) {
                rows.add(table.read(cursor, clazz))
            }
            return rows.ifEmpty { null }
        }
    }

    override fun insert(entities: List<Any>, type: ITapDatabase.InsertType): LongArray {
        val conflict = if (type == ITapDatabase.InsertType.TYPE_INSERT_REPLACE_ON_CONFLICT) {
            SQLiteDatabase.CONFLICT_REPLACE
        } else {
            SQLiteDatabase.CONFLICT_IGNORE
        }
        return entities.map { entity ->
            val table = tableOf(entity.javaClass)
            db.insertWithOnConflict(table.name, null, table.values(entity), conflict)
        }.toLongArray()
    }

    override fun update(values: ContentValues, where: String?, clazz: Class<*>): Int =
        db.update(tableOf(clazz).name, values, where, null)

    override fun delete(where: String?, clazz: Class<*>): Int = db.delete(tableOf(clazz).name, where, null)

    override fun execSql(sql: String) = db.execSQL(sql)

    /** Runs [block] in one transaction, committed when it returns true. */
    fun doTransaction(block: TransactionBlock) {
        val database = db
        database.beginTransaction()
        try {
            if (block.run(this)) {
                database.setTransactionSuccessful()
            }
        } finally {
            database.endTransaction()
        }
    }

    private class Column(val field: Field?, val name: String, val addedVersion: Int, val defaultValue: String) {
        fun sqlType(): String = when (field?.type) {
            null, java.lang.Long.TYPE, java.lang.Long::class.java, Integer.TYPE, Integer::class.java,
            java.lang.Boolean.TYPE, java.lang.Boolean::class.java -> "INTEGER"
            java.lang.Double.TYPE, java.lang.Float.TYPE -> "REAL"
            ByteArray::class.java -> "BLOB"
            else -> "TEXT"
        }

        fun definition(): String =
            "$name ${sqlType()}" + if (defaultValue.isEmpty()) "" else " DEFAULT '$defaultValue'"
    }

    private class Table(val name: String, val addedVersion: Int, val indices: List<List<String>>, val key: Field?, val columns: List<Column>) {

        fun values(entity: Any): ContentValues = ContentValues().apply {
            columns.forEach { column ->
                when (val value = column.field!!.get(entity)) {
                    null -> putNull(column.name)
                    is Long -> put(column.name, value)
                    is Int -> put(column.name, value)
                    is Boolean -> put(column.name, if (value) 1 else 0)
                    is Double -> put(column.name, value)
                    is Float -> put(column.name, value)
                    is ByteArray -> put(column.name, value)
                    else -> put(column.name, value.toString())
                }
            }
        }

        fun <T> read(cursor: Cursor, clazz: Class<T>): T {
            val entity = newInstance(clazz)
            key?.let { field -> cursor.getColumnIndex("_id").takeIf { it >= 0 }?.let { set(field, entity, cursor, it) } }
            columns.forEach { column ->
                val index = cursor.getColumnIndex(column.name)
                if (index >= 0) set(column.field!!, entity, cursor, index)
            }
            return entity
        }

        private fun set(field: Field, entity: Any?, cursor: Cursor, index: Int) {
            if (cursor.isNull(index) && !field.type.isPrimitive) {
                field.set(entity, null)
                return
            }
            when (field.type) {
                java.lang.Long.TYPE, java.lang.Long::class.java -> field.set(entity, cursor.getLong(index))
                Integer.TYPE, Integer::class.java -> field.set(entity, cursor.getInt(index))
                java.lang.Boolean.TYPE, java.lang.Boolean::class.java -> field.set(entity, cursor.getInt(index) != 0)
                java.lang.Double.TYPE -> field.set(entity, cursor.getDouble(index))
                java.lang.Float.TYPE -> field.set(entity, cursor.getFloat(index))
                ByteArray::class.java -> field.set(entity, cursor.getBlob(index))
                else -> field.set(entity, cursor.getString(index))
            }
        }

        /** Entities have a no-argument constructor (Kotlin makes one when every parameter has a default). */
        private fun <T> newInstance(clazz: Class<T>): T =
            clazz.getDeclaredConstructor().apply { isAccessible = true }.newInstance()
    }

    companion object {
        private val TABLES = ConcurrentHashMap<Class<*>, Table>()

        private fun tableOf(clazz: Class<*>): Table = TABLES.getOrPut(clazz) {
            val entity = clazz.getAnnotation(DbEntity::class.java)
                ?: throw IllegalArgumentException("${clazz.name} is not a @DbEntity")
            val fields = generateSequence<Class<*>>(clazz) { it.superclass }.flatMap { it.declaredFields.asSequence() }
                .filter { !Modifier.isStatic(it.modifiers) }.toList()
            fields.forEach { it.isAccessible = true }
            val columns = fields.mapNotNull { field ->
                field.getAnnotation(DbFiled::class.java)?.let {
                    Column(field, it.dbColumnName.ifEmpty { snakeCase(field.name) }, it.addedVersion, it.defaultValue)
                }
            }
            Table(entity.tableName, entity.addedVersion, entity.indices.map { it.value.toList() },
                fields.firstOrNull { it.name == "_id" }, columns)
        }

        /** A field without a column name is stored under its snake_case name (eventTime: event_time). */
        private fun snakeCase(name: String): String = name.replace(Regex("([a-z0-9])([A-Z])"), "$1_$2").lowercase()

        private fun createTable(db: SQLiteDatabase, table: Table) {
            val columns = table.columns.joinToString("") { ", " + it.definition() }
            db.execSQL("CREATE TABLE IF NOT EXISTS ${table.name} (_id INTEGER PRIMARY KEY AUTOINCREMENT$columns)")
            table.indices.forEachIndexed { i, columnsOfIndex ->
                IndexSqlBuilder.buildCreateIndexSql("${table.name}_index_$i", table.name, columnsOfIndex)?.let { db.execSQL(it) }
            }
        }
    }
}
