package app.deepsleep.model;

import java.util.Locale;
import java.util.Objects;

/**
 * One DBSCAN parameter set of the sleep-alarm training: minimum points, radius and the number of
 * days of points used, plus the side (0 sleep, 1 wake) it was trained for. Used as a map key.
 */
public class TrainParams {
    private final int minPts;
    private final double eps;
    private final int days;
    private int type = -1;

    public TrainParams(int minPts, double eps, int days) {
        this.minPts = minPts;
        this.eps = eps;
        this.days = days;
    }

    public int getMinPts() {
        return minPts;
    }

    public double getEps() {
        return eps;
    }

    public int getDays() {
        return days;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * The parameters as stored with a prediction, e.g. "3,0.50,14".
     */
    public String getConfigString() {
        return String.format(Locale.ENGLISH, "%d,%.2f,%d", minPts, eps, days);
    }

    public String toParamString() {
        return String.format(Locale.ENGLISH, "minPts=%d eps=%.2f days=%d type=%d", minPts, eps, days, type);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TrainParams)) {
            return false;
        }
        TrainParams other = (TrainParams) obj;
        return minPts == other.minPts && Double.compare(eps, other.eps) == 0
                && days == other.days && type == other.type;
    }

    @Override
    public int hashCode() {
        return Objects.hash(minPts, eps, days, type);
    }

    @Override
    public String toString() {
        return "TrainParams{" + toParamString() + '}';
    }
}
