/*
 * Turns system broadcasts into SceneEvents for a SceneDetector, with each subclass supplying a map
 * from broadcast action to event id and an optional permission. register subscribes each mapped
 * action through ObserverManager on the detector's event handler. The package-added action is
 * registered separately, with a package data scheme and the security permission. When the current
 * user is the system user, register also listens for user switches. onReceive handles a user
 * switch by unregistering or by re-registering for the new user through reflection; any other
 * mapped action is wrapped in a SceneEvent and passed to onBaseEvent.
 */
package com.oplus.elvivia.ability.ai.appscene.detector.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.UserHandle;

import androidx.annotation.NonNull;

import com.oplus.deepthinker.ability.ai.appscene.SceneDetector;
import com.oplus.elvivia.internal.api.observers.BroadcastConfig;
import com.oplus.elvivia.internal.api.observers.IBroadcastReceiver;
import com.oplus.elvivia.internal.api.observers.ObserverManager;
import com.oplus.elvivia.internal.api.oplus.UserHandleInner;
import com.oplus.elvivia.internal.api.utils.OplusLog;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;

import scene.SceneEvent;

import org.jetbrains.annotations.NotNull;

/**
 * broadcast receiver base class
 */
public abstract class BaseBroadcastReceiver extends BroadcastReceiver implements IBroadcastReceiver {
    private static final String TAG = "BaseBroadcastReceiver";
    /**
     * Set by register and cleared by unregister, so repeated register calls do not subscribe twice
     * and unregister does nothing if nothing was registered; handleUserSwitch leaves it unchanged.
     */
    private boolean mRegistered = false;
    private SceneDetector mDetector;

    /**
     * construction method
     *
     * @param detector event detector
     */
    BaseBroadcastReceiver(SceneDetector detector) {
        mDetector = detector;
    }

    /**
     * Puts every ordinary mapped action into one filter. Only if package-added is mapped does it
     * add a second filter holding that action plus the package data scheme. SysBroadcastReceiver
     * therefore gets two filters and SafeBroadcastReceiver gets one.
     */
    private IntentFilter[] createIntentFilters() {
        IntentFilter securityFilter = null;
        IntentFilter normalFilter = new IntentFilter();
        for (String action : getActionIds().keySet()) {
            if ("oplus.intent.action.PACKAGE_ADDED".equals(action)) {
                if (securityFilter == null) {
                    securityFilter = new IntentFilter();
                }
                securityFilter.addAction(action);
            } else {
                normalFilter.addAction(action);
            }
        }
        IntentFilter[] filters;
        if (securityFilter != null) {
            // Package broadcasts carry a package: data URI, and an IntentFilter with no data
            // scheme would not match intents that have data.
            securityFilter.addDataScheme("package");
            filters = new IntentFilter[]{ normalFilter, securityFilter };
        } else {
            filters = new IntentFilter[]{ normalFilter };
        }
        return filters;
    }

    private void handleUserSwitch(Context context, Intent intent) {
        // A missing extra reads as 0 and takes the same unregister branch as a switch back to user
        // 0.
        int userId = intent.getIntExtra("android.intent.extra.user_handle", 0);
        if (userId == 0) {
            context.unregisterReceiver(this);
        } else {
            try {
                IntentFilter[] filters = createIntentFilters();
                // Looks up the exact five-parameter registerReceiverAsUser signature; if the
                // Context class lacks it, the NoSuchMethodException is logged and no filter is
                // registered.
                Method method = context.getClass().getMethod("registerReceiverAsUser", BroadcastReceiver.class,
                        UserHandle.class, IntentFilter.class, String.class, Handler.class);

                UserHandle oplusUser = UserHandle.of(userId);
                for (IntentFilter filter : filters) {
                    // Uses the same permissions as register: the security permission for the
                    // package-added filter and the subclass permission for the ordinary filter.
                    String permission = filter.hasAction("oplus.intent.action.PACKAGE_ADDED")
                            ? "com.oplus.permission.safe.SECURITY" : getPermission();
                    method.invoke(context, this, oplusUser, filter, permission, mDetector.getEventHandler());
                }
            } catch (java.lang.reflect.InvocationTargetException | NoSuchMethodException
                | IllegalAccessException e) {
                OplusLog.e(TAG, "handleUserSwitch " + e.getMessage());
            }
        }
    }

    public void register(Context context) {
        // A null context, or an earlier register with no unregister since, makes this call a
        // no-op.
        if (context == null || mRegistered) {
            return;
        }
        // Unlike handleUserSwitch, this gives every action its own filter and its own
        // registration.
        for (String action : getActionIds().keySet()) {
            BroadcastConfig.IntentFilterInner.Builder builder = new BroadcastConfig.IntentFilterInner.Builder();
            builder.setAction(action);
            if ("oplus.intent.action.PACKAGE_ADDED".equals(action)) {
                builder.addDataScheme("package");
                ObserverManager.getInstance().registerReceiver(
                        context, this, new BroadcastConfig("com.oplus.permission.safe.SECURITY", builder.build()),
                        mDetector.getEventHandler()
                );
            } else {
                ObserverManager.getInstance().registerReceiver(
                        context, this, new BroadcastConfig(getPermission(), builder.build()),
                        mDetector.getEventHandler()
                );
            }
        }

        // The user-switch listener is added only when running as the system user, so other users
        // never reach handleUserSwitch through it.
        if (UserHandleInner.currentIsSystemUser()) {
            ObserverManager.getInstance().registerReceiver(
                    context, this, new BroadcastConfig("android.intent.action.USER_SWITCHED"));
        }
        mRegistered = true;
    }

    public void unregister(Context context) {
        if (context == null || !mRegistered) {
            return;
        }
        // The flag is cleared first so that a later register call subscribes again;
        // ObserverManager drops every registration made for this receiver.
        mRegistered = false;
        ObserverManager.getInstance().unregisterReceiver(this);
    }

    @Override
    public void onReceive(@NotNull Context context, @NotNull Intent intent) {
        OplusLog.d(TAG, intent.getAction());

        // Neither subclass map contains the user-switch action, so it is handled before the lookup
        // below.
        if ("android.intent.action.USER_SWITCHED".equals(intent.getAction())) {
            handleUserSwitch(context, intent);
            return;
        }

        // Any action missing from the subclass map is logged and dropped without reaching the
        // detector.
        Integer actionId = getActionIds().get(intent.getAction());
        if (actionId == null) {
            OplusLog.w(TAG, "invalid action id.");
            return;
        }
        // For example, SCREEN_OFF from SysBroadcastReceiver becomes SceneEvent(1010011), which
        // then reads the intent through parseIntent before it is passed on.
        SceneEvent event = new SceneEvent(actionId);
        event.parseIntent(intent);

        // The method reference hands the building of the string to the logger instead of calling
        // toString here.
        OplusLog.dLog(TAG, event::toString);
        this.mDetector.onBaseEvent(event);
    }

    /**
     * Maps each broadcast action to the id of its SceneEvent; its key set is also the list of
     * actions that register subscribes.
     */
    @NonNull
    protected abstract HashMap<String, Integer> getActionIds();

    /**
     * Permission for ordinary actions; it is null by default, and subclasses override it to
     * require one.
     */
    protected String getPermission() {
        return null;
    }
}
