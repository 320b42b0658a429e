// Stand-in for the Geek SDK's primary area matcher (PrimaryAreaMatcher): a point near an area boundary
// (within 50 m) counts as inside it.
package com.lorleza.geek.sdk.wifi;

import com.lorleza.geek.sdk.database.EventDatabase;
import com.lorleza.geek.sdk.model.LatLng;

import org.json.JSONArray;

import java.util.List;

public class PrimaryAreaMatcher implements EventDatabase.MatchCallback<Boolean> {
    private static final float MAX_DISTANCE = 50.0F;
    private final DistanceCalculator calculator;

    public PrimaryAreaMatcher(DistanceCalculator calculator) {
        this.calculator = calculator;
    }

    @Override
    public Boolean matches(double latitude, double longitude, List<LatLng> polygon, JSONArray categories, String poiId) {
        float d = calculator.distanceToPolygon(latitude, longitude, polygon);
        return d >= 0 && d <= MAX_DISTANCE;
    }
}
