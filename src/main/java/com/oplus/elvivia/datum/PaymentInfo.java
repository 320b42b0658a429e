/*
 * Read-only protobuf view of a payment type and package name, each as text, UTF-8 bytes and a
 * presence check.
 */
package com.oplus.elvivia.datum;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageOrBuilder;

public interface PaymentInfo extends MessageOrBuilder {
    String getPaymentType();

    ByteString getPaymentTypeBytes();

    String getPkgName();

    ByteString getPkgNameBytes();

    boolean hasPaymentType();

    boolean hasPkgName();
}
