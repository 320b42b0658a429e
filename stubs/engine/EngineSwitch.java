// Stand-in for the Baidu place SDK's engine switches (EngineSwitch).
package engine;

public class EngineSwitch {
    /** When set, downloads are delayed by a random time and at most one is pending. */
    public static volatile boolean enabled = true;
}
