/*
 * Stand-in for the NearX track SDK's realtime uploader: realtime events and beans are sent at
 * once, one after another on the uploader's own thread.
 */
package app.track

import com.oplus.nearx.track.internal.common.DataType
import com.oplus.nearx.track.internal.common.UploadType
import com.oplus.nearx.track.internal.record.TrackBean
import com.oplus.nearx.track.internal.upload.TrackUploader
import java.util.concurrent.Executors

class RealtimeUploader(private val appId: Long, private val uploader: TrackUploader) {

    private val executor = Executors.newSingleThreadExecutor { Thread(it, "track_realtime_upload_$appId") }

    fun flushRealtime(dataType: Int) {
        executor.execute { uploader.flush(UploadType.REALTIME.value(), dataType) }
    }

    fun upload() {
        flushRealtime(DataType.BIZ.value())
        flushRealtime(DataType.TECH.value())
    }

    fun addTrackBean(trackBean: TrackBean) {
        executor.execute { uploader.uploadWithTrackBean(trackBean) }
    }
}
