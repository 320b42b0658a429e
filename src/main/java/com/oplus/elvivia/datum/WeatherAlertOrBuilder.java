/*
 * Reads a weather alert: valid and expire times, a description string and a repeated list of alert
 * items.
 */
package com.oplus.elvivia.datum;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageOrBuilder;

public interface WeatherAlertOrBuilder extends
    MessageOrBuilder {

  boolean hasValidTime();
  long getValidTime();

  boolean hasExpireTime();
  long getExpireTime();

  boolean hasAlertDesc();
  String getAlertDesc();
  ByteString
      getAlertDescBytes();

  /**
   * Valid indices for getAlert and getAlertOrBuilder run from 0 to getAlertCount() minus one, and
   * both return the same element in different forms.
   */
  java.util.List<AlertItem> 
      getAlertList();
  AlertItem getAlert(int index);
  int getAlertCount();
  java.util.List<? extends LandDefenseGuideOrBuilder> 
      getAlertOrBuilderList();
  LandDefenseGuideOrBuilder getAlertOrBuilder(
      int index);
}
