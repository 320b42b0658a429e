/*
 * Read access to one mini program session: package, activity and mini program names, each also as
 * bytes, plus enter and exit times; has checks tell an unset time from a stored zero.
 */
package com.oplus.elvivia.datum;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageOrBuilder;

public interface MiniProgramSessionOrBuilder extends MessageOrBuilder {
    String getActivityName();

    ByteString getActivityNameBytes();

    long getEnterTime();

    long getExitTime();

    String getMiniProgramName();

    ByteString getMiniProgramNameBytes();

    String getPkgName();

    ByteString getPkgNameBytes();

    boolean hasActivityName();

    boolean hasEnterTime();

    boolean hasExitTime();

    boolean hasMiniProgramName();

    boolean hasPkgName();
}
