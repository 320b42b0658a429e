/*
 * Read-only accessors for an intent record and its builder: action, category, component, data and
 * extras as strings, plus an int flags field.
 */
package com.oplus.elvivia.datum;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageOrBuilder;

public interface IntentInfoOrBuilder extends MessageOrBuilder {
    String getAction();

    ByteString getActionBytes();

    String getCategory();

    ByteString getCategoryBytes();

    String getComponent();

    ByteString getComponentBytes();

    String getData();

    ByteString getDataBytes();

    /**
     * Extras come back as a single string, not as structured entries.
     */
    String getExtras();

    ByteString getExtrasBytes();

    int getFlags();

    boolean hasAction();

    boolean hasCategory();

    boolean hasComponent();

    boolean hasData();

    boolean hasExtras();

    boolean hasFlags();
}
