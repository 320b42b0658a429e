/*
 * Read access to a package-level activity event: entered and exited PackageInfo, each also as an
 * OrBuilder view, plus activity, first-start and multi-app flags and window mode; unset fields
 * read as defaults.
 */
package com.oplus.elvivia.datum;

import com.google.protobuf.MessageOrBuilder;

public interface PackageActivityOrBuilder extends MessageOrBuilder {
    ActivityInfo getActivity();

    ActivityLaunchInfo getActivityOrBuilder();

    boolean getFirstStart();

    boolean getMultiApp();

    PackageInfo getPkg();

    PackageInfo getPkgExit();

    PackageInfoOrBuilder getPkgExitOrBuilder();

    PackageInfoOrBuilder getPkgOrBuilder();

    int getWindowMode();

    boolean hasActivity();

    boolean hasFirstStart();

    boolean hasMultiApp();

    boolean hasPkg();

    boolean hasPkgExit();

    boolean hasWindowMode();
}
