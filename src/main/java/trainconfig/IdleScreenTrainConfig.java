package trainconfig;

/**
 * Idle-screen training settings ("IdleScreenArgs"): the switch, the period between trainings, how
 * many days of screen events are used, the idle ratio and percentile that make a minute idle, and
 * the three window lengths (minutes) of the short, middle and long answers.
 */
public class IdleScreenTrainConfig {
    private boolean trainSwitchOn = true;
    private long periodTimeMillis = 172800000L;
    private int trainDays = 14;
    private float minIdleRatio = 0.1f;
    private float idlePercentile = 0.3f;
    private int shortWindowMinutes = 30;
    private int middleWindowMinutes = 60;
    private int longWindowMinutes = 120;

    public boolean isTrainSwitchOn() {
        return trainSwitchOn;
    }

    public long getPeriodTimeMillis() {
        return periodTimeMillis;
    }

    public int getTrainDays() {
        return trainDays;
    }

    public float getMinIdleRatio() {
        return minIdleRatio;
    }

    public float getIdlePercentile() {
        return idlePercentile;
    }

    public int getShortWindowMinutes() {
        return shortWindowMinutes;
    }

    public int getMiddleWindowMinutes() {
        return middleWindowMinutes;
    }

    public int getLongWindowMinutes() {
        return longWindowMinutes;
    }

    void set(String key, String value) {
        switch (key) {
            case "open_switch":
                trainSwitchOn = Boolean.parseBoolean(value);
                break;
            case "period_time_millis":
                periodTimeMillis = Long.parseLong(value);
                break;
            case "train_days":
                trainDays = Integer.parseInt(value);
                break;
            case "min_idle_ratio":
                minIdleRatio = Float.parseFloat(value);
                break;
            case "idle_percentile":
                idlePercentile = Float.parseFloat(value);
                break;
            case "short_window_minutes":
                shortWindowMinutes = Integer.parseInt(value);
                break;
            case "middle_window_minutes":
                middleWindowMinutes = Integer.parseInt(value);
                break;
            case "long_window_minutes":
                longWindowMinutes = Integer.parseInt(value);
                break;
            default:
                break;
        }
    }
}
