// Stand-in for the Baidu place SDK's debug switch (DebugFlags).
package utils;

public class DebugFlags {
    public static volatile boolean enabled = false;

    public static boolean isEnabled() {
        return enabled;
    }
}
