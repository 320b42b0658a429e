package com.oplus.deepthinker.ability.ai.environmentdetect;

import android.content.Context;
import android.location.LocationManager;
import android.location.OnNmeaMessageListener;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;

import com.oplus.deepthinker.ability.ai.environmentdetect.predictor.InOutDoorPredictor;
import com.oplus.elvivia.internal.api.utils.OplusLog;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * One indoor/outdoor reading taken from the GNSS receiver: from construction it listens to NMEA
 * messages, and getResult waits briefly for a complete set of GPGSV sentences, stops listening
 * and predicts from them. The bundle holds "common_result" (see InOutDoorPredictor).
 */
class InOutDoorState {
    private static final String TAG = "InOutDoorState";
    private static final long WAIT_MILLIS = 2000L;

    private final LocationManager locationManager;
    private final HandlerThread thread = new HandlerThread(TAG);
    private final StringBuilder sentences = new StringBuilder();
    private final CountDownLatch complete = new CountDownLatch(1);
    private final OnNmeaMessageListener listener = (message, timestamp) -> onNmea(message);
    private boolean registered;
    private boolean seenFirst;

    InOutDoorState(Context context) {
        locationManager = context.getSystemService(LocationManager.class);
        thread.start();
        try {
            if (locationManager != null) {
                registered = locationManager.addNmeaListener(listener, new Handler(thread.getLooper()));
            }
        } catch (SecurityException e) {
            OplusLog.w(TAG, "no location permission: " + e.getMessage());
        }
    }

    private void onNmea(String message) {
        if (message == null || !message.startsWith("$GPGSV")) {
            return;
        }
        String[] fields = message.split(",");
        synchronized (sentences) {
            // A new first sentence starts a new set.
            if (fields.length > 2 && "1".equals(fields[2])) {
                sentences.setLength(0);
                seenFirst = true;
            }
            sentences.append(message.trim()).append('\n');
        }
        // The last sentence of a set has index == total.
        if (seenFirst && fields.length > 2 && fields[1].equals(fields[2])) {
            complete.countDown();
        }
    }

    Bundle getResult() {
        if (registered) {
            try {
                complete.await(WAIT_MILLIS, TimeUnit.MILLISECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            locationManager.removeNmeaListener(listener);
        }
        thread.quitSafely();
        String gpgsv;
        synchronized (sentences) {
            gpgsv = sentences.toString();
        }
        Bundle bundle = new Bundle();
        bundle.putInt("common_result", InOutDoorPredictor.predict(gpgsv, null));
        return bundle;
    }
}
