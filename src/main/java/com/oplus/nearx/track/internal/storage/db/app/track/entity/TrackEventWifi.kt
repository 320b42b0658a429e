/*
 * Maps one stored event row of the event_wifi table and implements PackedEvent, with the same
 * fields as TrackEventHashWifi except that uploadType defaults to timed upload. Net type,
 * real-time flag and upload type have no column annotation and keep their defaults.
 */
package com.oplus.nearx.track.internal.storage.db.app.track.entity

import androidx.annotation.Keep

import com.heytap.baselib.database.annotation.DbEntity
import com.heytap.baselib.database.annotation.DbFiled
import com.heytap.baselib.database.annotation.Index
import com.oplus.nearx.track.internal.common.DataType
import com.oplus.nearx.track.internal.common.EventNetType
import com.oplus.nearx.track.internal.common.UploadType

import sd.PackedEvent

/**
 * The table exists from schema version 1, so each later column records its own addedVersion:
 * encryptType at 3, data_type at 4 and event_cache_status at 5, the last two with column defaults
 * for older rows.
 */
@DbEntity(tableName = "event_wifi", addedVersion = 1, indices = [Index("event_time")])
@Keep
data class TrackEventWifi(
        override var _id: Long = 0,
        @DbFiled
        override var data: String = "",
        @DbFiled(dbColumnName = "event_time")
        override var eventTime: Long = 0,
        override val netType: Int = EventNetType.NET_TYPE_WIFI.value(),
        override val isRealTime: Boolean = false,
        override val uploadType: Int = UploadType.TIMING.value(),
        @DbFiled(addedVersion = 3)
        override val encryptType: Int = 0,
        @DbFiled(addedVersion = 4, dbColumnName = "data_type", defaultValue = "0")
        override val dataType: Int = DataType.BIZ.value(),
        @DbFiled(addedVersion = 5, dbColumnName = "event_cache_status", defaultValue = "1")
        override val eventCacheStatus: Int = 0,
) : PackedEvent
