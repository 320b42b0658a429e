/*
 * Carries a screen-brightness sample (ambient lux, brightness level, change reason, flags, user id
 * and time), built from explicit values or from an EventPacket's brightness sub-message. The time
 * is stored as a boxed Long, and the class declares no equals or hashCode of its own.
 */
package app.event;

import com.oplus.elvivia.datum.BrightnessProto;
import com.oplus.elvivia.datum.EventPacket;

import org.jetbrains.annotations.NotNull;

public class BrightnessEvent extends BaseEvent2 {


    private float lux;
    private float brightness;
    private int brightnessChangeReason;
    private int flags;
    /**
     * Because this is boxed, a null passed to the first constructor surfaces as a
     * NullPointerException when getTimestamp unboxes it.
     */
    private Long timestamp;
    private int userId;

    public BrightnessEvent(int flags,
                           int brightnessChangeReason,
                           float brightness,
                           float lux,
                           Long timestamp,
                           int userId) {
        this.flags = flags;
        this.brightnessChangeReason = brightnessChangeReason;
        this.brightness = brightness;
        this.lux = lux;
        this.timestamp = timestamp;
        this.userId = userId;
    }

    public BrightnessEvent(@NotNull EventPacket eventPacket) {
        BrightnessProto brightnessProto = eventPacket.getBrightness();
        // The packet's primitive time is autoboxed into the Long field.
        timestamp = eventPacket.getTimestamp();
        userId = eventPacket.getUserInfo().getUserId();
        lux = brightnessProto.getLux();
        brightness = brightnessProto.getBrightness();
        brightnessChangeReason = brightnessProto.getBrightnessChangeReason();
    }

    @Override
    public BaseEvent2 copy() {
        // copy() is declared to return BaseEvent2, so callers that need a BrightnessEvent must
        // cast the result.
        return new BrightnessEvent(flags,
                brightnessChangeReason,
                brightness,
                lux,
                timestamp,
                userId);
    }

    @Override
    public long getTimestamp() {
        return timestamp;
    }

    @Override
    public void setTimestamp(long timeStamp) {
        this.timestamp = timeStamp;
    }

    @Override
    public int getEventType() {
        // Constant type code 39 for every instance.
        return 39;
    }
}
