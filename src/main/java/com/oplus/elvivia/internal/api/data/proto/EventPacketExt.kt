/*
 * Adds EventPacket.Builder helpers that stamp the current wall-clock time or the device user id,
 * each returning the same builder so the calls can be chained.
 */
package com.oplus.elvivia.internal.api.data.proto

import com.oplus.elvivia.datum.EventPacket
import com.oplus.elvivia.datum.UserInfo
import com.oplus.elvivia.internal.api.utils.MultiUserUtils

fun EventPacket.Builder.appendCurTime(): EventPacket.Builder =
    apply {
        timestamp = System.currentTimeMillis()
    }

fun EventPacket.Builder.appendDeviceUserId(): EventPacket.Builder =
    apply {
        setUserInfo(
            UserInfo
                .newBuilder()
                .setUserId(MultiUserUtils.getDeviceUserId())
        )
    }
