/*
 * Read-only accessors for an air-quality protobuf message, shared by the message and its builder.
 * Each getter has a matching has method, because an unset field reads as zero.
 */
package com.oplus.elvivia.datum;

import com.google.protobuf.MessageOrBuilder;

public interface AirQualityOrBuilder extends MessageOrBuilder {
    int getCo();

    long getExpireTime();

    int getIndex();

    int getNo2();

    int getO3();

    int getPm10();

    int getPm25();

    int getSo2();

    boolean hasCo();

    boolean hasExpireTime();

    boolean hasIndex();

    boolean hasNo2();

    boolean hasO3();

    boolean hasPm10();

    boolean hasPm25();

    boolean hasSo2();
}
