/*
 * Wraps an ArrayList of points with Euclidean distance and an eps-neighbourhood query for DBSCAN.
 * The list is shared by reference: setPointsList stores the caller's list and getPointsList
 * returns it.
 */
package com.oplus.elvivia.internal.api.algorithm.dbscan;

import java.util.ArrayList;
import java.util.List;

public class SetOfPoints {
    private ArrayList<Point> points;

    public SetOfPoints() {
        this.points = new ArrayList<>();
    }

    protected double distance(Point point1, Point point2) {
        double dist = 0;

        List<Double> coordinate1 = point1.getCoordinate();
        List<Double> coordinate2 = point2.getCoordinate();
        // Loops over the first point's coordinates, so the second point needs at least as many;
        // for example (0,0) and (3,4) give 9 + 16 = 25 and a distance of 5.
        for (int i = 0; i < coordinate1.size(); i++) {
            dist += Math.pow(coordinate1.get(i) - coordinate2.get(i), 2);
        }

        dist = Math.sqrt(dist);
        return dist;
    }

    public void append(Point point) {
        this.points.add(point);
    }

    public void changeClIds(SetOfPoints setOfPoints, int clId) {
        for (int i = 0; i < setOfPoints.size(); i++) {
            Point point = setOfPoints.get(i);
            point.setClId(clId);
        }
    }

    public void changeClIds(Point point, int clId) {
        point.setClId(clId);
    }

    public void delete(Point point) {
        // Point does not override equals, so this removes the first entry that is the same object.
        this.points.remove(point);
    }

    public Point first() {
        // Throws IndexOutOfBoundsException when the set is empty.
        return this.points.get(0);
    }

    public Point get(int pos) {
        return this.points.get(pos);
    }

    public ArrayList<Point> getPointsList() {
        return this.points;
    }

    public boolean isEmpty() {
        return this.points.isEmpty();
    }

    /**
     * Return all points within point1's eps distance (boundary included)
     * @param point1 point1
     * @param eps the epsilon value
     * @return All points within point1's eps distance (boundary included)
     */
    public SetOfPoints regionQuery(Point point1, double eps) {
        SetOfPoints result = new SetOfPoints();
        for (Point point2 : this.points) {
            double distance = this.distance(point1, point2);
            // The query point is also in the set at distance 0, so the result includes it and
            // counts toward minPts; with eps 5, (3,4) is kept for the query point (0,0).
            if (distance <= eps) {
                result.append(point2);
            }
        }
        return result;
    }

    public void setPointsList(ArrayList<Point> points) {
        this.points = points;
    }

    public int size() {
        return this.points.size();
    }
}
