// Stand-in for the Geek SDK's scene data lookups (DataStore).
package com.lorleza.geek.sdk.storage;

import com.lorleza.geek.sdk.database.EventDatabase;
import com.lorleza.geek.sdk.model.GeoPoint;
import com.lorleza.geek.sdk.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public final class DataStore {
    private DataStore() {
    }

    /** The polygons of a POI from the SDK database. */
    public static List<List<GeoPoint>> getPoiPolygons(String poiId) {
        List<List<GeoPoint>> result = new ArrayList<>();
        List<List<LatLng>> polygons = EventDatabase.queryPolygonsByKey(poiId);
        if (polygons != null) {
            for (List<LatLng> polygon : polygons) {
                List<GeoPoint> points = new ArrayList<>();
                for (LatLng p : polygon) {
                    points.add(new GeoPoint(p.latitude, p.longitude));
                }
                result.add(points);
            }
        }
        return result;
    }

    /** Number of stored cell records for this number of SIMs. */
    public static long countBySimCount(int simCount) {
        return EventDatabase.countRecordsH();
    }
}
