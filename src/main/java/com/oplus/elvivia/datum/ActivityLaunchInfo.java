/*
 * Read-only view of a protobuf message describing an activity launch: the launching package and
 * activity, where the launch came from, and the resuming activity with two resume flags. Each
 * string field has a UTF-8 ByteString twin and a has method for presence.
 */
package com.oplus.elvivia.datum;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageOrBuilder;

public interface ActivityLaunchInfo extends MessageOrBuilder {
    String getActivity();

    ByteString getActivityBytes();

    boolean getIsResumingFirstStart();

    boolean getIsResumingMultiApp();

    String getLaunchedFrom();

    ByteString getLaunchedFromBytes();

    String getPkg();

    ByteString getPkgBytes();

    String getResumingActivityName();

    ByteString getResumingActivityNameBytes();

    String getResumingPackageName();

    ByteString getResumingPackageNameBytes();

    boolean hasActivity();

    boolean hasIsResumingFirstStart();

    boolean hasIsResumingMultiApp();

    boolean hasLaunchedFrom();

    boolean hasPkg();

    boolean hasResumingActivityName();

    boolean hasResumingPackageName();
}
