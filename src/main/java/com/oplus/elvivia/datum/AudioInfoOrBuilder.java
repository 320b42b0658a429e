/*
 * Read-only view of a mute flag and three stream values, each paired with a has-method so callers
 * can tell an unset field from a default.
 */
package com.oplus.elvivia.datum;

import com.google.protobuf.MessageOrBuilder;

public interface AudioInfoOrBuilder extends MessageOrBuilder {
    boolean getMute();

    int getStreamAlarm();

    int getStreamMusic();

    int getStreamRing();

    boolean hasMute();

    boolean hasStreamAlarm();

    boolean hasStreamMusic();

    boolean hasStreamRing();
}
