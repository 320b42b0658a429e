// Stand-in for the Baidu place SDK's switch (DebugFlags) that turns on its OEM heavy-task hooks
// (registerHeavyTaskListener, runDefaultTask). It is on, as in the SDK build the product ships:
// LocationPoiDetector counts a refused registration as a failed SDK start.
package utils;

public class DebugFlags {
    public static volatile boolean enabled = true;

    public static boolean isEnabled() {
        return enabled;
    }
}
