package app.deepsleep.model;

/**
 * Base of the screen and boot records read for deep-sleep training: each has a date string and a
 * time in milliseconds.
 */
public abstract class EventRecord {

    public abstract String getDate();

    public abstract long getTime();
}
