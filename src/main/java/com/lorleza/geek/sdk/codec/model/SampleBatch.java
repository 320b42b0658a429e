/*
 * A BaseResult that carries a public list of access points as its samples.
 */
package com.lorleza.geek.sdk.codec.model;

import com.lorleza.geek.sdk.model.BaseResult;
import com.lorleza.geek.sdk.model.WifiAccessPoint;

import java.util.List;

public final class SampleBatch extends BaseResult {

    public List<WifiAccessPoint> samples;

}
