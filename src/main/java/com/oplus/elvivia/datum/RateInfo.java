/*
 * Read-only protobuf view of a rate with its minimum and maximum, each with presence.
 */
package com.oplus.elvivia.datum;

import com.google.protobuf.MessageOrBuilder;

public interface RateInfo extends MessageOrBuilder {
    int getRate();

    int getRateMax();

    int getRateMin();

    boolean hasRate();

    boolean hasRateMax();

    boolean hasRateMin();
}
