/*
 * Read view shared by the awake-detection message and its builder; hasX reports whether getX was
 * set.
 */
package com.oplus.elvivia.datum;

import com.google.protobuf.MessageOrBuilder;

public interface AwakeDetectionProtoOrBuilder extends MessageOrBuilder {
    double getAwakeCluster();

    long getAwakeTimestamp();

    double getSleepCluster();

    boolean hasAwakeCluster();

    boolean hasAwakeTimestamp();

    boolean hasSleepCluster();
}
