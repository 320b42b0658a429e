/*
 * Read-only accessors for a process record and its builder: a pid, a process name and a nested
 * package record.
 */
package com.oplus.elvivia.datum;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageOrBuilder;

public interface ProcessInfoOrBuilder extends MessageOrBuilder {
    int getPid();

    PackageInfo getPkgInfo();

    /**
     * Gives a builder's nested package view without building it.
     */
    PackageInfoOrBuilder getPkgInfoOrBuilder();

    String getProcess();

    ByteString getProcessBytes();

    boolean hasPid();

    boolean hasPkgInfo();

    boolean hasProcess();
}
