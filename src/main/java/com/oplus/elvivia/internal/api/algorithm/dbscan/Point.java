/*
 * Holds one point for clustering: a coordinate list, an id, a cluster id and an optional time.
 * Each constructor starts clId at -2, meaning not classified yet. DBSCAN later sets it to -1 for
 * noise or to a cluster index from 0 upward.
 */
package com.oplus.elvivia.internal.api.algorithm.dbscan;

import androidx.annotation.NonNull;

import java.util.LinkedList;

public class Point implements Cloneable {
    private LinkedList<Double> coordinate;
    private final int id;
    private int clId;
    private long time;

    public Point(double... coordinates) {
        // This resolves to Point(int, double...), so the id is 0 and the time stays 0.
        this(0, coordinates);
    }

    @NonNull
    @Override
    protected Object clone() throws CloneNotSupportedException {
        LinkedList<Double> coordinateListTemp = new LinkedList<>();
        for (double coordinate : this.coordinate) {
            coordinateListTemp.add(coordinate);
        }
        // super.clone copies id, clId and time; only the coordinate list needs replacing, so that
        // a copy and its original never share one list.
        Point point = (Point) super.clone();
        point.coordinate = coordinateListTemp;
        return point;
    }

    public int getClId() {
        return this.clId;
    }

    public LinkedList<Double> getCoordinate() {
        return this.coordinate;
    }

    public int getId() {
        return this.id;
    }

    public long getTime() {
        return this.time;
    }

    public void setClId(int clusterId) {
        this.clId = clusterId;
    }

    public Point() {
        // The single int argument picks Point(int), giving id 0 with no coordinates.
        this(0);
    }

    public Point(int id, double... coordinates) {
        this.id = id;
        this.coordinate = new LinkedList<>();
        // -2: not classified yet
        this.clId = -2;

        for (double coordinate : coordinates) {
            this.coordinate.add(coordinate);
        }
    }

    public Point(long time, int id, double... coordinates) {
        this(id, coordinates);
        this.time = time;
    }

    public Point(long timeStamp, double... coordinate) {
        // The int literal 0 picks Point(int, double...), so the id is 0, then the time is set.
        this(0, coordinate);
        time = timeStamp;
    }

    public Point(int id) {
        this.id = id;
        this.coordinate = new LinkedList<>();
        // -2: not classified yet
        this.clId = -2;
    }
}
