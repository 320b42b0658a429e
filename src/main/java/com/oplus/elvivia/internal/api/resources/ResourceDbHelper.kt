/*
 * Builds the SQLCipher-backed resources database: ten tables for scenes, intents, services and the
 * links between them, each created with CREATE TABLE IF NOT EXISTS through one logging helper. The
 * base class calls onCreate, onUpgrade or onDowngrade when the file is opened. Create and upgrade
 * both run the same createAllTables path, while a downgrade hands the database name to
 * IOUtils.deleteDatabase. Every table has an autoincrement _id and stores ids and names as
 * varchar, with no keys linking one table to another.
 */
package com.oplus.elvivia.internal.api.resources

import android.content.Context
import com.oplus.elvivia.internal.api.DBCipherHelperBase
import com.oplus.deepthinker.internal.api.io.IOUtils
import com.oplus.elvivia.internal.api.utils.OplusLog
import java.sql.SQLException
import net.sqlcipher.database.SQLiteDatabase

class ResourceDbHelper(private val context: Context, private val name: String, private val cursorFactory: SQLiteDatabase.CursorFactory?, private val version: Int) : DBCipherHelperBase(context, name, cursorFactory, version) {

    /**
     * Default instance used by ResourceDbManager: file resources.db, no cursor factory, schema
     * version 1.
     */
    constructor(context: Context) : this(context, "resources.db", null, 1)

    /**
     * SQLCipher's native libraries are loaded here, at construction, so they are in place before
     * any database is opened through this helper.
     */
    init {
        SQLiteDatabase.loadLibs(context)
    }

    /**
     * The table names created here are the ones ResourceProvider accepts in a URI path, so adding
     * a table needs a matching entry in its TABLES set.
     */
    private fun createAllTables(db: SQLiteDatabase?) {
        createCustomSceneTable(db)
        createCustomIntentTable(db)
        createUbiquitousIntentTable(db)
        createMappingIntentTable(db)

        createCustomServiceTable(db)
        createUbiquitousServiceTable(db)
        createMappingServiceTable(db)

        createSceneToIntentTable(db)
        createIntentToServiceTable(db)
        createServiceToActivityTable(db)
    }

    private fun createTables(db: SQLiteDatabase?) {
        createAllTables(db)
    }

    private fun createCustomSceneTable(db: SQLiteDatabase?) {
        execSql(db,"CREATE TABLE if not exists CustomScene " +
                "(_id integer primary key autoincrement , " +
                "scene_id varchar , " +
                "scene_name varchar , " +
                "scene_type varchar);")
    }

    private fun createCustomIntentTable(db: SQLiteDatabase?) {
        execSql(db,"CREATE TABLE if not exists CustomIntent " +
                "(_id integer primary key autoincrement , " +
                "intent_id varchar , " +
                "intent_name varchar , " +
                "intent_type varchar);")
    }

    private fun createUbiquitousIntentTable(db: SQLiteDatabase?) {
        execSql(db,"CREATE TABLE if not exists UbiquitousIntent " +
                "(_id integer primary key autoincrement , " +
                "intent_id varchar , " +
                "intent_name varchar , " +
                "intent_type varchar);")
    }

    /**
     * Pairs a ubiquitous intent with a custom intent by copying both ids and names into one row.
     */
    private fun createMappingIntentTable(db: SQLiteDatabase?) {
        execSql(db,"CREATE TABLE if not exists MappingIntent " +
                "(_id integer primary key autoincrement , " +
                "ubiquitous_intent_id varchar , " +
                "ubiquitous_intent_name varchar , " +
                "custom_intent_id varchar , " +
                "custom_intent_name varchar);")
    }

    private fun createCustomServiceTable(db: SQLiteDatabase?) {
        execSql(db,"CREATE TABLE if not exists CustomService " +
                "(_id integer primary key autoincrement , " +
                "service_id varchar , " +
                "service_name varchar , " +
                "service_type varchar);")
    }

    private fun createUbiquitousServiceTable(db: SQLiteDatabase?) {
        execSql(db,"CREATE TABLE if not exists UbiquitousService " +
                "(_id integer primary key autoincrement , " +
                "service_id varchar , " +
                "service_name varchar , " +
                "service_type varchar);")
    }

    private fun createMappingServiceTable(db: SQLiteDatabase?) {
        execSql(db,"CREATE TABLE if not exists MappingService " +
                "(_id integer primary key autoincrement , " +
                "ubiquitous_service_id varchar , " +
                "ubiquitous_service_name varchar , " +
                "custom_service_id varchar , " +
                "custom_service_name varchar);")
    }

    /**
     * app_type is an integer column while every other descriptive field is varchar; each row ties
     * one service to a package and activity name.
     */
    private fun createServiceToActivityTable(db: SQLiteDatabase?) {
        execSql(db,"CREATE TABLE if not exists ServiceToActivity " +
                "(_id integer primary key autoincrement , " +
                "service_id varchar , " +
                "service_name varchar , " +
                "service_type varchar , " +
                "package_name varchar , " +
                "app_type integer , " +
                "mini_program_name varchar , " +
                "activity_name varchar);")
    }

    /**
     * priority is stored per scene-intent pair, so rows for the same scene can carry different
     * priorities.
     */
    private fun createSceneToIntentTable(db: SQLiteDatabase?) {
        execSql(db,"CREATE TABLE if not exists SceneToIntent " +
                "(_id integer primary key autoincrement , " +
                "scene_id varchar , " +
                "scene_name varchar , " +
                "scene_type varchar , " +
                "intent_id varchar , " +
                "intent_name varchar , " +
                "intent_type varchar , " +
                "priority integer);")
    }

    private fun createIntentToServiceTable(db: SQLiteDatabase?) {
        execSql(db,"CREATE TABLE if not exists IntentToService " +
                "(_id integer primary key autoincrement , " +
                "intent_id varchar , " +
                "intent_name varchar , " +
                "intent_type varchar , " +
                "service_id varchar , " +
                "service_name varchar , " +
                "service_type varchar);")
    }

    /**
     * Logs each statement before running it; with a null db the statement is only logged and
     * nothing executes.
     */
    private fun execSql(db: SQLiteDatabase?, sql: String) {
        OplusLog.d(TAG, "execSQL: $sql")
        if (null !=db) {
            try {
                db.execSQL(sql)
            } catch (e: SQLException) {
                OplusLog.e(TAG, "execSQL exception: $e")
            }
        }
    }

    override fun onCreate(db: SQLiteDatabase) {
        createTables(db)
    }

    /**
     * Only an old version of 1 is handled, by running createAllTables again; IF NOT EXISTS leaves
     * existing tables untouched, so only missing ones are added. Any other old version falls
     * through with no change.
     */
    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        when (oldVersion) {
            1 -> {
                createAllTables(db)
            }

        }
    }

    fun onDelete() {
        IOUtils.deleteDatabase(context, name)
    }

    /**
     * Downgrading does not migrate: it logs the path and versions and then hands the database name
     * to onDelete.
     */
    override fun onDowngrade(db: SQLiteDatabase?, oldVersion: Int, newVersion: Int) {
        OplusLog.i(TAG, "onDowngrade: path = ${db?.path}, oldVersion = $oldVersion, newVersion = $newVersion")
        onDelete()
    }

    companion object {
        private const val TAG = "ResourceDbHelper"
    }

}
