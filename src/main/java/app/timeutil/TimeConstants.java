package app.timeutil;

public class TimeConstants {
    public static final int magicA;
    public static final int magicB;
    // ISO day-of-week values (Monday = 1 ... Sunday = 7) reported as 1 by TimeCalculateUtils.checkWeekend
    public static final int[] WEEKEND_DAYS;

    static {
        magicA = 1868225377;
        magicB = 618263256;
        // checkWeekend scans this array, so order is irrelevant and duplicates change nothing.
        WEEKEND_DAYS = new int[]{6, 7};
    }
}
