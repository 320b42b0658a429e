/*
 * Read-only protobuf view of a permission event: permission name, grant state, grant runtime and
 * the package it concerns.
 */
package com.oplus.elvivia.datum;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageOrBuilder;

public interface PermissionEvent extends MessageOrBuilder {
    /**
     * Reports which member of the content oneof is currently set.
     */
    PermissionEventProto.ContentCase getContentCase();

    int getGrantRuntime();

    boolean getGrantState();

    PackageInfo getPackage();

    PackageInfoOrBuilder getPackageOrBuilder();

    String getPermission();

    ByteString getPermissionBytes();

    boolean hasGrantRuntime();

    boolean hasGrantState();

    boolean hasPackage();

    boolean hasPermission();
}
