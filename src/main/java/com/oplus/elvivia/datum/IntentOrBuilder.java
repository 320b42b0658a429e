/*
 * Read-only accessors for an intent message and its builder: domain, root, atom, provider and
 * params strings, a float score, and a repeated src list.
 */
package com.oplus.elvivia.datum;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageOrBuilder;

import java.util.List;

public interface IntentOrBuilder extends MessageOrBuilder {
    String getAtom();

    ByteString getAtomBytes();

    String getDomain();

    ByteString getDomainBytes();

    String getParams();

    ByteString getParamsBytes();

    String getProvider();

    ByteString getProviderBytes();

    String getRoot();

    ByteString getRootBytes();

    float getScore();

    /**
     * Src is the only repeated field here and has no has method. An empty list means no entries,
     * and valid indexes run from zero to getSrcCount minus one.
     */
    String getSrc(int i);

    ByteString getSrcBytes(int i);

    int getSrcCount();

    List<String> getSrcList();

    boolean hasAtom();

    boolean hasDomain();

    boolean hasParams();

    boolean hasProvider();

    boolean hasRoot();

    boolean hasScore();
}
