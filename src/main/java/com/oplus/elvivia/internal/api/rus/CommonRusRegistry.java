/*
 * Passes the ROM config update broadcast on to any number of in-process listeners through one
 * receiver. The first getInstance call builds the singleton and registers that receiver with
 * ObserverManager; later callers add or remove OnRusUpdateListener objects. Each broadcast is
 * passed unchanged to every non-null listener, in registration order. On OS version 36 and above
 * the receiver filters on the action plus the CONFIG_LIST categories; below that it filters on the
 * action alone.
 */
package com.oplus.elvivia.internal.api.rus;

import android.content.Context;
import android.content.Intent;

import com.oplus.elvivia.internal.api.observers.BroadcastConfig;
import com.oplus.elvivia.internal.api.observers.IBroadcastReceiver;
import com.oplus.elvivia.internal.api.observers.ObserverManager;
import com.oplus.os.OplusBuild;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.jetbrains.annotations.NotNull;

public class CommonRusRegistry {
    /**
     * Category strings for the intent filter on newer OS versions; each entry combines the update
     * action, the ROM_UPDATE_CONFIG_LIST extra of type StringArrayList, and one config table name.
     * In this class only the constructor reads the list, so entries added after the singleton
     * exists do not change the filter already registered.
     */
    public static final List<String> CONFIG_LIST = new ArrayList<>();

    static {
        CONFIG_LIST.add("oplusBrEx@oplus.intent.action.ROM_UPDATE_CONFIG_SUCCESS@EXTRA=ROM_UPDATE_CONFIG_LIST#StringArrayList#sys_elvivia_activitymapping_config");
        CONFIG_LIST.add("oplusBrEx@oplus.intent.action.ROM_UPDATE_CONFIG_SUCCESS@EXTRA=ROM_UPDATE_CONFIG_LIST#StringArrayList#sys_app_type_preset_list");
        CONFIG_LIST.add("oplusBrEx@oplus.intent.action.ROM_UPDATE_CONFIG_SUCCESS@EXTRA=ROM_UPDATE_CONFIG_LIST#StringArrayList#sys_elvivia_config_near_field");
        CONFIG_LIST.add("oplusBrEx@oplus.intent.action.ROM_UPDATE_CONFIG_SUCCESS@EXTRA=ROM_UPDATE_CONFIG_LIST#StringArrayList#sys_elvivia_eventassociation_config");
        CONFIG_LIST.add("oplusBrEx@oplus.intent.action.ROM_UPDATE_CONFIG_SUCCESS@EXTRA=ROM_UPDATE_CONFIG_LIST#StringArrayList#sys_elvivia_config_intent_decision");
        CONFIG_LIST.add("oplusBrEx@oplus.intent.action.ROM_UPDATE_CONFIG_SUCCESS@EXTRA=ROM_UPDATE_CONFIG_LIST#StringArrayList#sys_elvivia_config_paymentintent");
        CONFIG_LIST.add("oplusBrEx@oplus.intent.action.ROM_UPDATE_CONFIG_SUCCESS@EXTRA=ROM_UPDATE_CONFIG_LIST#StringArrayList#sys_elvivia_config_nfcintent");
        CONFIG_LIST.add("oplusBrEx@oplus.intent.action.ROM_UPDATE_CONFIG_SUCCESS@EXTRA=ROM_UPDATE_CONFIG_LIST#StringArrayList#sys_elvivia_config_customscene");
        CONFIG_LIST.add("oplusBrEx@oplus.intent.action.ROM_UPDATE_CONFIG_SUCCESS@EXTRA=ROM_UPDATE_CONFIG_LIST#StringArrayList#sys_elvivia_config_customintent");
        CONFIG_LIST.add("oplusBrEx@oplus.intent.action.ROM_UPDATE_CONFIG_SUCCESS@EXTRA=ROM_UPDATE_CONFIG_LIST#StringArrayList#sys_elvivia_config_customservice");
        CONFIG_LIST.add("oplusBrEx@oplus.intent.action.ROM_UPDATE_CONFIG_SUCCESS@EXTRA=ROM_UPDATE_CONFIG_LIST#StringArrayList#sys_elvivia_config_ubiquitousintent");
        CONFIG_LIST.add("oplusBrEx@oplus.intent.action.ROM_UPDATE_CONFIG_SUCCESS@EXTRA=ROM_UPDATE_CONFIG_LIST#StringArrayList#sys_elvivia_config_ubiquitousservice");
        CONFIG_LIST.add("oplusBrEx@oplus.intent.action.ROM_UPDATE_CONFIG_SUCCESS@EXTRA=ROM_UPDATE_CONFIG_LIST#StringArrayList#sys_elvivia_config_mappingintent");
        CONFIG_LIST.add("oplusBrEx@oplus.intent.action.ROM_UPDATE_CONFIG_SUCCESS@EXTRA=ROM_UPDATE_CONFIG_LIST#StringArrayList#sys_elvivia_config_mappingservice");
        CONFIG_LIST.add("oplusBrEx@oplus.intent.action.ROM_UPDATE_CONFIG_SUCCESS@EXTRA=ROM_UPDATE_CONFIG_LIST#StringArrayList#sys_elvivia_config_scenetointent");
        CONFIG_LIST.add("oplusBrEx@oplus.intent.action.ROM_UPDATE_CONFIG_SUCCESS@EXTRA=ROM_UPDATE_CONFIG_LIST#StringArrayList#sys_elvivia_config_intenttoservice");
        CONFIG_LIST.add("oplusBrEx@oplus.intent.action.ROM_UPDATE_CONFIG_SUCCESS@EXTRA=ROM_UPDATE_CONFIG_LIST#StringArrayList#sys_elvivia_config_servicetoactivity");
        CONFIG_LIST.add("oplusBrEx@oplus.intent.action.ROM_UPDATE_CONFIG_SUCCESS@EXTRA=ROM_UPDATE_CONFIG_LIST#StringArrayList#sys_elvivia_ODinprofile_config");
        CONFIG_LIST.add("oplusBrEx@oplus.intent.action.ROM_UPDATE_CONFIG_SUCCESS@EXTRA=ROM_UPDATE_CONFIG_LIST#StringArrayList#sys_elvivia_abtest_config");
        CONFIG_LIST.add("oplusBrEx@oplus.intent.action.ROM_UPDATE_CONFIG_SUCCESS@EXTRA=ROM_UPDATE_CONFIG_LIST#StringArrayList#sys_elvivia_miniprogram_config");
        CONFIG_LIST.add("oplusBrEx@oplus.intent.action.ROM_UPDATE_CONFIG_SUCCESS@EXTRA=ROM_UPDATE_CONFIG_LIST#StringArrayList#sys_elvivia_config_list");
        CONFIG_LIST.add("oplusBrEx@oplus.intent.action.ROM_UPDATE_CONFIG_SUCCESS@EXTRA=ROM_UPDATE_CONFIG_LIST#StringArrayList#sys_elvivia_apitrack_config");
        CONFIG_LIST.add("oplusBrEx@oplus.intent.action.ROM_UPDATE_CONFIG_SUCCESS@EXTRA=ROM_UPDATE_CONFIG_LIST#StringArrayList#sys_event_hub_white_list");
        CONFIG_LIST.add("oplusBrEx@oplus.intent.action.ROM_UPDATE_CONFIG_SUCCESS@EXTRA=ROM_UPDATE_CONFIG_LIST#StringArrayList#calendar_legal_holiday");
    }

