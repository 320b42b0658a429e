/*
 * Read access to an intent policy entry: intent string, numeric intent id, policy name and stage,
 * each with a has check; strings also come as bytes.
 */
package com.oplus.elvivia.datum;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageOrBuilder;

public interface IntentPolicyOrBuilder extends MessageOrBuilder {
    String getIntent();

    ByteString getIntentBytes();

    long getIntentId();

    String getPolicyName();

    ByteString getPolicyNameBytes();

    int getStage();

    boolean hasIntent();

    boolean hasIntentId();

    boolean hasPolicyName();

    boolean hasStage();
}
