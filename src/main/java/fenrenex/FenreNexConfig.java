/*
 * Holds the smart GPS scene settings that FenreNexRusHelper fills from XML: two switches, indoor
 * ratio and count thresholds, an interval threshold, record and day counts, and a training
 * interval.
 */
package fenrenex;

public class FenreNexConfig {
    /**
     * Like every numeric field here, it stays 0 unless its tag appears after the
     * FenreNexTrainConfig element.
     */
    private int countDays;
    private float indoorRatioThreshold;
    private int indoorTimesThreshold;
    private long intervalThreshold;
    private int minRecordsNum;
    /**
     * Defaults to true, so a config returned without parsing, or parsed from XML without this tag,
     * keeps the feature on.
     */
    private boolean fenreNexSwitch = true;
    private long trainInterval;
    /**
     * Also true by default. It becomes false when its tag is present with any attribute value
     * other than "true", including a missing attribute.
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

    public void setCountDays(int countDays) {
        this.countDays = countDays;
    }

    public void setIndoorRatioThreshold(float indoorRatioThreshold) {
        this.indoorRatioThreshold = indoorRatioThreshold;
    }

    public void setIndoorTimesThreshold(int indoorTimesThreshold) {
        this.indoorTimesThreshold = indoorTimesThreshold;
    }

    public void setIntervalThreshold(long intervalThreshold) {
        this.intervalThreshold = intervalThreshold;
    }

    public void setMinRecordsNum(int minRecordsNum) {
        this.minRecordsNum = minRecordsNum;
    }

    public void setFenreNexSwitch(boolean fenreNexSwitch) {
        this.fenreNexSwitch = fenreNexSwitch;
    }

    public void setTrainInterval(long trainInterval) {
        this.trainInterval = trainInterval;
    }

    public void setTrainUploadSwitch(boolean trainUploadSwitch) {
        this.trainUploadSwitch = trainUploadSwitch;
    }
}
