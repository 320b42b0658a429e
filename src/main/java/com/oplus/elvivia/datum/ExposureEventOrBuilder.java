/*
 * Read-only view of an exposure event: integer codes and rank, long timestamps and intent id, plus
 * intent, policy name and service id strings that also come as ByteStrings.
 */
package com.oplus.elvivia.datum;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageOrBuilder;

public interface ExposureEventOrBuilder extends MessageOrBuilder {
    int getCardType();

    int getEntryType();

    int getEventCode();

    long getExposureTime();

    int getFinalRank();

    String getIntent();

    ByteString getIntentBytes();

    long getIntentId();

    String getPolicyName();

    ByteString getPolicyNameBytes();

    String getServiceId();

    ByteString getServiceIdBytes();

    long getTimestamp();

    boolean hasCardType();

    boolean hasEntryType();

    boolean hasEventCode();

    boolean hasExposureTime();

    boolean hasFinalRank();

    boolean hasIntent();

    /**
     * Covers the long intent id only; hasIntent separately covers the intent string.
     */
    boolean hasIntentId();

    boolean hasPolicyName();

    boolean hasServiceId();

    boolean hasTimestamp();
}
