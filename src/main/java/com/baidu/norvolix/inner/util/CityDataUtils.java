/*
 * Static helpers for city place data. They merge and group points, estimate byte sizes, convert
 * cached records and coordinates, cover a polygon or a point's neighbourhood with 0.004-degree
 * grid keys, and persist per-city values. Grid coverage runs from parsePolygon through
 * getPolygonPoints (two chained Jni.convertCoord calls per vertex) to a bounding box, a lattice of
 * GridInfo cells, fillGridGaps for missing row and column indices, and finally a set of full keys.
 * totalWeight picks one estimator per element type and scales the sum once with scaleByUnit. The
 * cache helpers share the CacheStore singleton and store Gson JSON or longs under fixed or
 * city-code-derived keys.
 */
package com.baidu.norvolix.inner.util;

import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.NonNull;

import com.baidu.norvolix.PlaceConst$CoordinateType;
import com.baidu.norvolix.PlaceType;
import com.baidu.norvolix.data.PlaceDataType;
import com.baidu.norvolix.inner.category.CityCategory;
import com.baidu.norvolix.inner.category.PlaceCategory;
import com.baidu.norvolix.inner.data.GridInfo;
import com.baidu.norvolix.inner.geocode.GeocodeResultModel;
import com.baidu.norvolix.inner.jni.Jni;
import com.baidu.norvolix.inner.model.AoiModel;
import com.baidu.norvolix.inner.model.CityDataModel;
import com.baidu.norvolix.inner.model.LocationQuery;
import com.baidu.norvolix.inner.model.PoiModel;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.Vector;

import cache.CacheStore;
import cache.CityDataKeys;
import utils.PathUtils;
import norvolix.log.PlaceLogger;
import app.offline.CachedDataModel;
import app.offline.DbData;
import placedata.PlaceModel;

/**
 * Holds no fields, only static methods; every cache access goes through CacheStore.getInstance().
 */
public class CityDataUtils {

    /**
     * 按照key合并相同的点
     *
     * @param points
     * @return
     */
    @NonNull
    public static List<PlaceModel> mergePointsByKey(List<PlaceModel> points) {
        List<PlaceModel> mergePoints = new ArrayList<>();
        HashMap<Integer, PlaceModel> hasMap = new HashMap<>();
        // Null or empty input returns an empty, mutable list rather than null.
        if (points == null || points.size() == 0) return mergePoints;
        for (PlaceModel point : points) {
            // Null points and points with a negative key or weight are dropped, so only keys from
            // 0 upward are merged and weights can only grow.
            if (point == null || point.key < 0 || point.weight < 0) continue;
            if (!hasMap.containsKey(point.key)) {
                hasMap.put(point.key, point);
            } else {
                // The first point seen for a key is kept and mutated in place, so the caller's
                // object changes. E.g. keys 3, 3, 5 with weights 2, 4, 1 give key 3 weight 6 and
                // key 5 weight 1.
                hasMap.get(point.key).weight += point.weight;
            }
        }
        // HashMap iteration order is unspecified, so the result does not keep the input order.
        mergePoints.addAll(hasMap.values());
        return mergePoints;
    }

    /**
     * 归一化模型大小
     *
     * @param weightBytes 字节数
     * @param sizeUnit    要转换的大小类型
     * @return
     */
    public static float scaleByUnit(float weightBytes, SizeUnit sizeUnit) {
        // Divides by binary powers: BYTE returns the value unchanged, and 3145728 bytes becomes
        // 3.0 for MB. A null unit throws NullPointerException from the switch.
        switch (sizeUnit) {
            case BYTE:
                break;
            case MB:
                weightBytes = weightBytes / (1024f * 1024f);
                break;
            case GB:
                weightBytes = weightBytes / (1024f * 1024f * 1024f);
                break;
        }
        return weightBytes;
    }

    /**
     * 统计点数据大小
     *
     * @param result   点数据
     * @param sizeUnit 要转换的大小类型
     * @return
     */
    public static float totalWeight(List<?> result, SizeUnit sizeUnit) {
        // A null or empty list yields 0 before any unit scaling.
        if (result == null || result.size() == 0) {
            return 0f;
        }
        float totalSize = 0f;
        for (int i = 0; i < result.size(); ++i) {
            int weightBytes = 0;
            Object object = result.get(i);
            // Each element is sized by its runtime type; elements of any other type, and null
            // elements, add 0.
            if (object instanceof PoiModel) {
                weightBytes = estimateInfoSize((PoiModel) object);
            } else if (object instanceof AoiModel) {
                weightBytes = estimateRegionSize((AoiModel) object);
            } else if (object instanceof DbData) {
                weightBytes = estimateDataSize((DbData) object);
            }
            totalSize += weightBytes;
        }
        // Scaling happens once on the float sum, not per element.
        return scaleByUnit(totalSize, sizeUnit);
    }

