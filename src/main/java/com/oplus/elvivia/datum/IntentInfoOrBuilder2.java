/*
 * Read view shared by the intent message and its builder, with a presence check per field.
 */
package com.oplus.elvivia.datum;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageOrBuilder;

public interface IntentInfoOrBuilder2 extends MessageOrBuilder {
    int getChannel();

    int getIndex();

    String getIntent();

    /**
     * Raw UTF-8 bytes of the intent text.
     */
    ByteString getIntentBytes();

    long getTraceId();

    boolean hasChannel();

    boolean hasIndex();

    boolean hasIntent();

    boolean hasTraceId();
}
