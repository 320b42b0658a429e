/*
 * Runs a bound service that lets client processes subscribe to device events produced by
 * recognizer objects loaded at startup, and lets in-process listeners receive trigger events
 * pushed through the binder. onCreate queues a background init task. That task builds the binder,
 * instantiates recognizers by reflection, records two uids and only then marks the binder
 * initialized; until then binder calls return an empty list, false or code 32. A client
 * registration ties a fingerprint to one remote callback and to its event types, and is forwarded
 * as a subscription to each recognizer that offers any requested event. Results come back through
 * notifySubscriber or the event-bus handler and are delivered per fingerprint by broadcastEvent;
 * the binder's public methods and the callback-death cleanup all synchronize on the binder
 * instance.
 */
package com.oplus.deepthinker.eventhub.core.app;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.RemoteCallbackList;
import android.os.RemoteException;
import android.util.ArraySet;
import android.util.SparseArray;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import app.eventcall.LegalCheckRequest;
import com.oplus.elvivia.internal.api.app.ProcessManager;
import com.oplus.elvivia.internal.api.datalink.skeleton.scheduler.SchedulerManager;
import com.oplus.deepthinker.internal.api.eventbus.EventManager;
import com.oplus.deepthinker.internal.api.eventfountain.IEventFountainContext;
import com.oplus.deepthinker.internal.api.eventfountain.IEventRecognizer;
import com.oplus.deepthinker.internal.api.eventfountain.OnFwEventListener;
import com.oplus.deepthinker.internal.api.legalapicall.LegalCheckManager;
import com.oplus.elvivia.internal.api.observers.BroadcastConfig;
import com.oplus.elvivia.internal.api.observers.IBroadcastReceiver;
import com.oplus.elvivia.internal.api.observers.ObserverManager;
import com.oplus.deepthinker.internal.api.oplus.OSUtils;
import com.oplus.elvivia.internal.api.oplus.featureconfig.ElviViaFeatureController;
import com.oplus.elvivia.internal.api.utils.OplusLog;
import com.oplus.elvivia.internal.api.work.ExecutorsHelper;
import com.oplus.elvivia.internal.api.work.NamedRunnable;
import com.oplus.deepthinker.sdk.app.aidl.eventfountain.DeviceEventResult;
import com.oplus.deepthinker.sdk.app.aidl.eventfountain.Event;
import com.oplus.deepthinker.sdk.app.aidl.eventfountain.EventConfig;
import com.oplus.deepthinker.sdk.app.aidl.eventfountain.IEventCallback;
import com.oplus.deepthinker.sdk.app.aidl.eventfountain.IEventHandleService;
import com.oplus.deepthinker.sdk.app.aidl.eventfountain.IEventQueryListener;
import com.oplus.deepthinker.sdk.app.aidl.eventfountain.TriggerEvent;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.Subscribe;

/**
 * Implements IEventFountainContext so each recognizer, which gets this service in its constructor,
 * can report results through notifySubscriber and register for trigger events through
 * registerFwEventListener.
 */
@SuppressLint("UseSparseArrays")
public class EventHubService extends Service implements IEventFountainContext {
    private static final String TAG = "EventHubService";

