/*
 * Read view of package details: the package name, app name, uid, resuming flags and names, and two
 * encrypted string fields, each behind its own has check.
 */
package com.oplus.elvivia.datum;

public interface PackageInfoOrBuilder extends com.google.protobuf.MessageOrBuilder {

    boolean hasPkg();
    java.lang.String getPkg();
    com.google.protobuf.ByteString
    getPkgBytes();

    boolean hasAppName();
    java.lang.String getAppName();
    com.google.protobuf.ByteString
    getAppNameBytes();

    boolean hasUid();
    int getUid();

    /**
     * Unset boolean fields read as false, so hasIsResumingFirstStart is what tells an absent flag
     * from a stored false.
     */
    boolean hasIsResumingFirstStart();
    boolean getIsResumingFirstStart();

    boolean hasIsResumingMultiApp();
    boolean getIsResumingMultiApp();

    boolean hasResumingPackageName();
    java.lang.String getResumingPackageName();
    com.google.protobuf.ByteString
    getResumingPackageNameBytes();

    boolean hasResumingActivityName();
    java.lang.String getResumingActivityName();
    com.google.protobuf.ByteString
    getResumingActivityNameBytes();

    /**
     * encryptedPkg and encryptedAppName are separate string fields, and nothing in this view
     * derives them from pkg or appName.
     */
    boolean hasEncryptedPkg();
    java.lang.String getEncryptedPkg();
    com.google.protobuf.ByteString
    getEncryptedPkgBytes();

    boolean hasEncryptedAppName();
    java.lang.String getEncryptedAppName();
    com.google.protobuf.ByteString
    getEncryptedAppNameBytes();
}
