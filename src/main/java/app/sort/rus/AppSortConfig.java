/*
 * Mutable holder for app-sort tuning values, filled through its setters by
 * AppSortRusHelper.parseConfigXml and handed back to callers of loadAppSortConfig. It has no
 * validation and no logic; each setter stores its argument unchanged, and each getter returns the
 * stored field.
 */
package app.sort.rus;

public class AppSortConfig {
    private String algorithmName;
    private int countDays;
    private int firstInstallPosition;
    private int recentDaysThreshold;
    private int recentDays;
    /**
     * Parsed with Float.parseFloat from the XML, so strings such as "NaN" or "Infinity" are
     * accepted here as they stand.
     */
    private float increaseWeight;
    private float weightCoefficient;
    /**
     * Declared long, but the XML loader fills it with Integer.parseInt, so only int-range values
     * ever arrive from configuration.
     */
    private long normalizedBase;
    private long trainInterval;
    /**
     * Starts true while every numeric field starts at zero, so the fallback config returned when
     * loading fails still reports the switch as on.
     */
    private boolean switchEnabled = true;

    public void setAlgorithmName(String algorithmName) {
        this.algorithmName = algorithmName;
    }

    public float getWeightCoefficient() {
        return this.weightCoefficient;
    }

    public int getCountDays() {
        return this.countDays;
    }

    public int getFirstInstallPosition() {
        return this.firstInstallPosition;
    }

    public int getRecentDaysThreshold() {
        return this.recentDaysThreshold;
    }

    public long getNormalizedBase() {
        return this.normalizedBase;
    }

    public float getIncreaseWeight() {
        return this.increaseWeight;
    }

    public int getRecentDays() {
        return this.recentDays;
    }

    public long getTrainInterval() {
        return this.trainInterval;
    }

    public void setTrainInterval(long trainInterval) {
        this.trainInterval = trainInterval;
    }

    public void setNormalizedBase(long normalizedBase) {
        this.normalizedBase = normalizedBase;
    }

    public void setWeightCoefficient(float weightCoefficient) {
        this.weightCoefficient = weightCoefficient;
    }

    public void setRecentDaysThreshold(int recentDaysThreshold) {
        this.recentDaysThreshold = recentDaysThreshold;
    }

    public void setSwitchEnabled(boolean switchEnabled) {
        this.switchEnabled = switchEnabled;
    }

    public void setFirstInstallPosition(int firstInstallPosition) {
        this.firstInstallPosition = firstInstallPosition;
    }

    public void setIncreaseWeight(float increaseWeight) {
        this.increaseWeight = increaseWeight;
    }

    public void setRecentDays(int recentDays) {
        this.recentDays = recentDays;
    }

    public void setCountDays(int countDays) {
        this.countDays = countDays;
    }
}
