package com.support.privacypolicy;

import android.util.SparseIntArray;

import androidx.databinding.DataBinderMapper;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * The map is empty, so this mapper registers no layouts.
   */
  private static final SparseIntArray layoutIds = new SparseIntArray(0);
}
