// Stand-in for the Geek SDK model class AdaptiveConfig: adaptive scan settings.
package com.lorleza.geek.sdk.model;

public class AdaptiveConfig {
}
