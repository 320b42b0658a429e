/*
 * Read view of a notification record with a has check for each field. The package field is a
 * nested message that can be read either as a message or through its OrBuilder view.
 */
package com.oplus.elvivia.datum;

public interface NotificationProtoOrBuilder extends com.google.protobuf.MessageOrBuilder {

    boolean hasAction();
    int getAction();

    boolean hasPostTime();
    long getPostTime();

    boolean hasNotificationId();
    long getNotificationId();

    boolean hasPackage();
    /**
     * When no package is set, getPackage returns the default instance rather than null, so check
     * hasPackage first.
     */
    com.oplus.elvivia.datum.PackageInfo getPackage();
    com.oplus.elvivia.datum.PackageInfoOrBuilder getPackageOrBuilder();

    boolean hasDuration();
    float getDuration();

    boolean hasVibration();
    int getVibration();

    boolean hasSound();
    int getSound();

    boolean hasLockScreenVisibility();
    int getLockScreenVisibility();

    boolean hasImportance();
    int getImportance();

    boolean hasCanPassDisturb();
    boolean getCanPassDisturb();

    boolean hasChannelId();
    java.lang.String getChannelId();
    com.google.protobuf.ByteString
    getChannelIdBytes();

    boolean hasShowBadge();
    boolean getShowBadge();
}