    /**
     * 估算POI信息大小
     *
     * @param info
     * @return
     */
    public static int estimateInfoSize(PoiModel info) {
        if (info == null) {
            return 0;
        }
        int size = 0;
        if (info.uid != null) {
            // getBytes() counts encoded bytes in the default charset, so multibyte names count
            // more than their character count.
            size += info.uid.getBytes().length;
        }
        if (info.name != null) {
            size += info.name.getBytes().length;
        }
        if (info.location != null) {
            // A present location adds a fixed 16 bytes whatever its contents.
            size += 16;
        }
        return size;
    }

    /**
     * 估算点数据大小
     *
     * @param dbData
     * @return
     */
    public static int estimateDataSize(DbData dbData) {
        if (dbData == null) {
            return 0;
        }
        int size = 0;
        //uid
        if (dbData.uid != null) {
            size += dbData.uid.getBytes().length;
        }
        // The fixed 4, 4 and 8 byte increments are added regardless of the fields, so a record
        // whose nullable fields are all null still measures 16.
        size += 4;
        //dataType
        if (dbData.dataType != null) {
            size += dbData.dataType.getBytes().length;
        }
        //data
        if (dbData.data != null) {
            size += dbData.data.length;
        }
        size += 4;
        //gridId
        if (dbData.gridId != null) {
            // gridId and configHashcode count String.length() characters, unlike uid and dataType,
            // which count encoded bytes.
            size += dbData.gridId.length();
        }
        //configHashcode
        if (dbData.configHashcode != null) {
            size += dbData.configHashcode.length();
        }
        size += 8;
        return size;
    }

    /**
     * 估算行政区划大小
     *
     * @param region
     * @return
     */
    public static int estimateRegionSize(AoiModel region) {
        if (region == null) {
            return 0;
        }
        // No fixed overhead is added, so a region whose uid, name and polygon are all null
        // measures 0.
        int size = 0;
        if (region.uid != null) {
            size += region.uid.getBytes().length;
        }
        if (region.name != null) {
            size += region.name.getBytes().length;
        }
        if (region.polygon != null) {
            size += region.polygon.getBytes().length;
        }
        return size;
    }


    /**
     * Target units for scaleByUnit; MB and GB are 1024-based.
     */
    public enum SizeUnit {
        BYTE,
        MB,
        GB,
    }

    /**
     * 获取城市某个类型的城市数据更新时间
     *
     * @return
     */
    public static long getUpdateTime(CityCategory type, long datasetVersion) {
        PlaceLogger.debugTagged("DataUtils", "getCityDataUpdateTime type::" + type);
        String key = CityDataKeys.updateTimeKey(type);
        // datasetVersion is only the fallback returned when nothing is stored under the key.
        long ret = CacheStore.getInstance().getLong(key, datasetVersion);
        PlaceLogger.debugTagged("DataUtils", "getCityDataUpdateTime key:" + key + " ret:" + ret);
        return ret;
    }

    /**
     * 更新城市某个类型的城市数据更新时间
     *
     * @param type 数据类型
     * @param tm   时间
     * @return 成功返回true, 否则返回false
     */
    public static boolean setUpdateTime(CityCategory type, long tm) {
        PlaceLogger.debugTagged("DataUtils", "setCityDataUpdateTime type::" + type + " tm:" + tm);
        boolean result = false;
        // A null type or a non-positive time is rejected without touching the store, and false is
        // returned.
        if (type != null && tm > 0) {
            String key = CityDataKeys.updateTimeKey(type);
            result = CacheStore.getInstance().putLong(key, tm);
            PlaceLogger.debugTagged("DataUtils", "updateCityDataUpdateTime  key:" + key + " ret:" + result);
        }
        return result;
    }

