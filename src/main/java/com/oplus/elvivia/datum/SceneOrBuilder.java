/*
 * Reads a scene: its package, an int type and status, and long enter and exit times, all
 * presence-tracked.
 */
package com.oplus.elvivia.datum;

import com.google.protobuf.MessageOrBuilder;

public interface SceneOrBuilder extends
    MessageOrBuilder {

  boolean hasPackage();
  PackageInfo getPackage();
  PackageInfoOrBuilder getPackageOrBuilder();

  boolean hasSceneType();
  int getSceneType();

  boolean hasSceneStatus();
  int getSceneStatus();

  boolean hasEnterTime();
  long getEnterTime();

  boolean hasExitTime();
  long getExitTime();
}
