package com.oplus.deepthinker.sdk.app.userprofile;

/**
 * Constants of the user profile API.
 */
public final class UserProfileConstants {
    private UserProfileConstants() {
    }

    /**
     * Ids of the user profile labels a client can ask for; each value is the id of the label
     * generator that produces the label.
     */
    public enum LabelId {
        SLEEP_HABIT(1),
        HOME(2),
        COMPANY(3),
        APP_TAXI_HABIT(5),
        LEAVE_HOME(6),
        APP_BG_VECTOR(8),
        APP_PREFERENCE(9),
        APP_NOTIFICATION(10),
        WIFI_LOCATION(11),
        APP_ACTIVE_CLUSTER(12),
        RESIDENCE_V2(13);

        private final int value;

        LabelId(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
