// Stand-in for the Baidu place SDK's request spreading helper (RandomDelayUtils.randomInRange).
package utils;

import java.util.concurrent.ThreadLocalRandom;

public class RandomDelayUtils {
    /** A random delay in milliseconds between minMinutes and maxMinutes. */
    public static long randomInRange(int minMinutes, int maxMinutes) {
        long min = minMinutes * 60000L;
        long max = maxMinutes * 60000L;
        if (max <= min) {
            return min;
        }
        return ThreadLocalRandom.current().nextLong(min, max + 1);
    }
}
