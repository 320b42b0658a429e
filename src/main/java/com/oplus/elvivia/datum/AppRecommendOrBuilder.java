/*
 * Read-only view shared by the AppRecommend message and its builder. Each has-method reports
 * whether its field was set, and the strings also come as raw bytes.
 */
package com.oplus.elvivia.datum;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageOrBuilder;

public interface AppRecommendOrBuilder extends
    MessageOrBuilder {

  boolean hasAppRecommendVersion();
  int getAppRecommendVersion();

  boolean hasAppResult();
  String getAppResult();
  ByteString
      getAppResultBytes();

  boolean hasTraceID();
  String getTraceID();
  ByteString
      getTraceIDBytes();
}
