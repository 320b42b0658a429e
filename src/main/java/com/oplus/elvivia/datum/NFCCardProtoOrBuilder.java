/*
 * Read view shared by the NFC card message and its builder, covering position, access-point list
 * and card details; each hasX tells whether that field was set.
 */
package com.oplus.elvivia.datum;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageOrBuilder;

public interface NFCCardProtoOrBuilder extends MessageOrBuilder {
    double getAccuracy();

    String getApList();

    /**
     * Each string getter has a Bytes twin that returns the raw UTF-8 form of the same text.
     */
    ByteString getApListBytes();

    String getCardAid();

    ByteString getCardAidBytes();

    int getCardResult();

    String getCardType();

    ByteString getCardTypeBytes();

    String getCardUid();

    ByteString getCardUidBytes();

    double getLatitude();

    double getLongitude();

    boolean hasAccuracy();

    boolean hasApList();

    boolean hasCardAid();

    boolean hasCardResult();

    boolean hasCardType();

    boolean hasCardUid();

    boolean hasLatitude();

    boolean hasLongitude();
}
