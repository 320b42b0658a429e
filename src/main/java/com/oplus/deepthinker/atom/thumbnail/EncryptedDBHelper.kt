/*
 * Creates and upgrades an encrypted SQLite file, thumbnail.db, at version 2 as passed to the base
 * helper; it holds a health table and four weather tables. onCreate builds all five tables on a
 * new file, and onUpgrade from version 1 adds only hourly_forecast. Each CREATE statement goes
 * through a helper that logs it and catches SQLException, so one failure is logged and the other
 * tables are still tried. The companion deletes the file through IOUtils.
 */
package com.oplus.deepthinker.atom.thumbnail

import android.content.Context
import android.database.SQLException
import com.oplus.elvivia.internal.api.DBCipherHelperBase
import com.oplus.deepthinker.internal.api.io.IOUtils
import com.oplus.elvivia.internal.api.utils.OplusLog
import net.sqlcipher.database.SQLiteDatabase

class EncryptedDBHelper(context: Context) : DBCipherHelperBase(context, "thumbnail.db", null, 2) {
    init {
        // SQLCipher's native libraries must be loaded before any database is opened through this
        // helper.
        SQLiteDatabase.loadLibs(context)
    }

    override fun onCreate(db: SQLiteDatabase) {
        createHealthTable(db)
        createTable("CREATE TABLE if not exists actual_weather (_ID INTEGER primary key autoincrement, date TIMESTAMP, code INTEGER, description TEXT, humidity REAL, temperature REAL, body_temp REAL, visibility INTEGER, air_pressure REAL, uv_index INTEGER, wind_power INTEGER, wind_degree INTEGER, wind_speed INTEGER, aq_index INTEGER);",
            db)
        createTable("CREATE TABLE if not exists living_index (_ID INTEGER primary key autoincrement, date TIMESTAMP, pos INTEGER, name TEXT, description TEXT, level TEXT);",
            db)
        createTable("CREATE TABLE if not exists daily_forecast (_ID INTEGER primary key autoincrement, date TIMESTAMP, temp_min REAL, temp_max REAL, day_code INTEGER, night_code INTEGER, description TEXT);",
            db)
        createTable("CREATE TABLE if not exists hourly_forecast (_ID INTEGER primary key autoincrement, date TIMESTAMP, temp REAL, weatherCode INTEGER, weatherIcon TEXT, darkWeatherIcon TEXT, hourth TEXT, weatherDesc TEXT);",
            db)
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        OplusLog.i("ProtoDatabaseHelper", "onUpgrade")
        // Only an upgrade from version 1 does any work, and IF NOT EXISTS keeps the statement
        // harmless if hourly_forecast already exists.
        if (oldVersion == 1) {
            createTable("CREATE TABLE if not exists hourly_forecast (_ID INTEGER primary key autoincrement, date TIMESTAMP, temp REAL, weatherCode INTEGER, weatherIcon TEXT, darkWeatherIcon TEXT, hourth TEXT, weatherDesc TEXT);",
                db)
        }
    }

    override fun onDowngrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
    }

    private fun createHealthTable(db: SQLiteDatabase) {
        OplusLog.d("ProtoDatabaseHelper",
            "onCreate: " + "CREATE TABLE if not exists health (_ID integer primary key autoincrement , date timestamp , step integer , heart_rate integer);")
        try {
            db.execSQL("CREATE TABLE if not exists health (_ID integer primary key autoincrement , date timestamp , step integer , heart_rate integer);")
        } catch (e: SQLException) {
            // The failure is logged and not rethrown, so onCreate still goes on to create the
            // weather tables.
            OplusLog.e("ProtoDatabaseHelper", "onCreate: thumbnail.db - " + OplusLog.toString(e))
        }
    }

    /**
     * Shared by onCreate and onUpgrade; a failing statement is logged and the caller carries on
     * with its next step.
     */
    private fun createTable(sql: String, db: SQLiteDatabase) {
        OplusLog.d("ProtoDatabaseHelper", "createDb: $sql")
        try {
            db.execSQL(sql)
        } catch (e: SQLException) {
            OplusLog.e("ProtoDatabaseHelper", "createDb: thumbnail.db - " + OplusLog.toString(e))
        }
    }

    companion object {
        fun deleteDatabase(context: Context) {
            // Removes thumbnail.db by name from a static call, so no helper instance is needed.
            IOUtils.deleteDatabase(context, "thumbnail.db")
        }
    }
}
