/*
 * Read access to an audio state value, the getSteamType value and a nested ProcessInfo, each with
 * a has presence check.
 */
package com.oplus.elvivia.datum;

import com.google.protobuf.MessageOrBuilder;

public interface AudioStateOrBuilder extends MessageOrBuilder {
    int getAudioState();

    ProcessInfo getPkgProc();

    ProcessInfoOrBuilder getPkgProcOrBuilder();

    int getSteamType();

    boolean hasAudioState();

    boolean hasPkgProc();

    boolean hasSteamType();
}
