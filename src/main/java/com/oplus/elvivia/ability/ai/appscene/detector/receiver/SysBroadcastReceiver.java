/*
 * Supplies the base receiver with media recording, playback and VoIP, date, screen, Bluetooth
 * connection and package-added actions, each with its scene event id. All of them use the default
 * null permission except package-added, which the base class registers under the security
 * permission with a package data scheme.
 */
package com.oplus.elvivia.ability.ai.appscene.detector.receiver;

import androidx.annotation.NonNull;

import com.oplus.deepthinker.ability.ai.appscene.SceneDetector;

import java.util.HashMap;

/**
 * use to receive some system sdk related broadcast.
 */
public class SysBroadcastReceiver extends BaseBroadcastReceiver {
    private static final HashMap<String, Integer> SYS_ACTION_IDS = new HashMap<String, Integer>() {
        {
            put("android.media.ACTION_AUDIO_RECORD_START", 1010001);
            put("android.media.ACTION_AUDIO_RECORD_STOP", 1010002);
            put("android.media.ACTION_AUDIO_PLAYBACK_STATE_CHANGED", 1010003);
            put("android.media.ACTION_AUDIO_VOIP_CALL_STATE", 1010007);
            put("android.intent.action.DATE_CHANGED", 1010009);
            // The only entry here that the base class moves into its own package-scheme filter.
            put("oplus.intent.action.PACKAGE_ADDED", 1010000);
            put("android.intent.action.SCREEN_OFF", 1010011);
            put("android.intent.action.SCREEN_ON", 1010012);
            put("android.bluetooth.adapter.action.CONNECTION_STATE_CHANGED", 1010015);
        }
    };

    public SysBroadcastReceiver(SceneDetector detector) {
        super(detector);
    }

    @Override
    @NonNull
    protected HashMap<String, Integer> getActionIds() {
        return SYS_ACTION_IDS;
    }
}
