/*
 * Reads a receiver event: the process info sub-message, a receiver count and a repeated list of
 * identity code strings.
 */
package com.oplus.elvivia.datum;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageOrBuilder;

import java.util.List;

public interface ReceiverEventOrBuilder extends
    MessageOrBuilder {

  boolean hasProcessInfo();
  ProcessInfo getProcessInfo();
  ProcessInfoOrBuilder getProcessInfoOrBuilder();

  boolean hasReceiverNum();
  int getReceiverNum();

  /**
   * The identity code list has no has-method, so an empty list means none were added.
   * getIdentityCodeBytes(i) gives the raw bytes of the i-th entry.
   */
  List<String>
      getIdentityCodeList();
  int getIdentityCodeCount();
  String getIdentityCode(int index);
  ByteString
      getIdentityCodeBytes(int index);
}
