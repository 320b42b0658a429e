/*
 * Stand-in for the NearX track SDK's track type: a bit, and the system setting that switches it.
 */
package com.oplus.nearx.track

class TrackType(val trackType: Int, val property: String = "")
