package com.oplus.deepthinker.ability.ai.environmentdetect;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.HandlerThread;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** ability_in_outdoor: a GPGSV string gives 0 (outdoor), 1 (indoor) or -1 (unreadable). */
@RunWith(RobolectricTestRunner.class)
public class InOutDoorJobTest {
    private static final String OUTDOOR = "$GPGSV,2,1,08,01,40,083,46,02,17,308,44,12,07,344,39,14,22,228,45*75\n"
            + "$GPGSV,2,2,08,15,30,050,20,17,10,120,,19,05,200,,24,60,300,33*70";
    private static final String INDOOR = "$GPGSV,1,1,04,01,40,083,18,02,17,308,,12,07,344,21,14,22,228,*7A";

    private int call(String gpgsv) {
        Context ctx = RuntimeEnvironment.getApplication();
        Bundle extras = new Bundle();
        extras.putString("indoor_outdoor", gpgsv);
        return new InOutDoorFeatureProviderImpl(ctx).call("ability_in_outdoor", extras).getInt("common_result");
    }

    @Test
    public void gpgsvGivesIndoorOrOutdoor() {
        assertEquals(0, call(OUTDOOR));
        assertEquals(1, call(INDOOR));
        assertEquals(-1, call("not nmea"));
    }

    @Test
    public void readingStartedMidSetWaitsForAWholeSet() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        String[] set = OUTDOOR.split("\n");
        InOutDoorState state = new InOutDoorState(app);
        // The reading starts at the last sentence of a set, then a whole set follows.
        shadowOf(app.getSystemService(LocationManager.class)).simulateNmeaMessage(set[1], 0L);
        java.lang.reflect.Field thread = InOutDoorState.class.getDeclaredField("thread");
        thread.setAccessible(true);
        shadowOf(((HandlerThread) thread.get(state)).getLooper()).idle();
        new Thread(() -> {
            try {
                Thread.sleep(300);
            } catch (InterruptedException e) {
                return;
            }
            for (String sentence : set) {
                shadowOf(app.getSystemService(LocationManager.class)).simulateNmeaMessage(sentence, 0L);
            }
        }).start();
        assertEquals(0, state.getResult().getInt("common_result"));
    }
}