    /**
     * 缓存数据转为BD09LL坐标的点
     *
     * @param data 缓存数据
     * @return 转换后的点
     */
    public static PlaceModel toBd09Point(CachedDataModel data) {
        if (data != null) {
            // Only the coordinate type tag is set to BD09LL here; no coordinate values are
            // converted. Null input returns null.
            PlaceModel result = new PlaceModel(data)
                    .withCoordinateType(PlaceConst$CoordinateType.BD09LL);
            return result;
        }

        return null;
    }

    /**
     * 缓存数据列表转点列表
     *
     * @param dataList 数据列表
     * @return 转换后的点列表
     */
    public static List<PlaceModel> convertToBd09Points(List<CachedDataModel> dataList) {
        List<PlaceModel> result = new ArrayList<>();
        if (dataList == null || dataList.size() == 0) {
            return result;
        }
        for (CachedDataModel item : dataList) {
            PlaceModel point = toBd09Point(item);
            // Null items are skipped, so the output can be shorter than the input.
            if (point != null) {
                result.add(point);
            }
        }
        return result;
    }

    /**
     * 坐标转换
     *
     * @param p           点
     * @param convertType 转换方式
     */
    public static void convertCoordinate(PlaceModel p, String convertType) {
        double[] temp;
        // Each direction chains two Jni.convertCoord calls, the second fed the first's output, and
        // passes the result to setLocation as (temp[1], temp[0]). Any other convertType string,
        // including null, leaves the point unchanged; p must not be null.
        if ("Bd09llToWgs84".equals(convertType)) {
            temp = Jni.convertCoord(p.longitude, p.latitude, 13);
            temp = Jni.convertCoord(temp[0], temp[1], 16);
            p.setLocation(temp[1], temp[0]);
            p.withCoordinateType(PlaceConst$CoordinateType.WGS84);
        } else if ("Wgs84ToBd09ll".equals(convertType)) {
            temp = Jni.convertCoord(p.longitude, p.latitude, 11);
            temp = Jni.convertCoord(temp[0], temp[1], 1);
            p.setLocation(temp[1], temp[0]);
            p.withCoordinateType(PlaceConst$CoordinateType.BD09LL);
        }
    }


    /**
     * 获取区域覆盖的格子key
     *
     * @param polygon 区域
     * @return 格子key集合
     */
    public static Set<String> getGridKeysForPolygon(AoiModel polygon) {
        // Returns null, not an empty set, for a missing or invalid region, a failed vertex
        // conversion or too few vertices.
        if (polygon == null || !polygon.isValid()) {
            return null;
        }

        List<Pair<Double, Double>> p = getPolygonPoints(polygon);
        // At least four converted points are required.
        if (p == null || p.size() <= 3) {
            return null;
        }

        //获取区域相对于格子的边界
        double left = Double.MAX_VALUE;
        double right = Double.MIN_VALUE;
        double top = Double.MIN_VALUE;
        double bottom = Double.MAX_VALUE;

        for (int i = 0; i < p.size(); i++) {
            // Points from getPolygonPoints carry latitude first, so left and right hold the
            // latitude range and top and bottom the longitude range.
            double lat = p.get(i).first;
            double lng = p.get(i).second;
            if (lat > right) {
                right = lat;
            }
            if (lat < left) {
                left = lat;
            }
            if (lng > top) {
                top = lng;
            }
            if (lng < bottom) {
                bottom = lng;
            }
        }
        // Cell counts per axis: a span up to 0.004 uses one step; larger spans use span × 100000 /
        // 400, truncated, which is span / 0.004. E.g. a span of 0.0123 gives 1230 / 400 = 3, so
        // the loop visits indices 0..3 (four cells).
        int xcount = 1;
        if (Math.abs(right - left) > 0.004) {
            xcount = (int) (Math.abs(right - left) * 100000) / 400;
        }

        int ycount = 1;
        if (Math.abs(top - bottom) > 0.004) {
            ycount = (int) (Math.abs(top - bottom) * 100000) / 400;
        }

        List<GridInfo> region = new ArrayList<GridInfo>();
        // LinkedHashSet drops duplicate keys while keeping insertion order. A cell can be produced
        // by both a row fill and a column fill.
        Set<String> set = new LinkedHashSet<>();
        // The bounds are inclusive, which adds one step past the box so the far edge is covered.
        // Cell origins advance by 0.004 from the minimum corner.
        for (int x = 0; x <= xcount; x++) {
            for (int y = 0; y <= ycount; y++) {
                GridInfo grid = new GridInfo(left + x * 0.004, bottom + y * 0.004);
                region.add(grid);
            }
        }
        // fillGridGaps returns whole rows or columns for indices missing between the lattice's min
        // and max indices. It never returns the input cells themselves.
        List<GridInfo> fillGrids = CityDataUtils.fillGridGaps(region);
        if (fillGrids != null && fillGrids.size() > 0) {
            region.addAll(fillGrids);
        }

        for (GridInfo g : region) {
            set.add(g.getFullKey());
        }
        return set;
    }