    private Context context;
    /**
     * Maps each in-process listener to the event ids it wants from triggerHookEvent; a null list
     * means every id, and registering the same listener again replaces its list.
     */
    private final Map<OnFwEventListener, ArrayList<Integer>> listenerEventTypes = new HashMap<>();
    /**
     * Keyed by the raw event type a recognizer declares, before the 100000 shift used for the
     * scheduler; when two recognizers declare the same type, the one loaded later wins. queryEvent
     * routes through this map.
     */
    private final Map<Integer, IEventRecognizer> recognizerByEventType = new HashMap<>();
    /**
     * Recognizers in load order, common ones first; subscription, removal and event listing all
     * walk this list.
     */
    private final List<IEventRecognizer> recognizers = new ArrayList<>();
    /**
     * Kept in a field so the very same receiver object can be unregistered in onDestroy.
     */
    private final IBroadcastReceiver bootReceiver = this::onBootCompleted;
    /**
     * Created lazily by getBinder, so onBind and the init task end up sharing one instance
     * whichever runs first.
     */
    private EventHubBinderServer binder;
    /**
     * selfUid is exempt from the per-pid registration limit, and metisUid, the uid looked up for
     * the metis package, gets a higher limit; both are set in the init task before the binder
     * opens.
     */
    private int selfUid;
    private int metisUid;
    /**
     * Runs on a worker thread. The order matters: recognizers and uids must be in place before
     * markInitialized lets binder calls through, and the startup broadcast goes out only once the
     * binder accepts registrations.
     */
    private final NamedRunnable initTask = new NamedRunnable("EventFountainInit") {
        @Override
        protected void execute() {
            getBinder();
            loadRecognizers();
            selfUid = android.os.Process.myUid();
            metisUid = ProcessManager.getInstance(
                    context).getUidByPkg("com.oplus.metis");
            OplusLog.i(TAG, "EventFountainInit: selfUid=" + selfUid + ", metisUid=" + metisUid);
            getBinder();
            binder.markInitialized();
            // Only receivers holding the given permission get this intent; the same intent is sent
            // again when boot completes.
            sendBroadcast(createStartupIntent(), "com.oplus.permission.safe.AI_APP");
            registerBootReceiver();
        }
    };

    /**
     * Common recognizers are always loaded, domestic ones only when OSUtils reports a CN version;
     * because later loads overwrite recognizerByEventType entries, this order decides which
     * recognizer owns a shared event type.
     */
    private void loadRecognizers() {
        List<String> commonClasses = RecognizerConfig.commonRecognizerClasses;
        OplusLog.i(TAG, () -> buildCommonRecognizersMessage(commonClasses));
        for (String className : commonClasses) {
            loadRecognizer(className);
        }

        if (OSUtils.isCNVersion(context)) {
            OplusLog.i(TAG, "loadRecognizers: domestic version");
            List<String> domesticClasses = RecognizerConfig.domesticRecognizerClasses;
            OplusLog.i(TAG, () -> buildDomesticRecognizersMessage(domesticClasses));
            for (String className : domesticClasses) {
                loadRecognizer(className);
            }
        }
    }

    private void registerBootReceiver() {
        // Registered after the first startup broadcast and removed through the same field in
        // onDestroy.
        ObserverManager.getInstance().registerReceiver(
                getApplicationContext(), bootReceiver,
                new BroadcastConfig("oplus.intent.action.BOOT_COMPLETED"));
    }

    /**
     * get binder instance
     *
     * @return IEventHandleService
     */
    private synchronized IBinder getBinder() {
        // Synchronized because onBind on the main thread and the init task on a worker may race to
        // create the instance.
        if (binder == null) {
            binder = new EventHubBinderServer();
        }
        return binder;
    }

    private Intent createStartupIntent() {
        Intent intent = new Intent();
        intent.setAction("oplus.intent.action.ELVIVIA_EVENTFOUNTAIN_STARTUP");
        return intent;
    }

    /**
     * Delivers one result to one fingerprint's callback; a fingerprint with no stored callback is
     * only logged.
     */
    private void dispatchResult(DeviceEventResult result, String fingerprint) {
        binder.broadcastEvent(fingerprint, result);
    }

    private static String buildDisableFeatureMessage(String className, String featureCode, List<String> disableFeatureCodes) {
        return "feature name="
                + className +
                ", feature code=" +
                featureCode +
                ", disable feature" +
                disableFeatureCodes.toString();
    }

    private static String buildCommonRecognizersMessage(List<String> commonClasses) {
        return "loadRecognizers: common recognizer = " + Arrays.toString(commonClasses.toArray());
    }

    private static String buildDomesticRecognizersMessage(List<String> domesticClasses) {
        return "loadRecognizers: domestic recognizer = " + Arrays.toString(domesticClasses.toArray());
    }

