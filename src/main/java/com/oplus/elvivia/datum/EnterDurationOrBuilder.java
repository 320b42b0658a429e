/*
 * Reads a presence-tracked enter time as a long and a duration as a double.
 */
package com.oplus.elvivia.datum;

import com.google.protobuf.MessageOrBuilder;

public interface EnterDurationOrBuilder extends
    MessageOrBuilder {

  boolean hasEnterTime();
  long getEnterTime();

  boolean hasDuration();
  double getDuration();
}