    /**
     * Converts each parsed vertex with two chained Jni.convertCoord calls and stores (second
     * result, first result). Any failed or malformed conversion discards the whole polygon by
     * returning null.
     */
    public static List<Pair<Double, Double>> getPolygonPoints(AoiModel region) {
        if (region == null || !region.isValid()) {
            return null;
        }

        List<Pair<Double, Double>> p = parsePolygon(region.polygon);
        if (p == null) {
            return null;
        }
        List<Pair<Double, Double>> result = new ArrayList<>();
        double[] temp;
        for (int i = 0; i < p.size(); i++) {
            Pair<Double, Double> pair = p.get(i);
            // parsePolygon stores the second text field first, so pair.second is passed as the
            // first argument to Jni and pair.first as the second.
            double lng = pair.second;
            double lat = pair.first;
            temp = Jni.convertCoord(lng, lat, 12);
            if (temp == null || temp.length != 2) {
                return null;
            }

            temp = Jni.convertCoord(temp[0], temp[1], 1);
            if (temp == null || temp.length != 2) {
                return null;
            }

            result.add(new Pair<>(temp[1], temp[0]));
        }
        return result;
    }

    /**
     * 求区域的质心
     *
     * @param region
     * @return
     */
    public static Pair<Double, Double> getRegionCentroid(AoiModel region) {
        Pair<Double, Double> centroid = null;
        if (region == null || TextUtils.isEmpty(region.polygon)) {
            return centroid;
        }
        // Same per-vertex conversion as getPolygonPoints, but without the isValid check. A region
        // with a non-empty polygon that fails any conversion returns null.
        List<Pair<Double, Double>> p = parsePolygon(region.polygon);
        List<Pair<Double, Double>> list = new ArrayList<>();
        for (int i = 0; i < p.size(); i++) {
            Pair<Double, Double> pair = p.get(i);
            double lng = pair.second;
            double lat = pair.first;
            double[] temp = Jni.convertCoord(lng, lat, 12);
            if (temp == null || temp.length != 2) {
                return centroid;
            }

            temp = Jni.convertCoord(temp[0], temp[1], 1);
            if (temp == null || temp.length != 2) {
                return centroid;
            }

            list.add(new Pair<Double, Double>(temp[1], temp[0]));
        }

        // The centroid is taken in the converted coordinates, so it has the same (latitude,
        // longitude) order as getPolygonPoints.
        centroid = computeCentroid(list);

        return centroid;
    }

    /**
     * Computes the centroid by the shoelace formula over the closed ring. Each edge from vertex
     * i-1 to vertex i (the index wraps to 0 at the end) adds its signed term, and both sums are
     * divided by the signed area, so vertex orientation cancels out. E.g. the square
     * (0,0),(1,0),(1,1),(0,1) gives area -1 and centroid (0.5, 0.5). An empty list gives 0/0,
     * which is NaN.
     */
    public static Pair<Double, Double> computeCentroid(List<Pair<Double, Double>> list) {

        double area = 0.0;  // A = Σ (xi*yi+1-xi+1*yi)/2
        double xtemp = 0.0;
        double ytemp = 0.0;

        for (int i = 1; i <= list.size(); i++)  // cycle all edges
        {
            double xi = list.get(i % list.size()).first;
            double yi = list.get(i % list.size()).second;
            double xi1 = list.get(i - 1).first;
            double yi1 = list.get(i - 1).second;

            double tmp = (xi * yi1 - xi1 * yi) / 2.0;

            area += tmp; // Σ (xi*yi+1-xi+1*yi)/2
            // Cx = Σ (xi+xi+1)*(xi*yi+1-xi+1*yi)/6*A
            xtemp += tmp * (xi + xi1) / 3.0;
            // Cy = Σ (yi+yi+1)*(xi*yi+1-xi+1*yi)/6*A
            ytemp += tmp * (yi + yi1) / 3.0;
        }
        return new Pair((Double) (xtemp / area), (Double) (ytemp / area));
    }

