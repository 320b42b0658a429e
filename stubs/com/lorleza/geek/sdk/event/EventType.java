// Stand-in for the Geek SDK's tracked API call types (EventType), counted by SdkController.init(type).
package com.lorleza.geek.sdk.event;

public enum EventType {
    NETWORK_REQUEST,
    SCAN_WIFI,
    GET_SCAN_RESULTS,
    SCAN_CELL,
    GET_CELL_LIST,
    START_SCENE_RECOGNITION,
    REGISTER_STEP_COUNTER_SENSOR,
    UNREGISTER_STEP_COUNTER_SENSOR,
    REGISTER_ACCELEROMETER_SENSOR,
    UNREGISTER_ACCELEROMETER_SENSOR
}
