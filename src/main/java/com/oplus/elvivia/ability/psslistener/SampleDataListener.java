/*
 * Turns system signals into rows of the sample database: accessibility being enabled (type 1002),
 * screen projection starting (1003), a projecting package that is also an enabled accessibility
 * service (1004), and focused entry into or exit from small windows (1005). registerListener must
 * be called first. It stores the application context, gets the database singleton and opens its
 * write link, and only then registers the accessibility, float window and media projection
 * observers, each of which writes through the shared helper.
 */
package com.oplus.elvivia.ability.psslistener;

import android.app.OplusActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.RemoteException;
import android.provider.Settings;
import android.view.accessibility.AccessibilityManager;

import com.oplus.elvivia.internal.api.utils.OplusLog;
import com.oplus.osense.complexscene.OplusComplexSceneObserver;
import com.oplus.wrapper.media.projection.MediaProjectionInfo;
import com.oplus.wrapper.media.projection.MediaProjectionManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Records accessibility, float window and screen projection events into the sample database.
 */
public class SampleDataListener {
    private static final String TAG = "DataSampleListener";

    /**
     * Type ids written to the typeId column; 1004 can be recorded both from the accessibility
     * listener and from the projection callback.
     */
    private static final String ID_ACCESSIBILITY_FUNCTION = "1002";

    private static final String ID_SCREEN_SHARE_RISK = "1003";

    private static final String ID_SCREEN_CONTROL_RISK = "1004";

    private static final String ID_FLOAT_WINDOW_STATUS = "1005";

    /**
     * Scene types delivered to SceneObserver that it handles; the matching strings are stored in
     * the result column.
     */
    private static final int ENTER_SMALL_WINDOWS = 3;

    private static final String ENTER_WINDOWS = "3";

    private static final int EXIST_SMALL_WINDOW = 4;

    private static final String EXIST_WINDOW = "4";

    private static final String FLOAT_COMPLEX_SCENE = "complexSceneTypeArray";

    private static final String SCENE_PACKAGE_NAME = "pkgName";

    private static final String SCENE_IS_FOCUSED = "isFocused";

    private static final String SCENE_IS_EXIT_WINDOW = "isExitWindow";

    private Context mContext;

    private SampleDBOpenHelper mSampleDBOpenHelper;

    private MediaProjectionManager mMediaProjectionManager = null;

    private MediaProjectionManager.Callback mCallback = null;

    /**
     * Scene type requested when registering the complex scene observer.
     */
    private static final int FLOAT_WINDOW = 2;