    /**
     * Volatile so that the double-checked locking in getInstance hands other threads a fully
     * constructed instance.
     */
    private static volatile CommonRusRegistry instance = null;
    /** Store the registered listener list */
    private final List<OnRusUpdateListener> listeners = new CopyOnWriteArrayList<>();

    /** Observe receiver */
    private final IBroadcastReceiver receiver =
            new IBroadcastReceiver() {
                @Override
                public void onReceive(@NotNull Context context, @NotNull Intent intent) {
                    // Iterates a copy-on-write snapshot, so a listener that registers or
                    // unregisters during dispatch does not disturb this loop, and the change
                    // applies from the next broadcast. Null entries, which the list accepts, are
                    // skipped.
                    for (OnRusUpdateListener listener : listeners) {
                        if (listener != null) {
                            listener.onUpdate(context, intent);
                        }
                    }
                }
            };

    /**
     * Obtain a singleton.
     *
     * @param context app's context
     * @return CommonRusRegistry object
     */
    public static CommonRusRegistry getInstance(Context context) {
        // Only the first call's context is used, to register the receiver; later calls ignore
        // their argument and return the existing instance. The outer check skips the lock once the
        // instance exists, and the inner check stops two racing first calls from each constructing
        // an instance and registering a receiver.
        if (instance == null) {
            synchronized (CommonRusRegistry.class) {
                if (instance == null) {
                    instance = new CommonRusRegistry(context);
                }
            }
        }
        return instance;
    }

    private CommonRusRegistry(Context context) {
        // Picks the filter by OS version: 36 or above adds CONFIG_LIST as categories on the action
        // filter, while anything lower registers on the bare action string. Either way the same
        // receiver object is registered once, because the private constructor runs only from
        // inside getInstance's lock.
        if (OplusBuild.getOplusOSVERSION() >= 36) {
            BroadcastConfig.IntentFilterInner intentFilterInner =
                    new BroadcastConfig.IntentFilterInner.Builder()
                            .setAction("oplus.intent.action.ROM_UPDATE_CONFIG_SUCCESS")
                            .setCategory(CONFIG_LIST)
                            .build();
            BroadcastConfig broadcastConfig = new BroadcastConfig(intentFilterInner);
            ObserverManager.getInstance().registerReceiver(context, receiver, broadcastConfig);
        } else {
            ObserverManager.getInstance()
                    .registerReceiver(
                            context,
                            receiver,
                            new BroadcastConfig("oplus.intent.action.ROM_UPDATE_CONFIG_SUCCESS"));
        }
    }

    /**
     * register listener
     *
     * @param listener listener object
     */
    public void registerRusListener(OnRusUpdateListener listener) {
        // Duplicates are not filtered, so a listener added twice receives each broadcast twice.
        this.listeners.add(listener);
    }

    /**
     * unregister listener
     *
     * @param listener listener object
     */
    public void unregisterRusListener(OnRusUpdateListener listener) {
        // Removes one occurrence only, so a listener added twice must be unregistered twice to
        // stop all callbacks.
        this.listeners.remove(listener);
    }
}