    private void onBootCompleted(Context context, Intent intent) {
        // Any other action is ignored; on boot completion the permission-guarded startup intent is
        // simply sent again.
        if ("oplus.intent.action.BOOT_COMPLETED".equals(intent.getAction())) {
            OplusLog.printI(TAG, "bootCompleteBroadcastNotifier working.");
            sendBroadcast(createStartupIntent(), "com.oplus.permission.safe.AI_APP");
        }
    }

    /**
     * load event recognizer for local push method
     *
     * @param className event recognizer sub clz name
     */
    private void loadRecognizer(String className) {
        OplusLog.i(TAG, "loadRecognizer: class = " + className);
        List<String> disableFeatureCodes = ElviViaFeatureController
                .getInstance(context).getForceDisableComponent();

        // A class is skipped only when it has a feature code here and that code is in the
        // force-disabled list; classes without a code are always attempted. For example
        // ActivityRecognizer maps to 513 and is skipped when the list contains 513.
        Map<String, String> eventClassToFeatureCode = RecognizerConfig.eventClassToFeatureCode;
        if (eventClassToFeatureCode.containsKey(className)) {
            String featureCode = eventClassToFeatureCode.get(className);
            OplusLog.d(TAG, () -> buildDisableFeatureMessage(className, featureCode, disableFeatureCodes));
            if (disableFeatureCodes.contains(featureCode)) {
                return;
            }
        }

        Class<?> cls;
        Constructor<?> constructor;
        IEventRecognizer eventRecognizer;
        try {
            // java reflect
            cls = Class.forName(className);
            // Each recognizer class must have a public (Context, IEventFountainContext)
            // constructor; it receives this service as its context for reporting results.
            constructor = cls
                    .getConstructor(Context.class, IEventFountainContext.class);
            eventRecognizer = (IEventRecognizer) constructor
                    .newInstance(context, this);
            // Added before its events are read, so a recognizer whose event set is null still gets
            // released in onDestroy.
            recognizers.add(eventRecognizer);
            Set<Event> recognizerEvent = eventRecognizer.getAvailableEvent();
            if (recognizerEvent == null) {
                return;
            }
            for (Event event : recognizerEvent) {
                if (event != null) {
                    int eventType = event.getEventType();
                    recognizerByEventType.put(eventType, eventRecognizer);
                    // The scheduler gets ids at or above 100000: type 42 is registered as 100042,
                    // while 100005 stays 100005. The map above keeps the unshifted type.
                    eventType = eventType < 100000 ? eventType + 100000 : eventType;
                    int eventId = eventType;
                    SchedulerManager.Companion.getInstance().addEvent(eventId);
                }
            }

        } catch (ClassNotFoundException e) {
            // A class that cannot be found is only warned about and loading moves on to the next
            // name; for reflection failures the wrapped cause, such as an exception thrown inside
            // the constructor, is logged when there is one.
            OplusLog.w(TAG, "loadRecognizer ClassNotFoundException " + e.getMessage());
        } catch (InstantiationException | InvocationTargetException | NoSuchMethodException
                | IllegalAccessException es) {
            OplusLog.e(TAG, "loadRecognizer", es.getCause() != null
                    ? es.getCause() : es);
        }
    }

    /**
     * the simulated Event Handler
     *
     * @param deviceEventResult eventResult
     */
    @Subscribe
    @Keep
    public void handleDeviceResultEvent(DeviceEventResult deviceEventResult) {
        OplusLog.printI(TAG, "simulate event: " + deviceEventResult);
        // Fans the result out to every fingerprint registered for its event type; types that no
        // client asked for are dropped.
        Set<String> strings = binder.eventTypeFingerprints.get(deviceEventResult.getEventType());
        if (strings == null) {
            return;
        }
        strings.forEach(s -> dispatchResult(deviceEventResult, s));
    }

    @Override
    public void notifySubscriber(String fingerprint, DeviceEventResult dto) {
        // Recognizers call this with a specific fingerprint; null input is dropped rather than
        // forwarded.
        if (fingerprint == null || dto == null) {
            return;
        }
        // Guarded so this long message is built only while debugging.
        if (OplusLog.INSTANCE.isDebugging()) {
            OplusLog.d(TAG, "notifySubscriber, fingerprint=" + fingerprint + ", eventType="
                    + dto.getEventType() + ", pkgName=" + dto.getPkgName()
                    + ", pid=" + dto.getPid() + ", eventTypeState=" + dto.getEventStateType());
        }
        binder.broadcastEvent(fingerprint, dto);
    }

