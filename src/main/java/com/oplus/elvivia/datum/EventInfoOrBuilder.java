/*
 * Reads an event id, a text info field with its raw-byte form, and a user id, each with its own
 * presence check.
 */
package com.oplus.elvivia.datum;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageOrBuilder;

public interface EventInfoOrBuilder extends
    MessageOrBuilder {

  boolean hasEventId();
  int getEventId();

  boolean hasInfo();
  String getInfo();
  ByteString
      getInfoBytes();

  boolean hasUserId();
  int getUserId();
}
