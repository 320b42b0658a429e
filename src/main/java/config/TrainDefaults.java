package config;

/**
 * Default hour-of-day slot boundaries for the period top-apps training: consecutive entries bound
 * one slot, e.g. 7 and 9 give the slot 7:00-9:00.
 */
public final class TrainDefaults {
    public static final double[] TIME_INTERVALS = {0, 7, 9, 12, 14, 18, 20, 22, 24};
    public static final double[] WEEKEND_TIME_INTERVALS = {0, 8, 11, 14, 18, 21, 24};

    private TrainDefaults() {
    }
}
