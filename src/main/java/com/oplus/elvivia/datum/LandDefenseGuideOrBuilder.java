/*
 * Read-only accessors for a guide message and its builder: an id, a description, a detail and an
 * int level, plus a repeated list of information strings.
 */
package com.oplus.elvivia.datum;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageOrBuilder;

import java.util.List;

public interface LandDefenseGuideOrBuilder extends MessageOrBuilder {
    String getDescription();

    ByteString getDescriptionBytes();

    String getDetail();

    ByteString getDetailBytes();

    String getLandDefenseGuideId();

    ByteString getLandDefenseGuideIdBytes();

    /**
     * The information list has no has method; check getLandDefenseGuideInformationCount and keep
     * indexes below it.
     */
    String getLandDefenseGuideInformation(int i);

    ByteString getLandDefenseGuideInformationBytes(int i);

    int getLandDefenseGuideInformationCount();

    List<String> getLandDefenseGuideInformationList();

    int getLevel();

    boolean hasDescription();

    boolean hasDetail();

    boolean hasLandDefenseGuideId();

    boolean hasLevel();
}
