package app.event;

public abstract class BaseEvent2 {

    /**
     * Ignored by every subclass's equals and hashCode; copy() leaves it false.
     */
    private boolean padding = false;

    public boolean isPadding() {
        return padding;
    }

    public void setPadding(boolean padding) {
        this.padding = padding;
    }

    public abstract long getTimestamp();

    public abstract void setTimestamp(long timeStamp);

    public abstract int getEventType();

    public abstract BaseEvent2 copy();
}
