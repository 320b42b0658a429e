/*
 * Reads step, distance, calories, altitude, value mode, sport mode and a device type string.
 * Calories alone is a long; the other non-string fields are ints.
 */
package com.oplus.elvivia.datum;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageOrBuilder;

public interface FitnessDataOrBuilder extends
    MessageOrBuilder {

  boolean hasStep();
  int getStep();

  boolean hasDistance();
  int getDistance();

  boolean hasCalories();
  long getCalories();

  boolean hasAltitude();
  int getAltitude();

  boolean hasValueMode();
  int getValueMode();

  boolean hasSportMode();
  int getSportMode();

  boolean hasDeviceType();
  String getDeviceType();
  ByteString
      getDeviceTypeBytes();
}
