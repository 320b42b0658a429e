// Stand-in for the Geek SDK's global test switch (GlobalFlags): scans are simulated when set.
package com.lorleza.geek.sdk.flags;

public final class GlobalFlags {
    public static volatile boolean enabled = false;

    private GlobalFlags() {
    }
}
