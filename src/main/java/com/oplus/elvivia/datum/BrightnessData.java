/*
 * Read-only protobuf view of brightness, a change-reason code and lux, each with a presence check.
 */
package com.oplus.elvivia.datum;

import com.google.protobuf.MessageOrBuilder;

public interface BrightnessData extends MessageOrBuilder {
    float getBrightness();

    int getBrightnessChangeReason();

    float getLux();

    boolean hasBrightness();

    boolean hasBrightnessChangeReason();

    boolean hasLux();
}
