/*
 * Turns device context changes into timestamped entity events and runs event-association
 * predictions on them. The sources are app switches, charging, screen, Wi-Fi, Bluetooth, the
 * low-power and airplane-mode settings, passive location matched against saved residence labels,
 * and near-field fences. Roles subscribe and unsubscribe through the listener. Each source is
 * registered on its first role and released once its role set is empty. Every detected change goes
 * through sendEvent to a dedicated handler thread, where updateEvent caches the newest entity per
 * entity name and calls predict for the roles of that source. Two repeating timers on the same
 * thread also call predict, and getAssociatedEvents reads the cache back for a role.
 */
package config.holder;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.SystemClock;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import entity.AirPlaneModeEntity;
import entity.AppEntity;
import entity.BaseEntity;
import entity.BatteryEntity;
import entity.BluetoothEntity;
import entity.LocationChangeEntity;
import entity.LocationEntity;
import entity.NearPoiNameEntity;
import entity.PowerSaveEntity;
import entity.ResidenceLocation;
import entity.ScreenEntity;
import entity.WifiEntity;

import com.oplus.elvivia.ability.ai.eventassociation.EventAssociationConstants;
import com.oplus.deepthinker.ability.ai.eventassociation.predictor.EventAssociationPredictorManager;
import com.oplus.elvivia.internal.api.datalink.skeleton.publisher.IPublisher;
import com.oplus.elvivia.internal.api.datalink.skeleton.scheduler.SchedulerManager;
import com.oplus.elvivia.internal.api.datalink.skeleton.subscriber.AbstractSubscriber;
import com.oplus.elvivia.internal.api.datalink.skeleton.subscriber.IListener;
import com.oplus.elvivia.internal.api.datalink.utils.DataLinkEvent;
import com.oplus.elvivia.internal.api.observers.BroadcastConfig;
import com.oplus.elvivia.internal.api.observers.IBroadcastReceiver;
import com.oplus.elvivia.internal.api.observers.IContentObserver;
import com.oplus.elvivia.internal.api.observers.ILocationListener;
import com.oplus.elvivia.internal.api.observers.LocationInfoManager;
import com.oplus.elvivia.internal.api.observers.ObserverManager;
import com.oplus.deepthinker.internal.api.oplus.DesensitiveLogUtils;
import com.oplus.deepthinker.internal.api.oplus.IOplusElviViaManager;
import com.oplus.elvivia.internal.api.oplus.OnAppSwitchObserverAdapter;
import com.oplus.elvivia.internal.api.oplus.OplusAppInfo;
import com.oplus.elvivia.internal.api.utils.MultiUserUtils;
import com.oplus.elvivia.internal.api.utils.OplusLog;
import com.oplus.elvivia.internal.api.work.ExecutorsHelper;
import com.oplus.elvivia.internal.api.work.NamedHandler;
import com.oplus.elvivia.internal.api.work.NamedRunnable;
import com.oplus.elvivia.internal.inner.utils.WifiInfoHelper;
import com.oplus.deepthinker.sdk.app.awareness.AwarenessFenceClient;
import com.oplus.deepthinker.sdk.app.awareness.AwarenessFenceClientFactory;
import com.oplus.deepthinker.sdk.app.awareness.capability.impl.NearFieldEvent;
import com.oplus.deepthinker.sdk.app.awareness.fence.AwarenessFence;
import com.oplus.deepthinker.sdk.app.awareness.fence.AwarenessFenceCallBack;
import com.oplus.deepthinker.sdk.app.awareness.fence.AwarenessFenceState;
import com.oplus.deepthinker.sdk.app.awareness.fence.impl.NearFieldFence;

import app.dalvovia.EventProcessor;

