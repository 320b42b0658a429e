/*
 * Reads an expiry time and a repeated list of living-index items.
 */
package com.oplus.elvivia.datum;

import com.google.protobuf.MessageOrBuilder;

public interface LivingIndexOrBuilder extends
    MessageOrBuilder {

  boolean hasExpireTime();
  long getExpireTime();

  /**
   * Valid indices for getLivingItem and getLivingItemOrBuilder run from 0 to getLivingItemCount()
   * minus one.
   */
  java.util.List<LivingIndexItem> 
      getLivingItemList();
  LivingIndexItem getLivingItem(int index);
  int getLivingItemCount();
  java.util.List<? extends ListItemOrBuilder> 
      getLivingItemOrBuilderList();
  ListItemOrBuilder getLivingItemOrBuilder(
      int index);
}
