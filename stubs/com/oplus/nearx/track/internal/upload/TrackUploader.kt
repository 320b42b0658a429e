/*
 * Stand-in for the NearX track SDK's upload interface (implemented by TrackUploadManager).
 */
package com.oplus.nearx.track.internal.upload

import com.oplus.nearx.track.internal.record.TrackBean

interface TrackUploader {
    fun uploadWithTrackBean(trackBean: TrackBean)
    fun flushChecked(count: Int, uploadType: Int, dataType: Int)
    fun flush(uploadType: Int, dataType: Int)
    fun flushAll()
    fun flushCache()
    fun flushHashData()
    fun enqueueTrackBean(trackBean: TrackBean)
}