    /**
     * 格式化边界点,解析格式lng,lat|lng,lat|
     *
     * @param s 边界点String数据
     * @return 格式化数据
     */
    public static List<Pair<Double, Double>> parsePolygon(String s) {
        List<Pair<Double, Double>> ret = new ArrayList<>();
        if (TextUtils.isEmpty(s)) {
            return ret;
        }
        // Entries are split on '|'. Empty entries, such as one after a trailing '|', and entries
        // without exactly two comma fields are skipped.
        String[] coos = s.split("\\|");

        for(int j = 0; j < coos.length; j++) {
            String cyxxi = coos[j];
            if(!TextUtils.isEmpty(cyxxi)) {
                String[] t = cyxxi.split(",");
                if(t != null && t.length == 2) {
                    // The fields are swapped: "1.5,2.5" yields the pair (2.5, 1.5). A non-numeric
                    // field throws NumberFormatException out of this method.
                    Double one = Double.parseDouble(t[1]);
                    Double two = Double.parseDouble(t[0]);
                    ret.add(new Pair(one, two));
                }
            }
        }
        return ret;
    }

    /**
     * 找出格子中哪些没有覆盖的位置
     *
     * @param fixIndex
     * @param compareIndex
     * @param grids
     * @param isServeLat
     * @return
     */
    public static Vector<Integer> findGapIndices(int fixIndex, int compareIndex, List<GridInfo> grids, boolean isServeLat) {
        // Scans every grid for each index in the inclusive range and records indices that no grid
        // has, so the cost is range length times grid count. E.g. latitude indices {3, 5} over
        // 3..5 give [4]. If fixIndex exceeds compareIndex, the result is empty.
        Vector<Integer> gaps = new Vector<Integer>();
        for (int i = fixIndex; i <= compareIndex; i++) {
            boolean isFindIt = false;
            for (GridInfo k : grids) {
                int value = isServeLat ? k.getLatIndex() : k.getLngIndex();
                if (value == i) {
                    isFindIt = true;
                    break;
                }
            }
            if (!isFindIt) {
                gaps.add(i);
            }
        }
        return gaps;
    }

    /**
     * 填充格子空隙
     *
     * @param grids
     * @return
     */
    public static List<GridInfo> fillGridGaps(List<GridInfo> grids) {
        List<GridInfo> fillGrids = new ArrayList<GridInfo>();
        // The bounds start at the opposite extremes, so an empty list leaves min above max and
        // produces no fills; a null list throws.
        int maxLatIndex = Integer.MIN_VALUE;
        int minLatIndex = Integer.MAX_VALUE;
        int maxLngIndex = Integer.MIN_VALUE;
        int minLngIndex = Integer.MAX_VALUE;
        for (int i = 0; i < grids.size(); i++) {
            int latIndex = grids.get(i).getLatIndex();
            int lngIndex = grids.get(i).getLngIndex();

            if (latIndex >= maxLatIndex) {
                maxLatIndex = latIndex;
            }
            if (latIndex <= minLatIndex) {
                minLatIndex = latIndex;
            }
            if (lngIndex >= maxLngIndex) {
                maxLngIndex = lngIndex;
            }
            if (lngIndex <= minLngIndex) {
                minLngIndex = lngIndex;
            }
        }
        // Each missing latitude index gets a full row across the longitude index range, then each
        // missing longitude index gets a full column across the latitude range. E.g. latitude
        // indices {3, 5} and longitude indices {7, 8} add (7,4) and (8,4).
        List<Integer> gaps = findGapIndices(minLatIndex, maxLatIndex, grids, true);
        for (int i = 0; i < gaps.size(); i++) {
            Integer latIndex = gaps.get(i);
            for (int j = minLngIndex; j <= maxLngIndex; j++) {
                // Arguments are passed as (value from the longitude index range, gap latitude
                // index).
                GridInfo grid = new GridInfo(j, latIndex);
                fillGrids.add(grid);

            }
        }
        List<Integer> gaps2 = findGapIndices(minLngIndex, maxLngIndex, grids, false);
        for (int i = 0; i < gaps2.size(); i++) {
            Integer lngIndex = gaps2.get(i);
            for (int j = minLatIndex; j <= maxLatIndex; j++) {
                GridInfo grid = new GridInfo(lngIndex, j);
                fillGrids.add(grid);
            }
        }
        return fillGrids;
    }

