/*
 * Watches the global "low_power" setting and the system accelerometer-rotation setting. On each
 * change it emits event 1000000 or 1000001 whose data is the setting's current integer value.
 * Registration and event building come from BaseContentObserver.
 */
package com.oplus.deepthinker.ability.ai.appscene.detector.observer;

import android.content.Context;
import android.net.Uri;
import android.provider.Settings;

import androidx.annotation.NonNull;

import com.oplus.deepthinker.ability.ai.appscene.SceneDetector;

import java.util.HashMap;

public class SettingsObserver extends BaseContentObserver {

    private static final Uri lowPowerUri = Settings.Global.getUriFor("low_power");

    private static final Uri rotationUri = Settings.System.getUriFor(Settings.System.ACCELEROMETER_ROTATION);

    /**
     * Only these two URIs are observed; any other notified URI maps to null and is ignored.
     */
    private static final HashMap<Uri, Integer> uriEventMap = new HashMap<Uri, Integer>() {
        {
            put(lowPowerUri, 1000000);
            put(rotationUri, 1000001);
        }
    };

    public SettingsObserver(Context context, SceneDetector callback) {
        super(context, callback);
    }

    @Override
    protected Object queryValue(int eventType, Context context) {
        Object value = null;
        switch (eventType) {
            case 1000000:
                // Unset settings read as 0, so the value is never null and every change from
                // another source emits an event.
                value = Settings.Global.getInt(context.getContentResolver(), "low_power", 0);
                break;
            case 1000001:
                value = Settings.System.getInt(context.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0);
                break;
            default:
                break;
        }
        return value;
    }

    @NonNull
    @Override
    protected HashMap<Uri, Integer> getUriEventMap() {
        return uriEventMap;
    }
}
