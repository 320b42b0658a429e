package com.oplus.deepthinker.sdk.app.feature.eventassociation;

import java.io.Serializable;

/**
 * How likely a long charge is now, by time, location, apps and all together, and how long it is
 * expected to last.
 */
public class PerformanceOfLongCharging implements Serializable {
    private static final long serialVersionUID = 1L;

    private float probabilityOfTime;
    private float probabilityOfLocation;
    private float probabilityOfApps;
    private float probabilityOfTotal;
    private long duration;

    public void setProbabilityOfTime(float probabilityOfTime) {
        this.probabilityOfTime = probabilityOfTime;
    }

    public void setProbabilityOfLocation(float probabilityOfLocation) {
        this.probabilityOfLocation = probabilityOfLocation;
    }

    public float getProbabilityOfApps() {
        return probabilityOfApps;
    }

    public void setPropOfApps(float probabilityOfApps) {
        this.probabilityOfApps = probabilityOfApps;
    }

    public float getProbabilityOfTotal() {
        return probabilityOfTotal;
    }

    public void setProbabilityOfTotal(float probabilityOfTotal) {
        this.probabilityOfTotal = probabilityOfTotal;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    @Override
    public String toString() {
        return "PerformanceOfLongCharging{probabilityOfTime=" + probabilityOfTime
                + ", probabilityOfLocation=" + probabilityOfLocation
                + ", probabilityOfApps=" + probabilityOfApps
                + ", probabilityOfTotal=" + probabilityOfTotal + ", duration=" + duration + "}";
    }
}
