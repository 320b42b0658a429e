/*
 * Snaps a longitude/latitude pair onto a square grid and carries the result across Android
 * parcels. Coordinates in degrees are scaled by 100000, divided by the grid size and rounded to
 * integer indexes. The cell center is then rebuilt from those indexes, and the index-based
 * constructors use the same formula.
 */
package com.baidu.norvolix.inner.data;

import android.os.Parcel;
import android.os.Parcelable;

public class GridInfo implements Parcelable {

    // 网格索引与网格大小
    public int latIndex = 0;
    public int lngIndex = 0;
    public int gridSize = 0;

    // 经纬度
    public double gridLng = .0;
    public double gridLat = .0;

    /**
     * 单位是m
     *
     * @param lng       经度
     * @param lat       纬度
     * @param grid_size 网格大小
     */
    public GridInfo(double lng, double lat, int grid_size) {

        // gridSize must be non-zero for the divisions below. Example with the default 400: lat
        // 39.915 scales to 3991500, divides to 9978.75 and rounds to latIndex 9979, giving gridLat
        // 9979 * 400 / 100000 = 39.916.
        gridSize = grid_size;
        double lat_result = lat * 100000;
        double lng_result = lng * 100000;
        lat_result = lat_result / gridSize;
        lng_result = lng_result / gridSize;

        // 计算网格中心点的经纬度
        latIndex = (int) Math.round(lat_result);
        lngIndex = (int) Math.round(lng_result);
        gridLng = (double) lngIndex * gridSize / 100000.0;
        gridLat = (double) latIndex * gridSize / 100000.0;
    }

    /**
     * 使用默认网络精度创建 Grid
     *
     * @param lng 经度
     * @param lat 纬度
     */
    public GridInfo(double lng, double lat) {
        this(lng, lat, 400);
    }

    /**
     * @return latIndex_lngIndex_gridSize
     */
    public String getFullKey() {
        // Includes gridSize, so equal indexes on grids of different sizes give different keys.
        StringBuilder builder = new StringBuilder();
        builder.append(latIndex).append('_')
                .append(lngIndex).append('_')
                .append(gridSize);

        return builder.toString();
    }

    /**
     * @return latIndex_lngIndex
     */
    public String getCellKey() {
        // Leaves out gridSize, so cells with the same indexes but different sizes share this key.
        StringBuilder builder = new StringBuilder();
        builder.append(latIndex).append('_')
                .append(lngIndex);
        return builder.toString();
    }


    public int getLatIndex() {
        return latIndex;
    }

    public int getLngIndex() {
        return lngIndex;
    }

    public double getGridLng() {
        return gridLng;
    }

    public double getGridLat() {
        return gridLat;
    }

    @Override
    public String toString() {

        StringBuilder builder = new StringBuilder();
        builder.append("gridinfo = ")
                .append(getCellKey()).append('_')
                .append(getGridLat()).append('_')
                .append(getGridLng());

        return builder.toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order must match the read order in the Parcel constructor below.
        dest.writeInt(latIndex);
        dest.writeInt(lngIndex);
        dest.writeDouble(gridLng);
        dest.writeDouble(gridLat);
        dest.writeInt(gridSize);
    }

    public static final Creator<GridInfo> CREATOR = new Creator<GridInfo>() {
        @Override
        public GridInfo createFromParcel(Parcel source) {
            return new GridInfo(source);
        }

        @Override
        public GridInfo[] newArray(int size) {
            return new GridInfo[size];
        }
    };

    /**
     * Reads in the order writeToParcel wrote; the center is taken as written, not recomputed.
     */
    public GridInfo(Parcel parcel) {
        latIndex = parcel.readInt();
        lngIndex = parcel.readInt();
        gridLng = parcel.readDouble();
        gridLat = parcel.readDouble();
        gridSize = parcel.readInt();
    }


    /**
     * Takes the longitude index before the latitude index, then derives the center with the same
     * formula as the coordinate constructor.
     */
    public GridInfo(int lngIndex, int latIndex, int gridSize) {
        this.gridSize = gridSize;
        this.latIndex = latIndex;
        this.lngIndex = lngIndex;
        gridLng = (double) getLngIndex() * gridSize / 100000.0;
        gridLat = (double) getLatIndex() * gridSize / 100000.0;
    }

    public GridInfo(int lngIndex, int latIndex) {
        this(lngIndex, latIndex, 400);
    }
}