    @Override
    public IBinder onBind(Intent intent) {
        OplusLog.i(TAG, "onBind.");
        return getBinder();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        OplusLog.i(TAG, "onCreate");
        // Must be set before the init task is queued, because that task and loadRecognizer read
        // it.
        context = this;
        ExecutorsHelper.getInstance().getMultiThreadWorker().execute(initTask);
        // Lets handleDeviceResultEvent receive DeviceEventResult objects posted on the event bus.
        EventManager.registerSubscriber(this);
    }

    @Override
    public void onDestroy() {
        OplusLog.i(TAG, "onDestroy.");
        EventManager.unregisterSubscriber(this);
        // Cancels the init task if it has not started; recognizers already loaded are released
        // below.
        ExecutorsHelper.getInstance().cancelWorkOnMulti(initTask);
        for (IEventRecognizer recognizer : recognizers) {
            recognizer.release();
        }
        recognizers.clear();
        recognizerByEventType.clear();
        ObserverManager.getInstance().unregisterReceiver(bootReceiver);
    }

    /**
     * register framework event listener
     *
     * @param listener  interface: when the EventFountain finds an event, it tells you
     * @param eventType listener who is interested in the event
     * @see OnFwEventListener
     */
    @Override
    public void registerFwEventListener(OnFwEventListener listener,
            ArrayList<Integer> eventType) {
        if (listener == null) {
            return;
        }
        // Null means every event; an empty list is rejected and leaves any earlier registration
        // untouched; a non-empty list replaces the previous one and is stored as the same list
        // object.
        if (eventType == null) {
            OplusLog.i(TAG, "registerFwEventListener default all event.");
            listenerEventTypes.put(listener, null);
        } else if (!eventType.isEmpty()) {
            OplusLog.i(TAG, "registerFwEventListener " + Arrays.toString(eventType.toArray()));
            listenerEventTypes.put(listener, eventType);
        } else {
            OplusLog.w(TAG, "registerFwEventListener exception check the enter parameters.");
        }
    }

    /**
     * Binder stub handed to clients. It owns the per-fingerprint tables and keeps them in step
     * through registration, unregistration and callback death.
     */
    private class EventHubBinderServer extends IEventHandleService.Stub {
        private static final String TAG = "EventHubService#EventHubBinderServer";
        /**
         * A RemoteCallbackList subclass, so a dead client's registrations are torn down when its
         * callback dies.
         */
        private final RemoteCallbackList<IEventCallback> callbackList = new SinkList();

        /**
         * Maps a calling pid to the fingerprints it registered; its set sizes drive the limit in
         * restrictRequestPid.
         */
        private final HashMap<Integer, Set<String>> pidFingerprints = new HashMap<>();
        /**
         * At most one callback per fingerprint; a new registration under the same fingerprint
         * replaces it.
         */
        Map<String, IEventCallback> callbacks = new HashMap<>();
        Map<String, Set<Integer>> callbackEventTypes = new HashMap<>();
        /**
         * Maps an event type to the fingerprints that asked for it; read by
         * handleDeviceResultEvent to fan results out.
         */
        SparseArray<Set<String>> eventTypeFingerprints = new SparseArray<>();
        /**
         * Set once by markInitialized at the end of the init task; until then binder calls refuse
         * work.
         */
        private volatile boolean initialized = false;

