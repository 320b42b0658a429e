/*
 * Read access to one recommendation exposure: recommended apps as string and bytes, the clicked
 * app as an int, and exposure time.
 */
package com.oplus.elvivia.datum;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageOrBuilder;

public interface RecommendExposureOrBuilder extends MessageOrBuilder {
    int getClickedApp();

    long getExposedTime();

    String getRecommendApps();

    ByteString getRecommendAppsBytes();

    boolean hasClickedApp();

    boolean hasExposedTime();

    boolean hasRecommendApps();
}
