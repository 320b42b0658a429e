/*
 * Value object holding a timestamp, a name and a detail string, all fixed at construction and only
 * read through getters.
 */
package app.training;

public class EventRecord {
    private final long timestamp;
    private final String name;
    private final String detail;

    public EventRecord(long timestamp,String name,String detail){
        this.timestamp = timestamp;
        this.name = name;
        this.detail = detail;
    }


    public String getDetail() {
        return detail;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getName() {
        return name;
    }
}