        private class SinkList extends RemoteCallbackList<IEventCallback> {
            @Override
            public void onCallbackDied(IEventCallback callback) {
                if (callback == null) {
                    OplusLog.d(TAG, "onCallbackDied callback in list isn`t exist.");
                    return;
                }
                // Takes the binder lock so this cleanup cannot interleave with a registration or
                // broadcast. The fingerprint is found by matching the callback's hashCode against
                // the stored callbacks, and is then removed from callbacks, from the first pid set
                // that holds it, from every recognizer and from callbackEventTypes.
                synchronized (EventHubBinderServer.this) {
                    int diedCallbackHashCode = callback.hashCode();
                    OplusLog.i(TAG, "SinkList#onCallbackDied diedCallback=" + diedCallbackHashCode);

                    String f = null;
                    for (Map.Entry<String, IEventCallback> entry : callbacks.entrySet()) {
                        IEventCallback local = entry.getValue();
                        if (local != null && local.hashCode() == diedCallbackHashCode) {
                            f = entry.getKey();
                            break;
                        }
                    }

                    if (f == null) {
                        OplusLog.w(TAG, "onCallbackDied can`t find died callback.");
                        return;
                    }

                    callbacks.remove(f);
                    OplusLog.i(TAG, "SinkList#onCallbackDied remove" + f);
                    for (Map.Entry<Integer, Set<String>> pidFingerprints
                            : pidFingerprints.entrySet()) {
                        Set<String> fingerprints = pidFingerprints.getValue();
                        if (fingerprints != null && fingerprints.remove(f)) {
                            break;
                        }
                    }
                    removeRemoteSubscriber(f);
                    callbackEventTypes.remove(f);
                }
            }
        }

        /**
         * Offers each recognizer only the intersection of the request with the events it supports,
         * rebuilding the set from the request after each round. It stops at the first
         * addSubscriber result other than 1 and returns that code, and returns 2 when no
         * recognizer supports any requested event. E.g. a request for {A,B} with recognizers
         * offering {A} and {C}: only the first is called, with {A}, and its 1 is returned.
         */
        private int addRemoteSubscriber(String fingerprint, EventConfig args) {
            Set<Event> events = new HashSet<>(args.getEventSet());
            int state = 2;
            for (IEventRecognizer recognizer : recognizers) {
                events.retainAll(recognizer.getAvailableEvent());
                if (!events.isEmpty()) {
                    EventConfig eventConfig = new EventConfig(events);
                    OplusLog.i(TAG,
                            "dispatchRemoteSubscriber #fingerprint " + fingerprint + ","
                                    + eventConfig.getAllEvents().toString());
                    state = recognizer.addSubscriber(fingerprint, eventConfig);
                    if (state != 1) {
                        OplusLog.w(TAG, "dispatchRemoteSubscriber: fingerprint = " + fingerprint
                                + ", subscriber failed = " + state);
                        return state;
                    }
                }
                events.clear();
                events.addAll(args.getEventSet());
            }
            return state;
        }

        private synchronized boolean isInitialized() {
            return this.initialized;
        }

        /**
         * getAvailableEvent
         *
         * @return List<Event> event can support
         */
        @Override
        public synchronized List<Event> getAvailableEvent() {
            // Empty before init, since the recognizers list is still being filled on the worker
            // thread.
            if (!isInitialized()) {
                return new ArrayList<>();
            }
            return collectAvailableEvents();
        }

        @NonNull
        private List<Event> collectAvailableEvents() {
            // Concatenates each recognizer's events, so an event offered by two recognizers
            // appears twice; only the log line removes duplicates.
            List<Event> events = new ArrayList<>();
            for (IEventRecognizer recognizer : recognizers) {
                events.addAll(recognizer.getAvailableEvent());
            }
            OplusLog.i(TAG, "collectRecognizersAvailableEvent: " + new EventConfig(new HashSet<>(events)).getAllEvents());
            return events;
        }

        /**
         * broadcast dto to client
         *
         * @param dto       dto need broadcast
         * @param fingerprint fingerprint
         */
        public synchronized void broadcastEvent(String fingerprint, DeviceEventResult dto) {
            // Runs under the binder lock; any exception from the remote call is logged and
            // swallowed so it never reaches the reporting recognizer.
            IEventCallback item = callbacks.get(fingerprint);
            if (item == null) {
                OplusLog.w(TAG, fingerprint + " callback not exist when broadcast " + dto.getEventType());
                return;
            }
            try {
                OplusLog.i(TAG, "broadcastEvent onEventStateChanged, fingerprint = " + fingerprint);
                item.onEventStateChanged(dto);
            } catch (Throwable e) {
                OplusLog.e(TAG, "broadcastEvent " + e.getMessage());
            }
        }

