package com.oplus.elvivia.pcshare.core.userprofile.utils

import app.event.LocationEvent
import com.oplus.elvivia.pcshare.core.userprofile.label.result.user.ResidenceLabelResult

/**
 * Whether this location record lies within the residence's radius (chaos).
 */
fun LocationEvent.isRecordWithinResidence(residence: ResidenceLabelResult.ResidenceInfo): Boolean =
    LocationActionClusterUtils.isWithinResidence(this, residence)
