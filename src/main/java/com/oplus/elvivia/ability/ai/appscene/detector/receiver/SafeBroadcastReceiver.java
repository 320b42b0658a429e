/*
 * Subscribes a SceneDetector to the file download and upload broadcasts as events 1010008 and
 * 1010010, and requires senders to hold the component-safe permission returned by getPermission.
 */
package com.oplus.elvivia.ability.ai.appscene.detector.receiver;

import androidx.annotation.NonNull;

import com.oplus.deepthinker.ability.ai.appscene.SceneDetector;

import java.util.HashMap;

/**
 * Receives file download and upload broadcasts guarded by the safe component permission.
 */
public class SafeBroadcastReceiver extends BaseBroadcastReceiver {
    /**
     * Neither action is package-added, so the base class registers both with this class's
     * permission rather than the security one.
     */
    private static final HashMap<String, Integer> SAFE_ACTION_IDS = new HashMap<String, Integer>() {
        {
            put("action.oplus.file.download", 1010008);
            put("action.oplus.file.upload", 1010010);
        }
    };

    public SafeBroadcastReceiver(SceneDetector detector) {
        super(detector);
    }

    @Override
    @NonNull
    protected HashMap<String, Integer> getActionIds() {
        return SAFE_ACTION_IDS;
    }

    @Override
    protected String getPermission() {
        return "oplus.permission.OPLUS_COMPONENT_SAFE";
    }
}