    private void registerAccessibilityListener() {
        OplusLog.i(TAG, "registerAccessibilityListener");
        AccessibilityManager.AccessibilityStateChangeListener accessibilityStateChangeListener = enabled -> {
            // Only the switch to enabled is recorded; disabling writes nothing.
            if (!enabled) {
                return;
            }
            String services = Settings.Secure.getString(mContext.getContentResolver(),
                Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
            if (services != null && !services.isEmpty()) {
                // The whole enabled-services setting string is stored as extend.
                mSampleDBOpenHelper.insertDataToDatabase(ID_ACCESSIBILITY_FUNCTION, services);
            }
            // Any exception in this block is logged as no media projection and does not undo the
            // row written above.
            try {
                MediaProjectionManager temp = new MediaProjectionManager((android.media.projection.MediaProjectionManager)
                    mContext.getSystemService(Context.MEDIA_PROJECTION_SERVICE));
                MediaProjectionInfo info = temp.getActiveProjectionInfo();
                // A package counts as a screen-control risk when its name appears anywhere in the
                // accessibility services string; the match is a plain substring test.
                if (services.contains(info.getPackageName())) {
                    mSampleDBOpenHelper.insertDataToDatabase(ID_SCREEN_CONTROL_RISK, null);
                }
            } catch (Exception e) {
                OplusLog.i(TAG, "no media projection ");
            }
        };
        AccessibilityManager manager = ((AccessibilityManager) mContext.getSystemService(Context.ACCESSIBILITY_SERVICE));
        manager.addAccessibilityStateChangeListener(accessibilityStateChangeListener);
    }

    private void registerFloatWindowsListener() {
        OplusLog.i(TAG, "registerFloatWindowsListener");
        // Without the window permission the observer is not registered and no 1005 rows are
        // written.
        if (mContext.checkSelfPermission("com.oplus.permission.safe.WINDOW") != PackageManager.PERMISSION_GRANTED) {
            OplusLog.e(TAG, "no permission :com.oplus.permission.safe.WINDOW");
            return;
        }
        Bundle bundle = new Bundle();
        ArrayList<Integer> type = new ArrayList<>(Collections.singletonList(FLOAT_WINDOW));
        bundle.putIntegerArrayList(FLOAT_COMPLEX_SCENE, type);
        OplusActivityManager oplusActivityManager = new OplusActivityManager();

        try {
            oplusActivityManager.registerComplexSceneObserver(bundle, new SceneObserver());
        } catch (RemoteException e) {
            OplusLog.e(TAG, "registerSampleListener: " + e.getMessage());
        }
    }

    private void registerMediaProjectionListener() {
        OplusLog.i(TAG, "registerMediaProjectionListener");
        if (mContext.checkSelfPermission("android.permission.MANAGE_MEDIA_PROJECTION") != PackageManager.PERMISSION_GRANTED) {
            OplusLog.e(TAG, "registerMediaProjectionListener no permission");
            return;
        }
        // Projection callbacks run on this dedicated thread's looper, so their inserts happen off
        // the caller's thread.
        HandlerThread handlerThread = new HandlerThread(TAG);
        handlerThread.start();
        Handler handler = new Handler(handlerThread.getLooper());
        mMediaProjectionManager = new MediaProjectionManager((android.media.projection.MediaProjectionManager)
            mContext.getSystemService(Context.MEDIA_PROJECTION_SERVICE));

        mCallback = new MediaProjectionManager.Callback() {
            @Override
            public void onStart(MediaProjectionInfo info) {
                // Events without a package name are ignored; otherwise a 1003 row is always
                // written, followed by a 1004 row if that package appears among the enabled
                // accessibility services.
                if (info != null && info.getPackageName() != null) {
                    mSampleDBOpenHelper.insertDataToDatabase(ID_SCREEN_SHARE_RISK, null);
                    String services = Settings.Secure.getString(mContext.getContentResolver(),
                        Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
                    if (services != null && services.contains(info.getPackageName())) {
                        mSampleDBOpenHelper.insertDataToDatabase(ID_SCREEN_CONTROL_RISK, null);
                    }
                }
            }

            @Override
            public void onStop(MediaProjectionInfo info) {
                // Stopping a projection writes nothing.
                OplusLog.i(TAG, "mediaProjectionManager onStop()");
            }
        };
        mMediaProjectionManager.addCallback(mCallback, handler);
    }

    public void registerListener(Context context) {
        OplusLog.i(TAG, "registerListener");
        mContext = context.getApplicationContext();

        mSampleDBOpenHelper = SampleDBOpenHelper.getDBHelper(mContext);
        // If the writable database cannot be opened, no listener is registered, so
        // insertDataToDatabase is never reached from here with a null handle.
        if (!mSampleDBOpenHelper.isWriteLinkReady()) {
            OplusLog.e(TAG, "open sample db write link failed");
            return;
        }
        // A missing permission in the float window or projection step skips only that listener.
        registerAccessibilityListener();
        registerFloatWindowsListener();
        registerMediaProjectionListener();
    }

    private class SceneObserver extends OplusComplexSceneObserver {
        @Override
        public void onChanged(int sceneType, List<Bundle> bundles) {
            // Only entry (3) and exit (4) scene types are handled; other types are ignored.
            if (sceneType != ENTER_SMALL_WINDOWS && sceneType != EXIST_SMALL_WINDOW) {
                return;
            }
            Iterator<Bundle> iterator = bundles.iterator();
            while (iterator.hasNext()) {
                Bundle bundle = iterator.next();
                String pkgName = bundle.getString(SCENE_PACKAGE_NAME);
                boolean isFocused = bundle.getBoolean(SCENE_IS_FOCUSED);
                boolean isExit = bundle.getBoolean(SCENE_IS_EXIT_WINDOW);
                // For each window bundle, a focused window on entry records (1005, pkg, "3") and
                // an exiting window on exit records (1005, pkg, "4"); a bundle that matches
                // neither writes nothing.
                if (isFocused && sceneType == ENTER_SMALL_WINDOWS) {
                    mSampleDBOpenHelper.insertDataToDatabase(ID_FLOAT_WINDOW_STATUS, pkgName, ENTER_WINDOWS);
                }

                if (isExit && sceneType == EXIST_SMALL_WINDOW) {
                    mSampleDBOpenHelper.insertDataToDatabase(ID_FLOAT_WINDOW_STATUS, pkgName, EXIST_WINDOW);
                }
            }

        }
    }
}
