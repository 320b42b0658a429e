// Stand-in for the Geek SDK's host functions hook (GeekSceneFunctionInterface).
package com.lorleza.geek.sdk;

public interface GeekSceneFunctionInterface {
    boolean isHotspotOpen();
}