    /**
     * 保存城市数据模型
     *
     * @param model 城市数据模型
     * @return 是否成功
     */
    public static boolean saveCityModel(CityDataModel model) {
        PlaceLogger.debugTagged("DataUtils", "saveCityDataModel model:" + model);
        // Null or invalid models are not written, and false is returned.
        if (model == null || !model.isValid()) {
            return false;
        }
        boolean ret = false;
        final Gson gson = new Gson();
        final String json = gson.toJson(model);
        if (!TextUtils.isEmpty(json)) {
            // The key is the fixed prefix plus cityCode, which must match the key built in
            // loadCityModel.
            String key = "city_data_support_types_" + model.cityCode;
            ret = CacheStore.getInstance().putString(key, json);
            PlaceLogger.debugTagged("DataUtils", "saveCityDataModel  key:" + key + " ret:" + ret);
        }

        return ret;
    }

    /**
     * 读取城市数据模型
     *
     * @param cityCode 城市码
     * @return 城市数据模型
     */
    @NonNull
    public static CityDataModel loadCityModel(int cityCode) {
        PlaceLogger.debugTagged("DataUtils", "loadCityDataModel model:" + cityCode);
        // Starts from a default model, so a missing entry still returns a non-null object. A
        // stored JSON value replaces that model entirely.
        CityDataModel model = new CityDataModel();
        String key = "city_data_support_types_" + cityCode;
        String json = CacheStore.getInstance().getString(key, "");
        if (!TextUtils.isEmpty(json)) {
            Gson gson = new Gson();
            model = gson.fromJson(json, CityDataModel.class);
        }
        PlaceLogger.debugTagged("DataUtils", "loadCityDataModel  key:" + key + " ret:" + model);
        return model;
    }

    /**
     * 从缓存获取城市码
     *
     * @return
     */
    public static GeocodeResultModel getCachedCity(double lat, double lng, int distanceThreshold, long expiredTime) {
        // The result keeps its defaults unless the cached entry matches; a match sets status 0 and
        // the cached city code.
        GeocodeResultModel model = new GeocodeResultModel();

        String key = "cached_city_code";
        String json = CacheStore.getInstance().getString(key, "");
        if (!TextUtils.isEmpty(json)) {
            Gson gson = new Gson();
            LocationQuery cachedCityCode = gson.fromJson(json, LocationQuery.class);
            long tm = System.currentTimeMillis();
            if (cachedCityCode != null && PathUtils.isValidLatLng(cachedCityCode.lat, cachedCityCode.lng)) {
                float dis = CoordinateConverter.distanceMeters(lat, lng, cachedCityCode.lat, cachedCityCode.lng);
                long cha = tm - cachedCityCode.timestamp;
                // A match needs the query point strictly closer than distanceThreshold metres to
                // the cached point, and now minus the stored timestamp strictly below expiredTime.
                // E.g. a cached point 2000 m away with a threshold of 1000 misses at any age.
                if (dis < distanceThreshold && cha < expiredTime) {
                    model.status = 0;
                    model.result = new GeocodeResultModel.CityResult(cachedCityCode.cityCode);
                }
            }
        }
        return model;
    }

    /**
     * 缓存城市码
     *
     * @param lat          纬度
     * @param lng          经度
     * @param cityCode     城市码
     * @param tm           时间
     * @return
     */
    public static boolean cacheCityCode(double lat, double lng, int cityCode, long tm) {
        // Only one entry exists: each call overwrites the single fixed key that getCachedCity
        // reads. Invalid coordinates, or a non-positive city code or time, store nothing and
        // return false.
        if (PathUtils.isValidLatLng(lat, lng) && cityCode > 0 && tm > 0) {
            LocationQuery city = new LocationQuery().withCityCode(cityCode).withLat(lat).withLng(lng).withTimestamp(tm);
            Gson gson = new Gson();
            String json = gson.toJson(city);
            if (!TextUtils.isEmpty(json)) {
                return CacheStore.getInstance().putString("cached_city_code", json);
            }
        }
        return false;
    }

