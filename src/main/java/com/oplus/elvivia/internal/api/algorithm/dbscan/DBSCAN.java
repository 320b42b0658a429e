package com.oplus.elvivia.internal.api.algorithm.dbscan;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Cluster labels are -2 for unclassified, -1 for noise, and 0 or more for cluster ids.
 */
public class DBSCAN {
    private final SetOfPoints noisePoints = new SetOfPoints();
    private final int minPts;
    private final double eps;
    private final SetOfPoints points;
    private final HashMap<Integer, SetOfPoints> clusters = new HashMap<>();

    /**
     * Clustering labels the clones, never the caller's points. If setPoints is given, it is reused
     * and its list is replaced.
     */
    public DBSCAN(ArrayList<Point> points, double eps, int minPts, SetOfPoints setPoints) {
        this.points = this.copyPoints(points, setPoints);
        this.eps = eps;
        this.minPts = minPts;
    }

    /**
     * Copy {@link Point} to {@link SetOfPoints}.
     * @param points points to copy
     * @param setOfPoints SetOfPoints to copy to
     * @return A deep copy version of points
     */
    private SetOfPoints copyPoints(ArrayList<Point> points, SetOfPoints setOfPoints) {
        // A point whose clone fails is left out of the run.
        ArrayList<Point> tempPoints = new ArrayList<>();
        for (Point point : points) {
            try {
                tempPoints.add((Point)point.clone());
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
        }
        if (setOfPoints == null) {
            setOfPoints = new SetOfPoints();
        }
        setOfPoints.setPointsList(tempPoints);
        return setOfPoints;
    }

    /**
     * Validate the points to do the clustering.
     * @param points ArrayList of {@link Point}
     * @return if all points are valid, return true, else return false.
     */
    private boolean validatePoints(ArrayList<Point> points) {
        // Requires minPts > 0, eps > 0, a non-empty list, and that each point has the same
        // dimension as the next. Comparing neighbours is enough, because equality carries through
        // the whole list.
        boolean result = false;
        if (this.minPts > 0 && this.eps > 0) {
            if (points != null && points.size() > 0) {
                result = true;
                for (int i = 0; i < points.size() - 1; i++) {
                    List<Double> coordinates1 = points.get(i).getCoordinate();
                    List<Double> coordinates2 = points.get(i + 1).getCoordinate();
                    if (coordinates1 == null || coordinates2 == null ||
                            coordinates1.size() != coordinates2.size()) {
                        return false;
                    }
                }
            }
        }
        return result;
    }

    /**
     * Run the DBSCAN algorithm, assign clusters to the points.
     * @param points objects of {@link SetOfPoints} to cluster
     */
    private void assignClusters(SetOfPoints points) {
        int clusterCount = 0;
        // The id advances only when a cluster actually forms, so ids run 0, 1, 2 with no gaps.
        for (int i = 0; i < points.size(); i++) {
            Point point = points.get(i);
            // -2: not classified yet
            if (point.getClId() != -2) {
                continue;
            }

            if (this.expandCluster(points, point, clusterCount)) {
                clusterCount++;
            }
        }

        // Grouping happens after all expansion, because a point marked noise earlier may since
        // have joined a cluster as a border point.
        for (int i = 0; i < points.size(); i++) {
            int clId = points.get(i).getClId();
            Point point = points.get(i);

            // -1: noise
            if (clId == -1) {
                this.noisePoints.append(point);
                continue;
            }

            SetOfPoints clusterPointsSet = this.clusters.get(clId);
            if (clusterPointsSet == null) {
                clusterPointsSet = new SetOfPoints();
                this.clusters.put(clId, clusterPointsSet);
            }

            clusterPointsSet.append(point);
        }
    }

    /**
     * Expand point to the same cluster.
     * @param points objects of {@link SetOfPoints} to cluster
     * @param point object fo {@link Point} to cluster
     * @param clusterId Id of the cluster points belong
     * @return If points expand success, return true, else return false.
     */
    private boolean expandCluster(SetOfPoints points, Point point, int clusterId) {
        // The query includes the point itself. With minPts 3, the point plus two neighbours makes
        // a core point.
        SetOfPoints seeds = points.regionQuery(point, this.eps);
        if (seeds.size() < this.minPts) { // no core point
            // This noise label can later be overwritten if the point lies near another cluster's
            // core.
            points.changeClIds(point, -1);
            return false;
        }

        // all points in seeds are density reachable from point
        points.changeClIds(seeds, clusterId);

        // remove point itself
        seeds.delete(point);

        while (!seeds.isEmpty()) {
            Point currentP = seeds.first();
            SetOfPoints result = points.regionQuery(currentP, this.eps);

            // Only core points grow the cluster. Border points get the label but add no
            // neighbours.
            if (result.size() >= this.minPts) {
                for (int i = 0; i < result.size(); i++) {
                    Point resultP = result.get(i);
                    int clId = resultP.getClId();

                    // Only unclassified points are queued. The relabel below then keeps the same
                    // point from being queued twice.
                    if (clId == -2 || clId == -1) {
                        if (clId == -2) {
                            seeds.append(resultP);
                        }
                    }

                    points.changeClIds(resultP, clusterId);
                }
            }

            // Removes by identity, since Point does not override equals.
            seeds.delete(currentP);
        }

        return true;
    }

    /**
     * Run the cluster.
     * @return return 1 if run successful, return -1 if failed.
     */
    public int execCluster() {
        // On invalid input, the point labels are left untouched.
        if (this.points == null || !this.validatePoints(this.points.getPointsList())) {
            return -1;
        }

        this.assignClusters(this.points);
        return 1;
    }

    /**
     * Get the clustered points
     * @return A hashMap contains classified points
     */
    public HashMap<Integer, ArrayList<Point>> getClusterResult() {
        // Returns null when no cluster formed, even if every point was noise.
        if (this.clusters.size() == 0) {
            return null;
        }

        HashMap<Integer, ArrayList<Point>> result = new HashMap<>();

        for (Map.Entry<Integer, SetOfPoints> next : this.clusters.entrySet()) {
            if (next.getValue().isEmpty()) {
                continue;
            }

            // The returned lists are the internal ones, not copies.
            result.put(next.getKey(), next.getValue().getPointsList());
        }

        if (this.noisePoints.size() > 0) {
            // Noise goes under key -1, which cannot clash with cluster ids starting at 0.
            result.put(-1, this.noisePoints.getPointsList());
        }

        return result;
    }
}
