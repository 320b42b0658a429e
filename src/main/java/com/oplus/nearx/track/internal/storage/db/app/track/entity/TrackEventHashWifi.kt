/*
 * Maps one stored event row of the event_hash_wifi table and implements PackedEvent. Payload,
 * event time, encrypt type, data type and cache status carry column annotations, while net type,
 * real-time flag and upload type have none and default to Wi-Fi, false and hash upload.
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
 * The table is added at schema version 4, so only eventCacheStatus needs its own addedVersion.
 * Rows stored before version 5 get the column default "1", while new objects built without that
 * argument get 0.
 */
@DbEntity(tableName = "event_hash_wifi", addedVersion = 4, indices = [Index("event_time")])
@Keep
data class TrackEventHashWifi(
        override var _id: Long = 0,
        @DbFiled
        override var data: String = "",
        @DbFiled(dbColumnName = "event_time")
        override var eventTime: Long = 0,
        override val netType: Int = EventNetType.NET_TYPE_WIFI.value(),
        override val isRealTime: Boolean = false,
        override val uploadType: Int = UploadType.HASH.value(),
        @DbFiled
        override val encryptType: Int = 0,
        @DbFiled(dbColumnName = "data_type", defaultValue = "0")
        override val dataType: Int = DataType.BIZ.value(),
        @DbFiled(dbColumnName = "event_cache_status", defaultValue = "1", addedVersion = 5)
        override val eventCacheStatus: Int = 0,
) : PackedEvent
