/*
 * Holds the settings passed to the library: two credential strings, two radii, whether names are
 * needed, an update interval in days and two Wi-Fi rules. A config is made either with the
 * no-argument constructor and the public fields, or through Builder, whose build passes itself to
 * the constructor that reads each value through Builder's static getters. copyFrom overwrites an
 * existing config in place, and toString gives the text used when the config is logged.
 */
package norvolix;

/**
 * Defaults are repeated in Builder; change both together so new NorvoLixConfig() and new
 * Builder().build() agree.
 */
public class NorvoLixConfig {
    /**
     * Both credential strings default to null; no constructor or setter checks them.
     */
    public String ak;
    /**
     * Radii and the day count accept any int; nothing here checks range or sign.
     */
    public int transitDataRadius = 1000;
    public int residentDataRadius = 1000;
    public boolean needName = true;
    public String sk;
    public int updateInternalDays = 14;
    public boolean updateWhenWifiConnected = true;
    public boolean requestDataOnlyWhenWifiConnected = false;

    public NorvoLixConfig() {
    }

    public int getResidentDataRadius() {
        return this.residentDataRadius;
    }

    public int getUpdateInternalDays() {
        return this.updateInternalDays;
    }

    public String getAk() {
        return this.ak;
    }

    public String getSk() {
        return this.sk;
    }

    public int getTransitDataRadius() {
        return this.transitDataRadius;
    }

    public boolean isNeedName() {
        return this.needName;
    }

    public boolean isUpdateWhenWifiConnected() {
        return this.updateWhenWifiConnected;
    }

    public boolean isRequestDataOnlyWhenWifiConnected() {
        return this.requestDataOnlyWhenWifiConnected;
    }

    /**
     * A null argument leaves every field unchanged; otherwise all eight fields are overwritten,
     * with the strings shared by reference.
     */
    public void copyFrom(NorvoLixConfig config) {
        if (config != null) {
            this.transitDataRadius = config.transitDataRadius;
            this.residentDataRadius = config.residentDataRadius;
            this.ak = config.ak;
            this.sk = config.sk;
            this.needName = config.needName;
            this.updateInternalDays = config.updateInternalDays;
            this.updateWhenWifiConnected = config.updateWhenWifiConnected;
            this.requestDataOnlyWhenWifiConnected = config.requestDataOnlyWhenWifiConnected;
        }
    }

    /**
     * sk shows as null when unset and as *** otherwise; ak and the other fields appear as stored.
     */
    @Override
    public String toString() {
        // the secret key is masked because this text is written to the log
        return "NorvoLixConfig{transitDataRadius=" + this.transitDataRadius + ", residentDataRadius=" + this.residentDataRadius + ", ak='" + this.ak + '\'' + ", sk='" + (this.sk == null ? null : "***") + '\'' + ", needName=" + this.needName + ", updateInternalDays=" + this.updateInternalDays + ", updateWhenWifiConnected=" + this.updateWhenWifiConnected + ", requestDataOnlyWhenWifiConnected=" + this.requestDataOnlyWhenWifiConnected + '}';
    }

    /**
     * Reads every field through the builder's static getters, so any builder field never set keeps
     * its default; a null builder throws NullPointerException.
     */
    public NorvoLixConfig(Builder builder) {
        this.transitDataRadius = Builder.getTransitDataRadius(builder);
        this.residentDataRadius = Builder.getResidentDataRadius(builder);
        this.ak = Builder.getAk(builder);
        this.sk = Builder.getSk(builder);
        this.needName = Builder.isNeedName(builder);
        this.updateInternalDays = Builder.getUpdateInternalDays(builder);
        this.updateWhenWifiConnected = Builder.isUpdateWhenWifiConnected(builder);
        this.requestDataOnlyWhenWifiConnected = Builder.isRequestDataOnlyWhenWifiConnected(builder);
    }

    /**
     * Only six fields have setters, each returning the builder for chaining; residentDataRadius
     * and requestDataOnlyWhenWifiConnected can be changed only through their public fields.
     */
    public static class Builder {
        public String ak;
        public String sk;
        public int transitDataRadius = 1000;
        public int residentDataRadius = 1000;
        public boolean needName = true;
        public int updateInternalDays = 14;
        public boolean updateWhenWifiConnected = true;
        public boolean requestDataOnlyWhenWifiConnected = false;

        /**
         * The static getters take the builder as an argument; the config constructor reads each
         * value through them.
         */
        public static int getTransitDataRadius(Builder b) {
            return b.transitDataRadius;
        }

        public static int getResidentDataRadius(Builder b) {
            return b.residentDataRadius;
        }

        public static int getUpdateInternalDays(Builder b) {
            return b.updateInternalDays;
        }

        public static String getAk(Builder b) {
            return b.ak;
        }

        public static String getSk(Builder b) {
            return b.sk;
        }

        public static boolean isNeedName(Builder b) {
            return b.needName;
        }

        public static boolean isUpdateWhenWifiConnected(Builder b) {
            return b.updateWhenWifiConnected;
        }

        public static boolean isRequestDataOnlyWhenWifiConnected(Builder b) {
            return b.requestDataOnlyWhenWifiConnected;
        }

        public Builder setNeedName(boolean needName) {
            this.needName = needName;
            return this;
        }

        /**
         * Each call makes a new config from the builder's current values, so one builder can
         * produce several independent configs.
         */
        public NorvoLixConfig build() {
            return new NorvoLixConfig(this);
        }

        public Builder setAk(String ak) {
            this.ak = ak;
            return this;
        }

        public Builder setSk(String sk) {
            this.sk = sk;
            return this;
        }

        public Builder setTransitDataRadius(int transitDataRadius) {
            this.transitDataRadius = transitDataRadius;
            return this;
        }

        public Builder setUpdateInternalDays(int updateInternalDays) {
            this.updateInternalDays = updateInternalDays;
            return this;
        }

        public Builder setUpdateWhenWifiConnected(boolean updateWhenWifiConnected) {
            this.updateWhenWifiConnected = updateWhenWifiConnected;
            return this;
        }
    }
}