        /**
         * isAvailableEvent
         *
         * @param event query event
         * @return true supported ,false not supported
         */
        @Override
        public synchronized boolean isAvailableEvent(Event event) {
            if (event == null) {
                return false;
            }
            if (!isInitialized()) {
                return false;
            }
            // Rebuilt on each call; membership depends on Event.equals.
            List<Event> availableEvent = collectAvailableEvents();
            return availableEvent.contains(event);
        }

        public synchronized void markInitialized() {
            this.initialized = true;
            OplusLog.i(TAG, "finishInit.");
        }

        /**
         * query the current state of the event from its recognizer
         *
         * @param event    need query event
         * @param callback callback interface
         */
        @Override
        public synchronized void queryEvent(Event event, IEventQueryListener callback) {
            if (event == null || callback == null) {
                OplusLog.w(TAG, "queryEvent: INVALID_PARAMETERS");
                return;
            }
            if (!isInitialized()) {
                // Failures reach the client through onFailure: 32 before init, 64 when no
                // recognizer declared the event type.
                notifyQueryFailure(callback, 32);
                return;
            }
            OplusLog.i(TAG, () -> buildQueryEventMessage(event));
            int type = event.getEventType();
            // Routing uses only the raw event type and goes to the recognizer that last declared
            // it.
            IEventRecognizer recognizer = recognizerByEventType.get(type);
            if (recognizer != null) {
                recognizer.queryEventState(event, callback);
            } else {
                notifyQueryFailure(callback, 64);
            }
        }

        private static String buildQueryEventMessage(Event event) {
            return "queryEvent: " + event;
        }

        /**
         * query events one by one
         *
         * @param param    param
         * @param callback callback interface
         */
        @Override
        public synchronized void queryEvents(EventConfig param, IEventQueryListener callback) {
            // Invalid input is only logged; the listener is not told.
            if (callback == null || param == null || param.getAllEvents().isEmpty()) {
                OplusLog.w(TAG, "queryEvent: INVALID_PARAMETERS");
                return;
            }
            if (!isInitialized()) {
                notifyQueryFailure(callback, 32);
                return;
            }

            Set<Event> eventConfig = param.getEventSet();
            OplusLog.i(TAG, () -> buildQueryEventsMessage(eventConfig));
            // Each event goes through queryEvent, so the listener gets one outcome per event;
            // calling that synchronized method here is fine because the lock is re-entrant.
            eventConfig.forEach(event -> queryEventSingle(callback, event));
        }

        private static String buildQueryEventsMessage(Set<Event> eventConfig) {
            return "queryEvents: " + Arrays.toString(eventConfig.toArray());
        }

        private void queryEventSingle(IEventQueryListener callback, Event event) {
            queryEvent(event, callback);
        }

        /**
         * register callback ,use thread safe RemoteCallbackList,please see interface
         *
         * @param fingerprint        fingerprint
         * @param callback callback interface
         * @param param    callback parameter
         */
        @Override
        public synchronized int registerEventCallback(String fingerprint,
                IEventCallback callback, EventConfig param) {
            // Checks run in this order: init (32), legal check (any code other than 1 is returned
            // as is), parameters (16), per-pid limit (4).
            if (!isInitialized()) {
                return 32;
            }
            LegalCheckRequest request = new LegalCheckRequest(param, context);
            int returnCode = LegalCheckManager.INSTANCE.checkIfLegal(request);
            if (returnCode != 1) {
                return returnCode;
            }
            if (callback == null || param == null || param.getAllEvents().isEmpty()) {
                OplusLog.w(TAG, "registerEventCallback INVALID_PARAMETERS.");
                return 16;
            }
            // The Binder calling pid and uid name the client because this runs inside its incoming
            // transaction.
            if (restrictRequestPid(Binder.getCallingPid(), Binder.getCallingUid(), fingerprint)) {
                OplusLog.w(TAG, "registerEventCallback PID_REGISTER_LIMITED.");
                return 4;
            }
            // The old callback of a reused fingerprint leaves the watch list first, so only the
            // newest callback is watched and stored.
            IEventCallback oldCallback = callbacks.get(fingerprint);
            if (oldCallback != null) {
                callbackList.unregister(oldCallback);
            }
            // register returns false when the list has been killed or the callback's process is
            // already gone.
            if (!callbackList.register(callback)) {
                return 32;
            }
            Set<Integer> eventSet = param.getAllEvents();
            callbacks.put(fingerprint, callback);
            callbackEventTypes.put(fingerprint, eventSet);
            OplusLog.i(TAG, () -> buildRegisterCallbackMessage(fingerprint, eventSet));
            // The local tables are filled before recognizers are asked; the caller gets whatever
            // addRemoteSubscriber returns.
            eventSet.forEach(eventType -> addFingerprintToEventType(fingerprint, eventType));
            return addRemoteSubscriber(fingerprint, param);
        }

