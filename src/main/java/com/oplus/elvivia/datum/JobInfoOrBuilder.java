/*
 * Read-only accessors for a job-info message and its builder. It holds package and component
 * names, a job id, deadline and periodic values, and flags for idle, charging, connectivity,
 * battery idle and deadline expiry.
 */
package com.oplus.elvivia.datum;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageOrBuilder;

public interface JobInfoOrBuilder extends MessageOrBuilder {
    boolean getBatteryIdle();

    boolean getCharging();

    String getComponentName();

    ByteString getComponentNameBytes();

    boolean getConnectivity();

    long getDeadline();

    boolean getIdle();

    /**
     * Each boolean has a matching has method, since false alone cannot tell an unset flag from a
     * cleared one.
     */
    boolean getIsDeadlineExpired();

    int getJobId();

    long getPeriodic();

    String getPkgName();

    ByteString getPkgNameBytes();

    boolean hasBatteryIdle();

    boolean hasCharging();

    boolean hasComponentName();

    boolean hasConnectivity();

    boolean hasDeadline();

    boolean hasIdle();

    boolean hasIsDeadlineExpired();

    boolean hasJobId();

    boolean hasPeriodic();

    boolean hasPkgName();
}
