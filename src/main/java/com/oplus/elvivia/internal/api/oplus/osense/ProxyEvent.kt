/*
 * Events subscribers may request; CAMERA_EVENT and GAME_EVENT share one OSense type.
 */
package com.oplus.elvivia.internal.api.oplus.osense

enum class ProxyEvent {
    CPU_EVENT,
    CAMERA_EVENT,
    GAME_EVENT
}
