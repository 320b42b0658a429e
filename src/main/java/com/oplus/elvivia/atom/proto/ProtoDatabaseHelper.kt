/*
 * Opens an SQLCipher database named "datum.db" at schema version 2, with a single proto_store
 * table created on first open. A move between version 1 and the current version in either
 * direction deletes the whole database file instead of migrating it. Other version changes leave
 * the data untouched.
 */
package com.oplus.elvivia.atom.proto

import android.content.Context
import android.database.SQLException
import com.oplus.elvivia.internal.api.DBCipherHelperBase
import com.oplus.deepthinker.internal.api.io.IOUtils
import com.oplus.elvivia.internal.api.utils.OplusLog
import net.sqlcipher.database.SQLiteDatabase

/**
 * 存储Datum协议数据的database helper
 */
internal class ProtoDatabaseHelper(private val context: Context) :
    DBCipherHelperBase(context, DATABASE_NAME, null, VERSION) {

    override fun onCreate(db: SQLiteDatabase) {
        val createCMD = CREATE_PROTO_DATA_TABLE
        OplusLog.d(TAG, "onCreate: $createCMD")
        try {
            db.execSQL(createCMD)
        } catch (e: SQLException) {
            // A failed CREATE is only logged, so later reads and writes will find no proto_store
            // table.
            OplusLog.e(TAG, "onCreate: $PROTO_STORE" + OplusLog.toString(e))
        }
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        if (oldVersion == 1) {
            // Data stored under version 1 is discarded rather than migrated.
            deleteDatabase(context)
        }
    }

    override fun onDowngrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        if (newVersion == 1) {
            deleteDatabase(context)
        }
    }

    companion object {
        private const val TAG = "ProtoDatabaseHelper"

        /** 指定数据库名称. */
        const val DATABASE_NAME = "datum.db"
        /**
         * Raising this number calls onUpgrade with the old version. Since onUpgrade only acts when
         * the old version is 1, a future bump from 2 would keep the existing data.
         */
        private const val VERSION = 2

        private const val PROTO_STORE = "proto_store"
        private const val CREATE_PROTO_DATA_TABLE =
            "CREATE TABLE if not exists proto_store (_id integer primary key autoincrement , timestamp timestamp , ex_timestamp timestamp , type integer , sub_type integer , reserve1 string , reserve2 string , reserve3 string , proto varchar);"

        /**
         * 删除数据库.
         */
        fun deleteDatabase(context: Context) {
            IOUtils.deleteDatabase(context, DATABASE_NAME)
        }
    }

    /**
     * Runs when the helper is constructed, loading the SQLCipher native libraries for this
     * context.
     */
    init {
        // 初始化加载数据库库依赖
        SQLiteDatabase.loadLibs(context)
    }
}
