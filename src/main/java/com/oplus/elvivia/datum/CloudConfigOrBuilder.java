/*
 * One presence-tracked boolean; getCloudEnable gives the field default when hasCloudEnable is
 * false.
 */
package com.oplus.elvivia.datum;

import com.google.protobuf.MessageOrBuilder;

public interface CloudConfigOrBuilder extends
    MessageOrBuilder {

  boolean hasCloudEnable();
  boolean getCloudEnable();
}
