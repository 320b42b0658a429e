// Stand-in for the Geek SDK model class PointGroup: keys grouped by score.
package com.lorleza.geek.sdk.model;

import java.util.List;

public class PointGroup {
    public double score;
    public List<String> keys;
}