    /**
     * 把Set里面的元素按照|组织到一起
     *
     * @param set 字符串集合
     * @return 满足格式的字符串
     */
    public static String joinWithPipe(Set<String> set) {
        if (set == null) {
            return null;
        }

        // Appends '|' after each element, then removes the last one. E.g. {a, b} gives "a|b". An
        // empty set gives "" and null gives null; order follows the set's iteration.
        StringBuilder sb = new StringBuilder();
        for (String s : set) {
            sb.append(s).append("|");
        }

        if (sb.length() > 0) {
            sb.deleteCharAt(sb.length() - 1);
        }

        return sb.toString();
    }

    /**
     * 判断点数据是否非交通站点
     *
     * @param poi 点数据
     * @return boolean 是否非交通站点
     */
    public static boolean isNonTransit(PlaceType poi) {
        return !isTransitStation(poi);
    }

    /**
     * 判断点数据是否公交、地铁站点
     *
     * @param poi 点数据
     * @return boolean 是否交通站点
     */
    public static boolean isTransitStation(PlaceType poi) {
        // Only the bus-station and subway-station categories count as transit; any other category
        // is non-transit.
        PlaceCategory category = PlaceCategory.fromPlaceType(poi);
        return (category == PlaceCategory.BUS_STATION
                || category == PlaceCategory.SUBWAY_STATION);
    }

    /**
     * 把点数据按type分类
     *
     * @param listInfo 点数据
     * @return 分类后的点数据
     */
    public static List<PlaceModel> groupByDataType(List<PlaceModel> listInfo) {
        List<PlaceModel> ret = new ArrayList<>();
        if (listInfo == null || listInfo.size() == 0) {
            return ret;
        }
        List<PlaceModel> busPoints = new ArrayList<>();
        List<PlaceModel> cityPoints = new ArrayList<>();
        List<PlaceModel> others = new ArrayList<>();

        for (PlaceModel bd09Info : listInfo) {
            // Null points, points with a NONE data type, and points whose category maps to NONE
            // are dropped.
            if (bd09Info == null || bd09Info.dataType == PlaceDataType.NONE) {
                continue;
            }

            CityCategory cityCategory = CityCategory.fromDataType(bd09Info.dataType);
            if (cityCategory == CityCategory.CITY) {
                cityPoints.add(bd09Info);
            } else if (cityCategory == CityCategory.CITY_BUS) {
                busPoints.add(bd09Info);
            } else if (cityCategory != CityCategory.NONE) {
                others.add(bd09Info);
            }
        }

        // Only city points are merged by key; bus and other points keep their order and
        // duplicates. The output is the merged city points, then bus points, then the others.
        List<PlaceModel> cityRet = mergePointsByKey(cityPoints);
        ret.addAll(cityRet);
        ret.addAll(busPoints);
        ret.addAll(others);
        return ret;
    }

    /**
     * 中心点周围格子key
     *
     * @param latitude  纬度
     * @param longitude 经度
     * @param grids
     * @return 是否更新
     */
    public static boolean collectNeighborGrids(double latitude, double longitude, List<String> grids) {
        boolean updated = false;

        // Builds the cell at the point plus its eight neighbours, each one 0.004-degree step away
        // in latitude, longitude or both.
        List<GridInfo> neibors = new ArrayList<>(9);
        double ratio = 0.004;

        GridInfo user = new GridInfo(latitude, longitude);
        neibors.add(user);

        // 周围8个格子
        neibors.add(new GridInfo(latitude - ratio, longitude - ratio));
        neibors.add(new GridInfo(latitude, longitude - ratio));
        neibors.add(new GridInfo(latitude + ratio, longitude - ratio));
        neibors.add(new GridInfo(latitude - ratio, longitude));
        neibors.add(new GridInfo(latitude + ratio, longitude));
        neibors.add(new GridInfo(latitude - ratio, longitude + ratio));
        neibors.add(new GridInfo(latitude, longitude + ratio));
        neibors.add(new GridInfo(latitude + ratio, longitude + ratio));

        // The return value reports only whether fillGridGaps added cells, not whether any keys
        // were appended.
        List<GridInfo> grids4Sure = CityDataUtils.fillGridGaps(neibors);
        if (grids4Sure != null && grids4Sure.size() > 0) {
            neibors.addAll(grids4Sure);
            updated = true;
        }

        // Keys are appended to the caller's list without deduplication; with a null list nothing
        // is appended.
        if (grids != null) {
            for (GridInfo g : neibors) {
                grids.add(g.getFullKey());
            }
        }

        return updated;
    }


}
