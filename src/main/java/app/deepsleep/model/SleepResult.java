package app.deepsleep.model;

/**
 * The last night's sleep: sleep and wake times in milliseconds.
 */
public class SleepResult {
    private long sleepTime;
    private long wakeTime;

    public SleepResult(long sleepTime, long wakeTime) {
        this.sleepTime = sleepTime;
        this.wakeTime = wakeTime;
    }

    public long getSleepTime() {
        return sleepTime;
    }

    public void setSleepTime(long sleepTime) {
        this.sleepTime = sleepTime;
    }

    public long getWakeTime() {
        return wakeTime;
    }

    public void setWakeTime(long wakeTime) {
        this.wakeTime = wakeTime;
    }

    @Override
    public String toString() {
        return "SleepResult{sleepTime=" + sleepTime + ", wakeTime=" + wakeTime + '}';
    }
}
