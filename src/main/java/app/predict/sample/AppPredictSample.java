package app.predict.sample;

/**
 * One app switch as a next-app sample: the package, the time, and three device states (charging,
 * network/Wi-Fi, and headset/output device). The random forest reads the three states as its
 * last three features in the order battery (headset/device), wifi, charging; the predictor names
 * the same slots event type, event result and open state.
 */
public class AppPredictSample {
    private final String packageName;
    private final long timestamp;
    private final int charging;
    private final int wifi;
    private final int battery;

    public AppPredictSample(String packageName, long timestamp, int charging, int wifi, int battery) {
        this.packageName = packageName;
        this.timestamp = timestamp;
        this.charging = charging;
        this.wifi = wifi;
        this.battery = battery;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getPkgName() {
        return packageName;
    }

    public String getPkg() {
        return packageName;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public long getTime() {
        return timestamp;
    }

    public int getCharging() {
        return charging;
    }

    public int getWifi() {
        return wifi;
    }

    public int getBattery() {
        return battery;
    }

    public int getEventType() {
        return battery;
    }

    public int getEventResult() {
        return wifi;
    }

    public int getOpenState() {
        return charging;
    }

    @Override
    public String toString() {
        return "AppPredictSample{" + packageName + ", " + timestamp + ", charging=" + charging
                + ", wifi=" + wifi + ", battery=" + battery + '}';
    }
}
