/*
 * Holds one period's totals and its two ranked package-name lists, stored as given. getDays
 * returns the value PeriodTracker.buildResult passes as its periodId.
 */
package app.usage;

import java.util.List;

public class TrainResult {
    private int days;
    private double time;
    private double numbers;
    private List<String> topNumbers;
    private List<String> topTime;

    public TrainResult(int days, double numbers, double time, List<String> topNumbers, List<String> topTime) {
        this.days = days;
        this.numbers = numbers;
        this.time = time;
        this.topNumbers = topNumbers;
        this.topTime = topTime;
    }

    public double getTime() {
        return time;
    }

    public List<String> getTopNumbers() {
        return topNumbers;
    }

    public double getNumbers() {
        return numbers;
    }

    public List<String> getTopTime() {
        return topTime;
    }

    public int getDays() {
        return days;
    }

}
