/*
 * Read-only view shared by an activity event message and its builder: the entered and exited
 * activity, first-start and multi-app flags, and window mode, each with a has check.
 */
package com.oplus.elvivia.datum;

import com.google.protobuf.MessageOrBuilder;

public interface ActivityEventOrBuilder extends MessageOrBuilder {
    ActivityInfo getActivity();

    ActivityInfo getActivityExit();

    ActivityLaunchInfo getActivityExitOrBuilder();

    ActivityLaunchInfo getActivityOrBuilder();

    boolean getFirstStart();

    boolean getMultiApp();

    int getWindowMode();

    boolean hasActivity();

    boolean hasActivityExit();

    boolean hasFirstStart();

    boolean hasMultiApp();

    boolean hasWindowMode();
}
