/*
 * Read-only view of five integer battery fields; callers use the matching has-method to tell an
 * unset field from one holding zero.
 */
package com.oplus.elvivia.datum;

import com.google.protobuf.MessageOrBuilder;

public interface BatteryInfoOrBuilder extends MessageOrBuilder {
    int getCharger();

    int getLevel();

    int getPlugged();

    int getStatus();

    int getTemperature();

    boolean hasCharger();

    boolean hasLevel();

    boolean hasPlugged();

    boolean hasStatus();

    boolean hasTemperature();
}
