package fenrenex;

/**
 * Plain holder for smart gps settings. Both switches default to on and every number defaults to
 * zero until a parsed config sets it.
 */
public class FenreNexConfig {
    private int countDays;
    private float indoorRatioThreshold;
    private int indoorTimesThreshold;
    private long intervalThreshold;
    private int minRecordsNum;
    /**
     * Stays on unless the config explicitly sets it to something other than "true".
     */
    private boolean fenreNexSwitch = true;
    private long trainInterval;
    /**
     * Stays on unless the config explicitly sets it to something other than "true".
     */
    private boolean trainUploadSwitch = true;

    public int getCountDays() {
        return this.countDays;
    }

    public float getIndoorRatioThreshold() {
        return this.indoorRatioThreshold;
    }

    public int getIndoorTimesThreshold() {
        return this.indoorTimesThreshold;
    }

    public long getIntervalThreshold() {
        return this.intervalThreshold;
    }

    public int getMinRecordsNum() {
        return this.minRecordsNum;
    }

    public boolean isFenreNexSwitch() {
        return this.fenreNexSwitch;
    }

    public boolean isTrainUploadSwitch() {
        return this.trainUploadSwitch;
    }

    public void setCountDays(int countDays2) {
        this.countDays = countDays2;
    }

    /**
     * Stored as given; no range check is applied.
     */
    public void setIndoorRatioThreshold(float indoorRatioThreshold2) {
        this.indoorRatioThreshold = indoorRatioThreshold2;
    }

    public void setIndoorTimesThreshold(int indoorTimesThreshold2) {
        this.indoorTimesThreshold = indoorTimesThreshold2;
    }

    public void setIntervalThreshold(long intervalThreshold2) {
        this.intervalThreshold = intervalThreshold2;
    }

    public void setMinRecordsNum(int minRecordsNum2) {
        this.minRecordsNum = minRecordsNum2;
    }

    public void setFenreNexSwitch(boolean fenreNexSwitch2) {
        this.fenreNexSwitch = fenreNexSwitch2;
    }

    public void setTrainInterval(long trainInterval2) {
        this.trainInterval = trainInterval2;
    }

    public void setTrainUploadSwitch(boolean trainUploadSwitch2) {
        this.trainUploadSwitch = trainUploadSwitch2;
    }
}