import association.EventAssociationFeature;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class EventMonitor extends AbstractSubscriber {
    private static final String TAG = "EventMonitor";

    /**
     * Message code for the residence-label reload on updateHandler. sendEvent posts to a different
     * handler with code 1, so the two never mix.
     */
    private static final int UPDATE_EVENT = 2;

    /**
     * 24 * 60 * 60 * 1000 = 86,400,000 ms, one day. This still fits in an int.
     */
    private static final int UPDATE_INTERVAL = 24 * 60 * 60 * 1000;

    /**
     * Compared with SystemClock.elapsedRealtime, which counts from boot and includes deep sleep.
     * predict therefore does nothing for the first 300,000 ms after boot.
     */
    private static final Long BOOT_TIME_THRESHOLD = 5 * 60 * 1000L;

    /**
     * settingObserver compares each change URI with these two constants to pick the entity type. A
     * change on any other subscribed URI produces no event.
     */
    private static final Uri LOW_POWER_URI = Settings.Global.getUriFor("low_power");

    private static final Uri AIRPLANE_MODE_URI = Settings.Global.getUriFor(Settings.Global.AIRPLANE_MODE_ON);

    /**
     * Volatile so that the double-checked locking in getInstance never hands out a partly
     * constructed instance.
     */
    private static volatile EventMonitor instance;

    private final Context context;

    private final AwarenessFenceClient fenceClient;

    private final Handler handler;

    /**
     * Roles that want location-change events. Once this set empties, unsubscribeLocation drops the
     * passive location listener.
     */
    private final HashSet<Integer> locationEvents = new HashSet<>();

    private final HashSet<Integer> appSwitchEvents = new HashSet<>();

    /**
     * Roles served by the half-hour timer. The set is passed as the subscriber set to predict with
     * change id 27.
     */
    private final HashSet<Integer> halfHourEvents = new HashSet<>();

    /**
     * Roles served by the five-minute timer, predicted with change id 40.
     */
    private final HashSet<Integer> fiveMinuteEvents = new HashSet<>();

    /**
     * Broadcast action to the roles that subscribed to it. The handlers look up the set by the
     * received action, and get null when no role holds that action.
     */
    private final HashMap<String, Set<Integer>> actionEvents = new HashMap<>();

    /**
     * Settings URI to the roles that subscribed to it. unsubscribeUri uses the keys to rebuild the
     * observer registration.
     */
    private final HashMap<Uri, Set<Integer>> uriEvents = new HashMap<>();

    /**
     * Newest entity for each entity name, filled only on the handler thread by updateEvent. It is
     * read by getAssociatedEvents and copied into each predict call.
     */
    private final ConcurrentHashMap<String, BaseEntity> latestEvents = new ConcurrentHashMap<>();

    /**
     * Roles that receive NearPoiNameEntity events from the enter and exit fences.
     */
    private final HashSet<Integer> fenceEvents = new HashSet<>();

    private final AwarenessFence enterFence = NearFieldFence.createEnterFence(6);

    private final AwarenessFence exitFence = NearFieldFence.createExitFence(6);

    /**
     * Residence labels that location fixes are matched against. Guarded by its own monitor because
     * the location callback reads it while updateHandler replaces its contents.
     */
    private final List<ResidenceLocation> places = new ArrayList<>();

    /**
     * The enter and exit callbacks differ only in their log text. Both pass the fence state to
     * applyFenceState.
     */
    private final AwarenessFenceCallBack enterCallback = new AwarenessFenceCallBack() {
        @Override
        public void onFenceStateChanged(final AwarenessFenceState fenceState) {
            OplusLog.w(TAG, "onFenceStateChanged: enter ");
            applyFenceState(fenceState);
        }
    };

    private final AwarenessFenceCallBack exitCallback = new AwarenessFenceCallBack() {
        @Override
        public void onFenceStateChanged(final AwarenessFenceState fenceState) {
            OplusLog.w(TAG, "onFenceStateChanged: exit ");
            applyFenceState(fenceState);
        }
    };

    /**
     * Runs on the shared executor looper, not on the handler thread, and exists only to reload
     * residence labels once a day.
     */
    private final NamedHandler updateHandler =
            new NamedHandler(TAG, ExecutorsHelper.getInstance().getHandlerThreadLooper()) {
                @Override
                protected void onHandleMessage(@NonNull final Message message) {
                    if (message.what == UPDATE_EVENT) {
                        OplusLog.i(TAG, "handleMessage: UPDATE_EVENT");
                        // The labels are loaded outside the lock, and the list is swapped under
                        // it. A concurrent onLocationChanged therefore sees either the old list or
                        // the new one, never a half-filled one.
                        List<ResidenceLocation> newPlaces =
                                EventProcessor.loadResidenceLabels(context);
                        synchronized (places) {
                            places.clear();
                            places.addAll(newPlaces);
                        }
                        // The reload reschedules itself. The hasMessages check keeps a second
                        // pending UPDATE_EVENT, for example one queued by initLocationListener,
                        // from doubling the cycle.
                        if (!hasMessages(UPDATE_EVENT)) {
                            updateHandler.sendEmptyMessageDelayed(UPDATE_EVENT, UPDATE_INTERVAL);
                        }
                    }
                }
            };

    /**
     * Fired by the scheduler when a role subscribes or unsubscribes. It asks the role's publisher
     * which sources it needs and turns each one on or off. Publishers that are not
     * EventAssociationFeature are ignored.
     */
    private final IListener listener =
            new IListener() {
                @Override
                public void onchange(final int role, final boolean subscribe) {
                    IPublisher publisher =
                            SchedulerManager.Companion.getInstance().getPublisher(role);
                    if (publisher instanceof EventAssociationFeature) {
                        EventAssociationFeature feature = (EventAssociationFeature) publisher;
                        boolean isAppSwitch = feature.hasEvent3();
                        boolean isLocation = feature.hasEvent18();
                        boolean isHalfHour = feature.needHalfHour();
                        boolean isFence = feature.hasEvent30();
                        boolean isFiveMinute = feature.needFiveMinute();
                        List<BroadcastConfig> configs = feature.getBroadcastConfigs();
                        List<Uri> uris = feature.getListeningUris();
                        // Null broadcast configs and null URIs are skipped. The other sources are
                        // keyed only by role, so subscribing the same role twice leaves a single
                        // entry in each set.
                        if (subscribe) {
                            if (isAppSwitch) {
                                subscribeAppSwitch(role);
                            }
                            if (isLocation) {
                                subscribeLocation(role);
                            }
                            for (BroadcastConfig config : configs) {
                                if (config != null) {
                                    subscribeBroadcast(config, role);
                                }
                            }
                            for (Uri uri : uris) {
                                if (uri != null) {
                                    subscribeUri(uri, role);
                                }
                            }
                            if (isHalfHour) {
                                subscribeHalfHour(role);
                            }
                            if (isFence) {
                                subscribeFence(role);
                            }
                            if (isFiveMinute) {
                                subscribeFiveMinute(role);
                            }
                        } else {
                            if (isAppSwitch) {
                                unsubscribeAppSwitch(role);
                            }
                            if (isLocation) {
                                unsubscribeLocation(role);
                            }
                            for (BroadcastConfig config : configs) {
                                if (config != null) {
                                    unsubscribeBroadcast(config, role);
                                }
                            }
                            for (Uri uri : uris) {
                                if (uri != null) {
                                    unsubscribeUri(uri, role);
                                }
                            }
                            if (isHalfHour) {
                                unsubscribeHalfHour(role);
                            }
                            if (isFence) {
                                unsubscribeFence(role);
                            }
                            if (isFiveMinute) {
                                unsubscribeFiveMinute(role);
                            }
                        }
                    }
                }

                // Bundle updates are accepted and ignored.
                @Override
                public void onchange(final int role, @NonNull Bundle bundle) {}
            };

    private OnAppSwitchObserverAdapter appSwitchObserver;

    private IBroadcastReceiver broadcastReceiver;

    private IContentObserver settingObserver;

    private ILocationListener locationListener;

    private Runnable fiveMinuteTask;

    private Runnable halfHourTask;

    private WifiManager wifiManager;

    private ConnectivityManager connectivityManager;

    /**
     * Each flag records whether a source is registered or a timer is running. The subscribe
     * methods set it on first use, and the unsubscribe methods clear it when the matching role set
     * empties.
     */
    private boolean locationRegistered = false;

    private boolean appSwitchRegistered = false;

    private boolean receiverRegistered = false;

    private boolean settingRegistered = false;

    private boolean halfHourTaskStarted = false;

    private boolean fiveMinuteTaskStarted = false;

    private boolean fenceRegistered = false;

    /**
     * -1 means no charge event has been sent yet. Afterwards it holds 1 for connected and 0 for
     * disconnected.
     */
    private int lastChargeStatus = -1;

    private long lastChargeTime = 0L;

    /**
     * -1 until the first event. Afterwards it holds 2 after a reported unlock and 0 after screen
     * off.
     */
    private int lastScreenStatus = -1;

    private long lastScreenTime = 0L;

    /**
     * "UNKNOWN" is the same sentinel onWifiChanged uses when no SSID can be read. Unknown SSIDs
     * are never reported.
     */
    private String lastWifiSsid = "UNKNOWN";

    private int lastWifiState = -1;

    private long lastWifiTime = 0L;

    /**
     * Residence tag of the last accepted fix. "UNKNOWN" means the device was not at any saved
     * residence.
     */
    private String lastResidenceTag = "UNKNOWN";

    private long lastLocationTime = 0L;

    private String lastBtName = "UNKNOWN";

    /**
     * 1 for connected and 0 for disconnected, after mapping from the Bluetooth connection
     * constants.
     */
    private int lastBtStatus = -1;

    private long lastBtTime = 0L;

    /**
     * Starting at 0 makes the first timer tick always predict, since current time minus 0 exceeds
     * both thresholds.
     */
    private long lastHalfHourTime = 0;

    private long lastFiveMinuteTime = 0;

    /**
     * Each instance starts its own handler thread. sendEvent messages and both timers run on it,
     * so updateEvent and the timer-driven predict calls never run at the same time.
     */
    private EventMonitor(final Context context) {
        this.context = context;
        fenceClient =
                AwarenessFenceClientFactory.create(
                        context, IOplusElviViaManager.getInstance(context));
        HandlerThread handlerThread = new HandlerThread("EventMonitor_update_task");
        handlerThread.start();
        handler =
                new NamedHandler(TAG, handlerThread.getLooper()) {
                    @Override
                    public void onHandleMessage(final Message message) {
                        if (message == null) {
                            return;
                        }
                        // Only IdConfigHolder payloads are processed. The message code is not
                        // checked.
                        if (message.obj instanceof IdConfigHolder) {
                            updateEvent((IdConfigHolder) message.obj);
                        }
                    }
                };
    }

    /**
     * Only the first caller's Context is kept. Later calls return the same instance whatever
     * Context they pass.
     */
    public static EventMonitor getInstance(final Context context) {
        if (instance == null) {
            synchronized (EventMonitor.class) {
                if (instance == null) {
                    instance = new EventMonitor(context);
                }
            }
        }
        return instance;
    }

    /**
     * Besides returning the active network, this emits a Wi-Fi disconnect when no network exists.
     * A state of 0 with no SSID is never reported by onWifiChanged, so this is the only way that
     * disconnect is sent.
     */
    private Network checkActiveNetwork(final long current, final String action) {
        Network activeNetwork = connectivityManager.getActiveNetwork();
        if (activeNetwork == null) {
            OplusLog.d(TAG, "No ActiveNetwork");
            // send wifi disconnect event when we have no network
            if (lastWifiState == 1) {
                lastWifiState = 0;
                // The state is marked disconnected even when the event is throttled. A second
                // no-network broadcast within 15 s therefore sends nothing.
                if (current - lastWifiTime > 15 * 1000) {
                    WifiEntity wifiEntity = new WifiEntity(current, lastWifiSsid, 0);
                    sendEvent(wifiEntity, actionEvents.get(action));
                    lastWifiTime = current;
                    OplusLog.i(TAG, "wifi: " + wifiEntity.toString());
                }
            }
        }
        return activeNetwork;
    }

    /**
     * Maps each id to an entity name through idToEntityNameSparse and collects the cached event
     * for that name. Ids with no name, or with no cached event yet, are skipped, so the result can
     * be shorter than ids or empty.
     */
    private List<BaseEntity> resolveEvents(final List<Integer> ids) {
        List<BaseEntity> associatedEvents = new ArrayList<>();
        for (int role : ids) {
            String entityName = EventAssociationConstants.idToEntityNameSparse.get(role);
            if (entityName != null) {
                BaseEntity event = latestEvents.get(entityName);
                if (event != null) {
                    associatedEvents.add(event);
                }
            }
        }
        return associatedEvents;
    }

    /**
     * A new adapter is built on each first registration, because unsubscribeAppSwitch sets the
     * field to null.
     */
    private void initAppSwitchAdapter() {
        appSwitchObserver =
                new OnAppSwitchObserverAdapter() {
                    @Override
                    public void onAppEnter(final OplusAppInfo info) {
                        // App switches are ignored while another user is in the foreground.
                        if (!MultiUserUtils.foregroundIsMe()) {
                            return;
                        }
                        String packageName = info.targetName;
                        AppEntity appEvent = new AppEntity(System.currentTimeMillis(), packageName);
                        sendEvent(appEvent, appSwitchEvents);
                    }
                };
    }

    private void initBroadcastReceiver() {
        // The method reference routes every matched broadcast to onBroadcast, which dispatches on
        // the action.
        broadcastReceiver = this::onBroadcast;
    }

    private void initSettingObserver() {
        settingObserver =
                new IContentObserver() {
                    @Override
                    public void onChange(final boolean selfChange) {
                        // Forwards with a null URI, which matches neither settings constant, so
                        // this path emits nothing.
                        onChange(selfChange, null);
                    }

                    @Override
                    public void onChange(final boolean selfChange, final Uri uri) {
                        OplusLog.d(TAG, "initSettingMonitor");
                        final long current = System.currentTimeMillis();
                        // The setting value is read again from Settings.Global rather than taken
                        // from the notification. A missing setting is logged and no event is sent.
                        if (LOW_POWER_URI.equals(uri)) {
                            try {
                                final int isPowerSaveModeOn =
                                        Settings.Global.getInt(
                                                context.getContentResolver(),
                                                "low_power");
                                BaseEntity powerEvent =
                                        new PowerSaveEntity(current, isPowerSaveModeOn);
                                sendEvent(powerEvent, uriEvents.get(LOW_POWER_URI));
                                OplusLog.i(TAG, powerEvent.toString());
                            } catch (Settings.SettingNotFoundException error) {
                                OplusLog.e(TAG, "error:" + error);
                            }
                        } else if (AIRPLANE_MODE_URI.equals(uri)) {
                            try {
                                final int isAirplaneModeOn =
                                        Settings.Global.getInt(
                                                context.getContentResolver(),
                                                Settings.Global.AIRPLANE_MODE_ON);
                                BaseEntity airplaneModeEvent =
                                        new AirPlaneModeEntity(current, isAirplaneModeOn);
                                sendEvent(airplaneModeEvent, uriEvents.get(AIRPLANE_MODE_URI));
                                OplusLog.i(TAG, airplaneModeEvent.toString());
                            } catch (Settings.SettingNotFoundException error) {
                                OplusLog.e(TAG, "error:" + error);
                            }
                        }
                    }
                };
    }

    /**
     * Loads the labels once and starts the daily reload cycle handled by updateHandler. Must run
     * before the listener is registered, or early fixes would find an empty list and be dropped.
     */
    private void initLocationListener() {
        List<ResidenceLocation> raw = EventProcessor.loadResidenceLabels(context);
        synchronized (places) {
            places.addAll(raw);
        }
        updateHandler.sendEmptyMessageDelayed(UPDATE_EVENT, UPDATE_INTERVAL);
        locationListener = this::onLocationChanged;
    }

    /**
     * Cancels any earlier runnable first, so a second start leaves only one chain of posts.
     */
    private void startFiveMinuteTask() {
        cancelFiveMinuteTask();
        fiveMinuteTask =
                new NamedRunnable("EventMonitor_5_minutes_task") {
                    @Override
                    protected void execute() {
                        final long current = System.currentTimeMillis();
                        // The runnable ticks every 60 s but predicts only when more than 300,000
                        // ms have passed since the last prediction. For example, after a
                        // prediction at time T, ticks at about T+60 s to T+300 s are skipped, and
                        // the first tick past 300,000 ms predicts again.
                        if (current - lastFiveMinuteTime > 5 * 60 * 1000L) {
                            OplusLog.i(
                                    TAG,
                                    "execute mLastTimeDelay: "
                                            + lastFiveMinuteTime
                                            + " current time:"
                                            + current);
                            predict(40, fiveMinuteEvents);
                            lastFiveMinuteTime = current;
                        }
                        // Reposts itself each time. The chain stops only when cancelFiveMinuteTask
                        // removes the current runnable from the handler.
                        handler.postDelayed(this, 1000 * 60);
                    }
                };
        handler.postDelayed(fiveMinuteTask, 1000 * 60);
    }

    /**
     * Same tick-and-threshold pattern as the five-minute task, with a 1,800,000 ms threshold and
     * change id 27.
     */
    private void startHalfHourTask() {
        cancelHalfHourTask();
        halfHourTask =
                new NamedRunnable("EventMonitor_task") {
                    @Override
                    protected void execute() {
                        final long current = System.currentTimeMillis();
                        if (current - lastHalfHourTime > 30 * 60 * 1000L) {
                            OplusLog.i(
                                    TAG,
                                    "test mLastTimeDelay: "
                                            + lastHalfHourTime
                                            + " current time:"
                                            + current);
                            predict(27, halfHourEvents);
                            lastHalfHourTime = current;
                        }
                        handler.postDelayed(this, 1000 * 60);
                    }
                };
        handler.postDelayed(halfHourTask, 1000 * 60);
    }

    /**
     * The list text is passed through obscureSensitiveInfo before being logged. It is built only
     * when the log supplier is evaluated.
     */
    private static String describeEvents(List events) {
        return "current related events are" + DesensitiveLogUtils.obscureSensitiveInfo(events.toString());
    }

    private void applyFenceState(final AwarenessFenceState awarenessFenceState) {
        if (awarenessFenceState.getState() != 0) {
            OplusLog.d(TAG, "fenceState onFenceStateChanged false");
        }
        OplusLog.d(TAG, "applyEventData: fenceState onFenceStateChanged TRUE");
        // The near-field payload arrives as a parcelable under "near_field_event" in the extras.
        // Without extras, or without that parcelable, nothing is sent.
        Bundle bundle = awarenessFenceState.getExtras();
        if (bundle == null) {
            return;
        }
        NearFieldEvent veldaNoEvent = (NearFieldEvent) bundle.getParcelable("near_field_event");
        if (veldaNoEvent != null) {
            long currentTimeMill = System.currentTimeMillis();
            // An event is sent only when both POI info and area info are present and the POI name
            // is not null. It carries the POI name, type and tag.
            if (veldaNoEvent.getPoiInfo() != null && veldaNoEvent.getAreaInfo() != null) {
                String poiName = veldaNoEvent.getPoiName();
                int poiTag = veldaNoEvent.getPoiTag();
                int type = veldaNoEvent.getPoiType();
                OplusLog.i(TAG, "applyEventData: nearPoiName:" + poiName + " nearPoiType:" + type);
                if (poiName != null) {
                    NearPoiNameEntity nearPoiNameEvent =
                            new NearPoiNameEntity(currentTimeMill, poiName, type, poiTag);
                    sendEvent(nearPoiNameEvent, fenceEvents);
                }
            } else {
                OplusLog.i(TAG, "applyEventData: veldaNoEvent params is null");
            }
        } else {
            OplusLog.i(TAG, "applyEventData: veldaNoEvent is null");
        }
    }

    /**
     * Runs for every action of every registered config. Charge, screen, Wi-Fi and Bluetooth
     * actions each go to their handler with the same timestamp and action key. Any other action is
     * dropped.
     */
    private void onBroadcast(final Context context, final Intent intent) {
        final String action = intent.getAction();
        if (action == null) {
            return;
        }
        OplusLog.v(TAG, "receive broadcast, action:" + action);
        final long current = System.currentTimeMillis();
        // ACTION_USER_PRESENT counts as the screen-on signal (status 2), so a screen that turns on
        // but is not unlocked sends nothing.
        switch (action) {
            case Intent.ACTION_POWER_CONNECTED:
                onChargeChanged(intent, 1, current, action);
                break;
            case Intent.ACTION_POWER_DISCONNECTED:
                onChargeChanged(intent, 0, current, action);
                break;
            case Intent.ACTION_USER_PRESENT:
                onScreenChanged(2, current, action);
                break;
            case Intent.ACTION_SCREEN_OFF:
                onScreenChanged(0, current, action);
                break;
            case WifiManager.WIFI_STATE_CHANGED_ACTION:
                OplusLog.i(TAG, "wifi state changed");
                onWifiChanged(context, intent, current, action);
                break;
            case ConnectivityManager.CONNECTIVITY_ACTION:
                OplusLog.i(TAG, "wifi connection state changed");
                onWifiChanged(context, intent, current, action);
                break;
            case BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED:
                OplusLog.i(TAG, "bluetooth connection changed");
                onBluetoothChanged(intent, current, action);
                break;
            case BluetoothAdapter.ACTION_STATE_CHANGED:
                OplusLog.i(TAG, "bluetooth state changed");
                onBluetoothChanged(intent, current, action);
                break;
            default:
        }
    }

    /**
     * Turns a passive location fix into residence events: a transition event when the residence
     * tag changes, and a plain label event whenever the fix lies at a known residence.
     */
    private void onLocationChanged(final Location location) {
        if (location == null) {
            return;
        }
        List<ResidenceLocation> savedPlaces = new ArrayList<>();
        synchronized (places) {
            savedPlaces.addAll(places);
        }
        // Without saved residences no tag can be found, so the fix is ignored and lastLocationTime
        // is left unchanged.
        if (savedPlaces.isEmpty()) {
            return;
        }
        final long current = System.currentTimeMillis();
        // Fixes less than 15 s after the last accepted fix are dropped.
        if (current - lastLocationTime < 15 * 1000) {
            return;
        }
        // Android reports accuracy in meters, so any fix with an accuracy radius over 200 m is
        // dropped.
        if (location.getAccuracy() > 200) {
            return;
        }
        lastLocationTime = current;
        LocationEntity locationEntity =
                new LocationEntity(lastLocationTime, location.getLongitude(), location.getLatitude());
        // The tag is "UNKNOWN" when the fix is not near any saved residence. The code compares
        // against that exact string below.
        String curResidenceTag = EventProcessor.findNearestResidence(locationEntity, savedPlaces);
        OplusLog.i(
                TAG,
                "initLocationListener: mLastResidenceTag: "
                        + lastResidenceTag
                        + " residenceTag: "
                        + curResidenceTag);
        // Arriving sends the new tag with the suffix "_1", and leaving sends the old tag with the
        // suffix "_0". For example, going from "A" to "UNKNOWN" sends "A_0", and going from
        // "UNKNOWN" to "A" sends "A_1".
        if (!lastResidenceTag.equals(curResidenceTag)) {
            if (!curResidenceTag.equals("UNKNOWN")) {
                LocationChangeEntity locationEvent =
                        new LocationChangeEntity(lastLocationTime, curResidenceTag + "_1");
                sendEvent(locationEvent, locationEvents);
            } else {
                LocationChangeEntity locationEvent =
                        new LocationChangeEntity(lastLocationTime, lastResidenceTag + "_0");
                sendEvent(locationEvent, locationEvents);
            }
        }
        // Sent on every accepted fix at a known residence, not only when the tag changes.
        if (!curResidenceTag.equals("UNKNOWN")) {
            OplusLog.i(TAG, "cur is " + curResidenceTag);
            LocationEntity curLabel =
                    new LocationEntity(lastLocationTime, curResidenceTag);
            sendEvent(curLabel, locationEvents);
        }
        // The tag is updated after both sends, so the "_0" branch above can still read the
        // previous residence.
        lastResidenceTag = curResidenceTag;
    }

    /**
     * Hands a snapshot of latestEvents to the predictor together with the subscriber roles and the
     * id of the change that caused the call.
     */
    private void predict(final int changeEvent, final Set<Integer> subscribers) {
        // Calls made in the first five minutes after boot are dropped, not delayed.
        if (SystemClock.elapsedRealtime() < BOOT_TIME_THRESHOLD) {
            OplusLog.w(TAG, "predict: mReBootTime is too short");
            return;
        }
        // A null set happens when sendEvent was given actionEvents.get for an action with no
        // roles.
        if (subscribers == null || subscribers.size() == 0) {
            OplusLog.w(TAG, "predict: changeEvent is " + changeEvent + "subscribers is null or empty");
            return;
        }
        EventAssociationPredictorManager predictorManager =
                EventAssociationPredictorManager.Companion.getInstance(context);
        if (predictorManager != null) {
            // The copy keeps later updateEvent writes out of the map the predictor is using.
            predictorManager.predictConcurrently(
                    subscribers, new ConcurrentHashMap<>(latestEvents), changeEvent);
        }
    }

    /**
     * The observer is registered once, for all roles. Later roles are only added to
     * appSwitchEvents.
     */
    private void subscribeAppSwitch(final int role) {
        if (!appSwitchRegistered) {
            initAppSwitchAdapter();
            ObserverManager.getInstance().registerAppSwitchObserver(context, appSwitchObserver);
            appSwitchRegistered = true;
        }
        // The role is added only while the set holds no more entries than getSubscribeEvents has.
        // The same check guards the other role sets below.
        if (appSwitchEvents.size() <= getSubscribeEvents().size()) {
            appSwitchEvents.add(role);
        }
    }

    /**
     * Both fences are registered together on the first role, and fenceEvents tracks every role.
     */
    private void subscribeFence(final int role) {
        if (!fenceRegistered) {
            fenceClient.registerFence(enterFence, enterCallback);
            fenceClient.registerFence(exitFence, exitCallback);
            fenceRegistered = true;
        }
        fenceEvents.add(role);
    }

    /**
     * A registration is made with ObserverManager for each config, including repeats. The role is
     * recorded under the action of the config's filter.
     */
    private void subscribeBroadcast(final BroadcastConfig config, final int role) {
        if (!receiverRegistered) {
            initBroadcastReceiver();
            receiverRegistered = true;
        }
        ObserverManager.getInstance().registerReceiver(context, broadcastReceiver, config);
        if (config != null) {
            String action = config.getFilterInner().getAction();
            Set<Integer> events = actionEvents.get(action);
            if (events == null) {
                events = new HashSet<>();
            }
            events.add(role);
            // A newly created set is stored only if the size check passes. Roles added to an
            // existing set are kept either way, because that set is already in the map.
            if (events.size() <= getSubscribeEvents().size()) {
                actionEvents.put(action, events);
            }
        }
    }

    /**
     * The observer is registered for this URI on each call, and the role is recorded under the
     * URI.
     */
    private void subscribeUri(final Uri uri, final int role) {
        if (!settingRegistered) {
            initSettingObserver();
            settingRegistered = true;
        }
        ObserverManager.getInstance().registerObserver(context, settingObserver, uri);
        Set<Integer> events = uriEvents.get(uri);
        if (events == null) {
            events = new HashSet<>();
        }
        // Here the size check also guards the add itself, unlike in subscribeBroadcast.
        if (events.size() <= getSubscribeEvents().size()) {
            events.add(role);
            uriEvents.put(uri, events);
        }
    }

    /**
     * initLocationListener must run first: it creates the listener passed here and loads the
     * labels the callback needs.
     */
    private void subscribeLocation(final int role) {
        if (!locationRegistered) {
            initLocationListener();
            LocationInfoManager.getInstance(context)
                    .registerPassiveLocationListener("Event_association_location_listener", locationListener);
            locationRegistered = true;
        }
        if (locationEvents.size() <= getSubscribeEvents().size()) {
            locationEvents.add(role);
        }
    }

    /**
     * The timer starts with the first role, and its first tick comes 60 s later.
     */
    private void subscribeFiveMinute(final int role) {
        if (!fiveMinuteTaskStarted) {
            startFiveMinuteTask();
            fiveMinuteTaskStarted = true;
        }
        if (fiveMinuteEvents.size() <= getSubscribeEvents().size()) {
            fiveMinuteEvents.add(role);
        }
    }

    private void subscribeHalfHour(final int role) {
        if (!halfHourTaskStarted) {
            startHalfHourTask();
            halfHourTaskStarted = true;
        }
        if (halfHourEvents.size() <= getSubscribeEvents().size()) {
            halfHourEvents.add(role);
        }
    }

    /**
     * The handler null check protects calls made while the constructor is still running, before
     * handler is assigned.
     */
    private void cancelFiveMinuteTask() {
        if (fiveMinuteTask != null && handler != null) {
            handler.removeCallbacks(fiveMinuteTask);
            fiveMinuteTask = null;
        }
    }

    private void cancelHalfHourTask() {
        if (halfHourTask != null && handler != null) {
            handler.removeCallbacks(halfHourTask);
            halfHourTask = null;
        }
    }

    /**
     * The observer is released only when the last role leaves. The field is set to null so the
     * next subscribe builds a new adapter.
     */
    private void unsubscribeAppSwitch(final int role) {
        appSwitchEvents.remove(role);
        if (appSwitchRegistered && appSwitchEvents.isEmpty()) {
            ObserverManager.getInstance().unregisterAppSwitchObserver(context, appSwitchObserver);
            appSwitchObserver = null;
            appSwitchRegistered = false;
        }
    }

    /**
     * When an action loses its last role, the receiver is unregistered and then registered again
     * with one BroadcastConfig per action still in actionEvents.
     */
    private void unsubscribeBroadcast(final BroadcastConfig config, final int role) {
        String action = config.getFilterInner().getAction();
        if (actionEvents.containsKey(action)) {
            Set<Integer> events = actionEvents.get(action);
            if (events != null) {
                events.remove(role);
                if (events.isEmpty()) {
                    actionEvents.remove(action);
                    // The rebuilt configs carry only the action string, not any other filter
                    // details of the original configs.
                    if (receiverRegistered) {
                        Set<String> actions = actionEvents.keySet();
                        ObserverManager.getInstance().unregisterReceiver(broadcastReceiver);
                        for (String remaining : actions) {
                            BroadcastConfig remainingConfig = new BroadcastConfig(remaining);
                            ObserverManager.getInstance().registerReceiver(context, broadcastReceiver, remainingConfig);
                        }
                    }
                }
            }
        }
        // With no actions left, the receiver is released. The next subscribeBroadcast recreates it
        // because receiverRegistered goes back to false.
        if (receiverRegistered && actionEvents.isEmpty()) {
            ObserverManager.getInstance().unregisterReceiver(broadcastReceiver);
            broadcastReceiver = null;
            receiverRegistered = false;
        }
    }

    /**
     * Mirrors unsubscribeBroadcast. When a URI loses its last role, the observer is unregistered
     * and then registered again for each URI that remains.
     */
    private void unsubscribeUri(final Uri uri, final int role) {
        if (uriEvents.containsKey(uri)) {
            Set<Integer> events = uriEvents.get(uri);
            if (events != null) {
                events.remove(role);
                if (events.isEmpty()) {
                    uriEvents.remove(uri);
                    if (settingRegistered) {
                        ObserverManager.getInstance().unregisterObserver(settingObserver);
                        Set<Uri> uris = uriEvents.keySet();
                        for (Uri u : uris) {
                            ObserverManager.getInstance().registerObserver(context, settingObserver, u);
                        }
                    }
                }
            }
        }
        if (settingRegistered && uriEvents.isEmpty()) {
            ObserverManager.getInstance().unregisterObserver(settingObserver);
            settingObserver = null;
            settingRegistered = false;
        }
    }

    /**
     * The residence reload on updateHandler keeps running after the listener is removed. The
     * labels are loaded again on the next subscribe.
     */
    private void unsubscribeLocation(final int role) {
        locationEvents.remove(role);
        if (locationRegistered && locationEvents.isEmpty()) {
            LocationInfoManager.getInstance(context)
                    .unregisterLocationListener("Event_association_location_listener");
            locationListener = null;
            locationRegistered = false;
        }
    }

    /**
     * The timer is cancelled only when no half-hour roles remain. lastHalfHourTime keeps its value
     * across restarts.
     */
    private void unsubscribeHalfHour(final int role) {
        halfHourEvents.remove(role);
        if (halfHourTaskStarted && halfHourEvents.isEmpty()) {
            cancelHalfHourTask();
            halfHourTaskStarted = false;
        }
    }

    /**
     * Unregistering goes by callback, mirroring how each fence was registered with its own
     * callback.
     */
    private void unsubscribeFence(final int role) {
        fenceEvents.remove(role);
        if (fenceRegistered && fenceEvents.isEmpty()) {
            fenceClient.unregisterFence(enterCallback);
            fenceClient.unregisterFence(exitCallback);
            fenceRegistered = false;
        }
    }

    private void unsubscribeFiveMinute(final int role) {
        fiveMinuteEvents.remove(role);
        if (fiveMinuteTaskStarted && fiveMinuteEvents.isEmpty()) {
            cancelFiveMinuteTask();
            fiveMinuteTaskStarted = false;
        }
    }

    /**
     * Reports a charger change only when the status differs from the last reported one and more
     * than 300 s have passed since the last report.
     */
    private void onChargeChanged(
            final Intent intent, final int status, final long current, final String action) {
        // For example, plugging in at time T sends status 1. Unplugging at T+200 s is dropped, and
        // lastChargeStatus stays 1, so a later unplug after T+300 s is reported.
        if (lastChargeStatus == status || current - lastChargeTime <= 300 * 1000L) {
            return;
        }
        // The level is read from the broadcast's "level" extra and defaults to -1 when the extra
        // is absent.
        int level = intent.getIntExtra("level", -1);
        OplusLog.i(TAG, "chargeStatus: " + status + ", battery level:" + level);
        BatteryEntity entity = new BatteryEntity(current, status, level);
        sendEvent(entity, actionEvents.get(action));
        lastChargeStatus = status;
        lastChargeTime = current;
    }

    /**
     * Handles both adapter state changes and connection state changes. Adapter off is checked
     * first, because it must clear the connected state whatever the throttle says.
     */
    private void onBluetoothChanged(final Intent intent, final long current, final String action) {
        int status = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1);
        // Adapter turning off or off sends a disconnect only if a connection was last reported. It
        // then resets the status and time even when nothing is sent.
        if (status == BluetoothAdapter.STATE_TURNING_OFF || status == BluetoothAdapter.STATE_OFF) {
            if (lastBtStatus == 1) {
                String curBtName = "UNKNOWN";
                BluetoothDevice bluetoothDevice =
                        intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                if (bluetoothDevice != null) {
                    curBtName = bluetoothDevice.getName();
                } else {
                    OplusLog.i(TAG, "failed to get bluetooth device name");
                }
                BluetoothEntity entity =
                        new BluetoothEntity(current, curBtName, 0);
                sendEvent(entity, actionEvents.get(action));
            }
            lastBtStatus = 0;
            lastBtTime = current;
            OplusLog.i(TAG, "mLastBtName: " + lastBtName + " + mLastBtStatus: " + lastBtStatus + " mLastBtTime " + lastBtTime);
        } else if (current - lastBtTime > 15 * 1000) {
            status = intent.getIntExtra(BluetoothAdapter.EXTRA_CONNECTION_STATE, -1);
            // Compares the raw connection constant with the stored 0/1 status.
            if (status == -1 || status == lastBtStatus) {
                return;
            }
            lastBtTime = current;
            BluetoothDevice bluetoothDevice = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            if (bluetoothDevice != null) {
                lastBtName = bluetoothDevice.getName();
            } else {
                OplusLog.d(TAG, "failed to get bluetooth device name");
            }
            // Connecting counts as connected and disconnecting as disconnected, so one event is
            // sent per direction.
            if (status == BluetoothAdapter.STATE_CONNECTED || status == BluetoothAdapter.STATE_CONNECTING) {
                lastBtStatus = 1;
            } else if (status == BluetoothAdapter.STATE_DISCONNECTED || status == BluetoothAdapter.STATE_DISCONNECTING) {
                lastBtStatus = 0;
            }
            OplusLog.i(TAG, "bt: " + lastBtStatus + " mLastBtName: " + lastBtName);
            BluetoothEntity bluetoothEntity =
                    new BluetoothEntity(lastBtTime, lastBtName, lastBtStatus);
            sendEvent(bluetoothEntity, actionEvents.get(action));
        }
    }

    /**
     * Runs on the handler thread. It stores the entity under its entity name, then predicts only
     * if the entity differs from the one stored before.
     */
    private void updateEvent(final IdConfigHolder idConfigHolder) {
        if (idConfigHolder == null) {
            return;
        }
        final BaseEntity changeEvent = idConfigHolder.getConfig();
        if (changeEvent == null) {
            OplusLog.d(TAG, "updateEvent: changeEvent is null");
            return;
        }
        final String entityName = changeEvent.getEntityName();
        BaseEntity pre = null;
        pre = latestEvents.get(entityName);
        // Once 50 entity names are cached, every further update is dropped, including updates to
        // names already cached.
        if (latestEvents.size() >= 50) {
            return;
        }
        latestEvents.put(entityName, changeEvent);
        // The equals check is false when no previous event exists, so the first event of each name
        // always triggers a prediction.
        if (changeEvent.equals(pre)) {
            return;
        }
        // Entity names missing from entityNameToId use change id 0.
        final int changeId =
                EventAssociationConstants.entityNameToId.getOrDefault(entityName, 0);
        predict(changeId, idConfigHolder.getIds());
    }

    /**
     * The only way events reach updateEvent. The role set travels with the event, so predict is
     * given the roles of the source that produced it.
     */
    private void sendEvent(final BaseEntity event, final Set<Integer> events) {
        final IdConfigHolder idConfigHolder = new IdConfigHolder(event, events);
        // Code 1 is not checked by the handler, which only tests the payload type.
        handler.obtainMessage(1, idConfigHolder).sendToTarget();
    }

    /**
     * Reports an unlock only after a screen-off or unlock gap longer than five hours. Screen off
     * just records the time.
     */
    private void onScreenChanged(final int status, final long current, final String action) {
        OplusLog.d(TAG, "screen on status changed");
        if (status == 2) {
            // lastScreenStatus becomes 2 only in the long-gap branch and 0 on every screen off, so
            // after an unlock that was not reported, the next unlock is checked again.
            if (lastScreenStatus != status) {
                // 5 * 60 * 60 * 1000 = 18,000,000 ms. For example, screen off for 6 hours gives
                // 21,600,000 ms, so the unlock is reported. Because lastScreenTime starts at 0,
                // the first unlock after start also passes this check.
                if (current - lastScreenTime > 5 * 60 * 60 * 1000L) {
                    OplusLog.i(
                            TAG,
                            "screen_on event, screen off duration:"
                                    + (current - lastScreenTime)
                                    + "ms");
                    if (lastScreenTime != 0L) {
                        ScreenEntity screenEntity = new ScreenEntity(current, 2);
                        sendEvent(screenEntity, actionEvents.get(action));
                    }
                    lastScreenTime = current;
                    lastScreenStatus = status;
                    ScreenEntity screenEntity = new ScreenEntity(current, status);
                    sendEvent(screenEntity, actionEvents.get(action));
                } else if (current - lastScreenTime > 15 * 1000) {
                    lastScreenTime = current;
                    OplusLog.d(TAG, "screen unlock event");
                }
            }
        } else {
            lastScreenStatus = 0;
            lastScreenTime = current;
            OplusLog.d(TAG, "screen off Event");
        }
    }

    /**
     * Handles both Wi-Fi state and connectivity broadcasts. An event is emitted only for a
     * readable SSID whose SSID or state differs from the last one seen.
     */
    private void onWifiChanged(
            final Context context, final Intent intent, final long current, final String action) {
        // Both location and Wi-Fi state permissions are needed to read the SSID. If either is
        // denied, the broadcast is ignored.
        int permWifiState = context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION);
        int permWifi = context.checkSelfPermission(Manifest.permission.ACCESS_WIFI_STATE);
        if (permWifiState == PackageManager.PERMISSION_DENIED
                || permWifi == PackageManager.PERMISSION_DENIED) {
            OplusLog.w(TAG, "please grant ACCESS_WIFI_STATE or ACCESS_FINE_LOCATION permission");
            return;
        }
        if (connectivityManager == null) {
            connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        }
        if (connectivityManager == null) {
            return;
        }
        // May already have sent a disconnect. The capability lookup below then returns early when
        // no network is active.
        Network activeNetwork = checkActiveNetwork(current, action);
        NetworkCapabilities networkCapabilities =
                connectivityManager.getNetworkCapabilities(activeNetwork);
        if (networkCapabilities == null) {
            OplusLog.d(TAG, "No NetworkCapabilities");
            return;
        }
        if (wifiManager == null) {
            wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        }
        // Connected means the Wi-Fi state extra is not disabled or disabling and the active
        // network uses Wi-Fi. Connectivity broadcasts lack that extra, so -1 passes and the
        // transport alone decides.
        int currentState = 0;
        String currentSsid = "UNKNOWN";
        final int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, -1);
        OplusLog.i(TAG, "wifiState " + wifiState);
        if (wifiState != WifiManager.WIFI_STATE_DISABLED
                && wifiState != WifiManager.WIFI_STATE_DISABLING
                && networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
            currentState = 1;
            if (wifiManager == null || wifiManager.getConnectionInfo() == null) {
                OplusLog.d(TAG, "failed to get wifi ssid");
            } else {
                final WifiInfo connectionInfo = wifiManager.getConnectionInfo();
                currentSsid = WifiInfoHelper.INSTANCE.getSsidFromInfo(context, connectionInfo);
            }
        }
        // Without a readable SSID no event is sent. Losing Wi-Fi to another network therefore
        // leaves lastWifiState unchanged here.
        if (!currentSsid.equals("UNKNOWN")) {
            if (!lastWifiSsid.equals(currentSsid) || lastWifiState != currentState) {
                lastWifiState = currentState;
                lastWifiSsid = currentSsid;
                // The stored SSID and state are updated before the 15 s throttle, so a change
                // dropped by the throttle is not sent later.
                if (current - lastWifiTime > 15 * 1000) {
                    WifiEntity wifiEntity = new WifiEntity(current, currentSsid, currentState);
                    OplusLog.i(TAG, "wifi: " + wifiEntity.toString());
                    sendEvent(wifiEntity, actionEvents.get(action));
                    lastWifiTime = current;
                }
            }
        }
        return;
    }

    /**
     * Returns an empty list for roles outside ASSOCIATION_MINING_EVENTS, for publishers that are
     * not EventAssociationFeature, and for features with no associated ids.
     */
    public List<BaseEntity> getAssociatedEvents(final int role) {
        List<Integer> associatedIds = new ArrayList<>();
        List<BaseEntity> associatedEvents = new ArrayList<>();
        if (DataLinkEvent.ASSOCIATION_MINING_EVENTS.contains(role)) {
            IPublisher publisher =
                    SchedulerManager.Companion.getInstance().getPublisher(role);
            if (publisher instanceof EventAssociationFeature) {
                EventAssociationFeature feature = (EventAssociationFeature) publisher;
                associatedIds = feature.getAssociatedEvents();
                if (associatedIds.size() > 0) {
                    associatedEvents = resolveEvents(associatedIds);
                }
            }
        }
        final List associatedEventsFinal = associatedEvents;
        // The supplier defers building the obscured text until the log line is written.
        OplusLog.i(TAG, () -> describeEvents(associatedEventsFinal));
        return associatedEvents;
    }

    @Override
    public IListener getListener() {
        return listener;
    }

    /**
     * The size of this list is also the cap used by the subscribe methods for each role set.
     */
    @NonNull
    @Override
    public List<Integer> getSubscribeEvents() {
        return DataLinkEvent.ASSOCIATION_MINING_EVENTS;
    }

    @Nullable
    @Override
    public String getIdentifier() {
        return TAG;
    }
}
