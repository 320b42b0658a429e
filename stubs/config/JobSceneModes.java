/*
 * Stand-in for the OEM job-info scene constants: bit flags of the scenes during which a
 * protected job must not run.
 */
package config;

public final class JobSceneModes {
    public static final int SCENE_MODE_VIDEO_CALL = 1;
    public static final int SCENE_MODE_GAME = 1 << 1;

    private JobSceneModes() {
    }
}