        private static String buildRegisterCallbackMessage(String fingerprint, Set<Integer> eventSet) {
            return "registerEventCallback with config " + fingerprint + " : " + Arrays.toString(eventSet.toArray());
        }

        /**
         * The ArraySet holds each fingerprint once per type, so repeated registrations never
         * duplicate deliveries.
         */
        private void addFingerprintToEventType(String fingerprint, Integer eventType) {
            Set<String> fingerprints = eventTypeFingerprints.get(eventType);
            if (fingerprints == null) {
                fingerprints = new ArraySet<>();
                eventTypeFingerprints.put(eventType, fingerprints);
            }
            fingerprints.add(fingerprint);
        }

        /**
         * trigger hook event to recognizer
         *
         * @param event eventId event identity
         *              pkgName
         *              pid     package name and pid
         */
        @Override
        public synchronized void triggerHookEvent(TriggerEvent event) {
            if (!isInitialized()) {
                return;
            }
            if (event == null) {
                OplusLog.w(TAG, "triggerHookEvent null para.");
                return;
            }
            // Listeners are called synchronously on the binder thread while the binder lock is
            // held.
            dispatchTriggerEvent(event);
            OplusLog.d(TAG, () -> buildTriggerHookMessage(event));
        }

        private void dispatchTriggerEvent(TriggerEvent event) {
            for (Map.Entry<OnFwEventListener, ArrayList<Integer>> entry
                    : listenerEventTypes.entrySet()) {
                OnFwEventListener listener = entry.getKey();
                ArrayList<Integer> keys = entry.getValue();
                // A null id list receives every trigger; otherwise only ids the listener listed.
                if (keys == null || keys.contains(event.getEventId())) {
                    listener.onTrigger(event);
                }
            }
        }

        private static String buildTriggerHookMessage(TriggerEvent event) {
            return "triggerHookEvent eventId="
                    + event.getEventId() + ", pkgName=" + event.getPkgName() + ", pid="
                    + event.getPid();
        }

        /**
         * unregister callback
         *
         * @param fingerprint fingerprint
         * @return int state
         */
        @Override
        public synchronized int unregisterEventCallback(String fingerprint) {
            if (!isInitialized()) {
                return 32;
            }
            // 1 when the fingerprint was registered and its callback was dropped from the watch
            // list, otherwise 32.
            return unregisterCallbackInner(fingerprint) ? 1
                    : 32;
        }

        @Override
        public synchronized int unregisterEventCallbackWithArgs(String fingerprint,
                EventConfig param) {
            if (!isInitialized()) {
                return 32;
            }
            if (param == null || param.getAllEvents().isEmpty()) {
                OplusLog.w(TAG, "unregisterEventCallbackWithArgs INVALID_PARAMETERS.");
                return 16;
            }
            // The whole fingerprint is unregistered only when the partial removal reports true;
            // valid input returns 1 either way.
            if (removeSubscriberWithConfig(fingerprint, param)) {
                unregisterCallbackInner(fingerprint);
            }
            return 1;
        }

