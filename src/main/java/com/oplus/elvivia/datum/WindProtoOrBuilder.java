/*
 * Accessors for wind degree, power and speed as ints, each with a has check.
 */
package com.oplus.elvivia.datum;

import com.google.protobuf.MessageOrBuilder;

public interface WindProtoOrBuilder extends MessageOrBuilder {
    int getWindDegree();

    int getWindPower();

    int getWindSpeed();

    boolean hasWindDegree();

    boolean hasWindPower();

    boolean hasWindSpeed();
}
