/*
 * Data-binding mapper for a module with no bound layouts; its zero-capacity id table and constant
 * returns leave nothing to map.
 */
package com.support.privacypolicy;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final SparseIntArray layoutIds = new SparseIntArray(0);

  // With no layouts registered, no id or tag resolves to a binding.
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    return 0;
  }

  /**
   * Returns null for every BR id, so no id has a name here.
   */
  @Override
  public String convertBrIdToString(int localId) {
    return null;
  }
}
