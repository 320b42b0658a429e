/*
 * Plain holder that pairs a name with a long timestamp starting at 0; getTimestamp boxes the
 * value, so it never returns null.
 */
package model;

public class NameStamp {
    private String name;
    private long timestamp = 0L;

    public String getName() {
        return name;
    }

    public Long getTimestamp() {
        return timestamp;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTimestamp(long time) {
        this.timestamp = time;
    }
}