        /**
         * Each recognizer supporting some listed events is asked to remove just those. If no
         * recognizer supports any of them, result stays true, so the caller fully unregisters the
         * fingerprint.
         */
        private boolean removeSubscriberWithConfig(String fingerprint, EventConfig param) {
            Set<Event> events = new HashSet<>(param.getEventSet());
            boolean result = true;
            for (IEventRecognizer recognizer : recognizers) {
                events.retainAll(recognizer.getAvailableEvent());
                if (!events.isEmpty()) {
                    EventConfig eventConfig = new EventConfig(events);
                    result = result && recognizer.removeSubscriber(fingerprint, eventConfig);
                }
                events.clear();
                events.addAll(param.getEventSet());
            }
            return result;
        }

        /**
         * Runs before the callback is stored. A pid's first registration is always accepted. Later
         * ones are refused when the pid already holds at least the limit (15, or 100 for metisUid)
         * and the uid is 10000 or above and not selfUid. E.g. uid 10123 holding 15 is refused, uid
         * 1000 holding 15 is accepted. The count is taken before adding, so re-registering a
         * fingerprint the pid already holds is also refused at the limit.
         */
        private boolean restrictRequestPid(int requestPid, int requestUid, String fingerprint) {
            // sdk register
            Set<String> registerPidCache = pidFingerprints.get(requestPid);
            if (registerPidCache == null) {
                // newcomer
                OplusLog.i(TAG, "restrictRequestPid newcomer=" + requestPid);
                Set<String> newCache = new HashSet<>();
                newCache.add(fingerprint);
                pidFingerprints.put(requestPid, newCache);
            } else {
                int pidLimit = 15;
                if (requestUid == metisUid) {
                    pidLimit = 100;
                    OplusLog.i(TAG, "metis call, uid=" + requestUid);
                }
                int realCount = registerPidCache.size();
                if (realCount >= pidLimit
                        && requestUid >= 10000
                        && requestUid != selfUid) {
                    OplusLog.i(TAG, "restrictRequestPid exceeded limit="
                            + requestPid + ":" + realCount);
                    return true;
                }
                registerPidCache.add(fingerprint);
                OplusLog.i(TAG, "restrictRequestPid add "
                        + requestPid + ":" + fingerprint + " size=" + registerPidCache.size());
            }
            return false;
        }

        private boolean unregisterCallbackInner(String fingerprint) {
            if (!callbacks.containsKey(fingerprint)) {
                OplusLog.i(TAG, "unregisterInner: not registered yet for = " + fingerprint);
                return false;
            }
            OplusLog.i(TAG, "unregisterCallback : " + fingerprint);
            // clear the pid and event type records of this fingerprint
            int requestPid = Binder.getCallingPid();
            Set<String> pidToFingerprints = pidFingerprints.get(requestPid);
            if (pidToFingerprints != null) {
                pidToFingerprints.remove(fingerprint);
                if (pidToFingerprints.isEmpty()) {
                    pidFingerprints.remove(requestPid);
                }
            }
            removeRemoteSubscriber(fingerprint);
            IEventCallback cache = callbacks.get(fingerprint);
            callbacks.remove(fingerprint);
            callbackEventTypes.remove(fingerprint);
            // Removes the fingerprint from every event-type set and leaves emptied sets in place.
            for (int i = 0; i < eventTypeFingerprints.size(); i++) {
                Set<String> strings = eventTypeFingerprints.valueAt(i);
                if (strings != null) {
                    strings.remove(fingerprint);
                }
            }
            // The callback is read before the map entry goes so it can leave the watch list; the
            // result tells whether it was there.
            return callbackList.unregister(cache);
        }

        private void removeRemoteSubscriber(String fingerprint) {
            for (IEventRecognizer recognizer : recognizers) {
                recognizer.removeSubscriber(fingerprint);
            }
        }

        private void notifyQueryFailure(IEventQueryListener callback, int state) {
            // A remote failure while reporting is logged and not rethrown.
            try {
                callback.onFailure(state);
            } catch (RemoteException e) {
                OplusLog.e(TAG, "onQueryFailure: " + e.getMessage());
            }
        }
    }
}
