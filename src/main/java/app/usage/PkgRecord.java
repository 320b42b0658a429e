/*
 * Accumulates a package's usage count and time, plus the set of distinct ids it was reported
 * under, which PeriodTracker compares against a threshold.
 */
package app.usage;

import java.util.HashSet;
import java.util.Set;

public class PkgRecord {
    private int id;
    private String pkgName;
    private double time;
    private double numbers;
    /**
     * Distinct ids seen so far; it starts with the constructor's id.
     */
    private Set<Integer> ids = new HashSet<>();


    public PkgRecord(String pkgName, double numbers, double time, int id) {
        this.pkgName = pkgName;
        this.numbers = numbers;
        this.time = time;
        this.id = id;
        addId(id);
    }

    private void addId(Integer id) {
        ids.add(id);
    }

    public int getId() {
        return this.id;
    }

    public String getPkgName() {
        return this.pkgName;
    }

    public int getIdCount() {
        return ids.size();
    }

    public double getNumbers() {
        return this.numbers;
    }

    public double getTime() {
        return this.time;
    }

    /**
     * Adds the other record's totals but only its own id, not its whole id set. A repeated id
     * leaves getIdCount unchanged.
     */
    public void merge(PkgRecord pkgRec) {
        this.numbers += pkgRec.getNumbers();
        this.time += pkgRec.getTime();
        ids.add(pkgRec.getId());
    }


    /**
     * Changes the totals without touching ids.
     */
    public void addValues(double numbers, double time) {
        this.numbers += numbers;
        this.time += time;
    }

}
