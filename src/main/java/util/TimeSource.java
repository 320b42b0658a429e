package util;

/**
 * Wall-clock time source.
 */
public final class TimeSource {

    private TimeSource() {
    }

    public static long currentTimeMillis() {
        return System.currentTimeMillis();
    }
}
