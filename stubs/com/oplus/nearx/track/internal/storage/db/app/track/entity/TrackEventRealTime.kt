/*
 * Stand-in for the NearX track SDK's realtime event table (sent as soon as stored, on any network).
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

@Keep
@DbEntity(tableName = "event_realtime", addedVersion = 2, indices = [Index("event_time")])
data class TrackEventRealTime(
    override var _id: Long = 0L,
    @DbFiled
    override var data: String = "",
    @DbFiled(dbColumnName = "event_time")
    override var eventTime: Long = 0,
    override val netType: Int = EventNetType.NET_TYPE_ALL_NET.value(),
    override val isRealTime: Boolean = true,
    override val uploadType: Int = UploadType.REALTIME.value(),
    @DbFiled(addedVersion = 3)
    override val encryptType: Int = 0,
    @DbFiled(addedVersion = 4, dbColumnName = "data_type", defaultValue = "0")
    override val dataType: Int = DataType.BIZ.value(),
    @DbFiled(addedVersion = 5, dbColumnName = "event_cache_status", defaultValue = "1")
    override val eventCacheStatus: Int = 0
) : PackedEvent
