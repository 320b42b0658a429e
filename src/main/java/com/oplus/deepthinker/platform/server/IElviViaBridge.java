package com.oplus.deepthinker.platform.server;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;
import com.oplus.deepthinker.sdk.app.aidl.eventfountain.Event;
import com.oplus.deepthinker.sdk.app.aidl.eventfountain.EventConfig;
import com.oplus.deepthinker.sdk.app.aidl.eventfountain.IEventCallback;
import com.oplus.deepthinker.sdk.app.aidl.eventfountain.IEventQueryListener;
import com.oplus.deepthinker.sdk.app.aidl.proton.appactionpredict.PredictAABResult;
import com.oplus.deepthinker.sdk.app.aidl.proton.appactionpredict.PredictResult;
import com.oplus.deepthinker.sdk.app.aidl.proton.deepsleep.DeepSleepPredictResult;
import com.oplus.deepthinker.sdk.app.aidl.proton.deepsleep.SleepRecord;
import com.oplus.deepthinker.sdk.app.aidl.proton.deepsleep.TotalPredictResult;
import com.oplus.deepthinker.sdk.app.aidl.proton.intentdecision.AppResult;
import com.oplus.deepthinker.sdk.app.aidl.proton.intentdecision.IntentResult;
import com.oplus.deepthinker.sdk.app.aidl.proton.intentdecision.ModelResult;
import com.oplus.deepthinker.sdk.app.aidl.proton.intentdecision.ServiceResult;
import com.oplus.deepthinker.sdk.app.aidl.proton.periodtopapps.PeriodTopAppsResult;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Binder interface of the platform bridge: feature calls, proton results and the event fountain.
 */
public interface IElviViaBridge extends IInterface {

    int availableState(int scene, String pkgName) throws RemoteException;

    Bundle call(String feature, String method, Bundle args) throws RemoteException;

    void onewayCall(String feature, String method, Bundle args) throws RemoteException;

    IBinder exchange(String feature, String method, IBinder binder) throws RemoteException;

    List<Integer> capability() throws RemoteException;

    Map checkPermission(int userId, String feature) throws RemoteException;

    void requestGrantPermission(String pkgName) throws RemoteException;

    int getPlatformVersion() throws RemoteException;

    int getAppType(String pkgName) throws RemoteException;

    Map getAppTypeMap(List<String> pkgs) throws RemoteException;

    PredictResult getAppPredictResult(String pkgName) throws RemoteException;

    List<PredictResult> getAppPredictResultMap(String pkgName) throws RemoteException;

    PredictAABResult getPredictAABResult() throws RemoteException;

    List<String> getAppQueueSortedByTime() throws RemoteException;

    List<String> getAppQueueSortedByCount() throws RemoteException;

    List<String> getAppQueueSortedByComplex() throws RemoteException;

    DeepSleepPredictResult getDeepSleepPredictResult() throws RemoteException;

    SleepRecord getLastDeepSleepRecord() throws RemoteException;

    TotalPredictResult getDeepSleepTotalPredictResult() throws RemoteException;

    DeepSleepPredictResult getPredictResultWithFeedBack() throws RemoteException;

    String getDeepSleepPredictResultWithPercentile() throws RemoteException;

    int getIdleScreenResultInShortTime() throws RemoteException;

    int getIdleScreenResultInMiddleTime() throws RemoteException;

    int getIdleScreenResultInLongTime() throws RemoteException;

    PeriodTopAppsResult getCertainPeriodFrequencyTopApps(float duration, int count) throws RemoteException;

    PeriodTopAppsResult getCertainPeriodDurationTopApps(float duration, int count) throws RemoteException;

    List<PeriodTopAppsResult> getAllPeriodFrequencyTopApps(int count) throws RemoteException;

    List<PeriodTopAppsResult> getAllPeriodDurationTopApps(int count) throws RemoteException;

    List<String> getFenreNexBssidList() throws RemoteException;

    IntentResult queryAwarenessIntent(int limitNum) throws RemoteException;

    IntentResult sortAwarenessIntent(IntentResult intentResult, boolean isDescend) throws RemoteException;

    ServiceResult queryAwarenessService(int limitNum) throws RemoteException;

    ServiceResult sortAwarenessService(ServiceResult serviceResult, boolean isDescend) throws RemoteException;

    ServiceResult queryAwarenessServiceByIntents(List<String> intents) throws RemoteException;

    AppResult queryAwarenessApp() throws RemoteException;

    ModelResult getIntentModelResult() throws RemoteException;

    ModelResult getServiceModelResult() throws RemoteException;

    ModelResult getAppModelResult() throws RemoteException;

    void queryEvent(Event event, IEventQueryListener callback) throws RemoteException;

    void queryEvents(EventConfig config, IEventQueryListener callback) throws RemoteException;

    int registerEventCallback(String tag, IEventCallback callback, EventConfig config) throws RemoteException;

    int unregisterEventCallback(String tag) throws RemoteException;

    int unregisterEventCallbackWithArgs(String tag, EventConfig config) throws RemoteException;

    abstract class Stub extends Binder implements IElviViaBridge {
        static final String DESCRIPTOR = "com.oplus.deepthinker.platform.server.IElviViaBridge";
        static final int TRANSACTION_availableState = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_call = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_onewayCall = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_exchange = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_capability = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_checkPermission = IBinder.FIRST_CALL_TRANSACTION + 5;
        static final int TRANSACTION_requestGrantPermission = IBinder.FIRST_CALL_TRANSACTION + 6;
        static final int TRANSACTION_getPlatformVersion = IBinder.FIRST_CALL_TRANSACTION + 7;
        static final int TRANSACTION_getAppType = IBinder.FIRST_CALL_TRANSACTION + 8;
        static final int TRANSACTION_getAppTypeMap = IBinder.FIRST_CALL_TRANSACTION + 9;
        static final int TRANSACTION_getAppPredictResult = IBinder.FIRST_CALL_TRANSACTION + 10;
        static final int TRANSACTION_getAppPredictResultMap = IBinder.FIRST_CALL_TRANSACTION + 11;
        static final int TRANSACTION_getPredictAABResult = IBinder.FIRST_CALL_TRANSACTION + 12;
        static final int TRANSACTION_getAppQueueSortedByTime = IBinder.FIRST_CALL_TRANSACTION + 13;
        static final int TRANSACTION_getAppQueueSortedByCount = IBinder.FIRST_CALL_TRANSACTION + 14;
        static final int TRANSACTION_getAppQueueSortedByComplex = IBinder.FIRST_CALL_TRANSACTION + 15;
        static final int TRANSACTION_getDeepSleepPredictResult = IBinder.FIRST_CALL_TRANSACTION + 16;
        static final int TRANSACTION_getLastDeepSleepRecord = IBinder.FIRST_CALL_TRANSACTION + 17;
        static final int TRANSACTION_getDeepSleepTotalPredictResult = IBinder.FIRST_CALL_TRANSACTION + 18;
        static final int TRANSACTION_getPredictResultWithFeedBack = IBinder.FIRST_CALL_TRANSACTION + 19;
        static final int TRANSACTION_getDeepSleepPredictResultWithPercentile = IBinder.FIRST_CALL_TRANSACTION + 20;
        static final int TRANSACTION_getIdleScreenResultInShortTime = IBinder.FIRST_CALL_TRANSACTION + 21;
        static final int TRANSACTION_getIdleScreenResultInMiddleTime = IBinder.FIRST_CALL_TRANSACTION + 22;
        static final int TRANSACTION_getIdleScreenResultInLongTime = IBinder.FIRST_CALL_TRANSACTION + 23;
        static final int TRANSACTION_getCertainPeriodFrequencyTopApps = IBinder.FIRST_CALL_TRANSACTION + 24;
        static final int TRANSACTION_getCertainPeriodDurationTopApps = IBinder.FIRST_CALL_TRANSACTION + 25;
        static final int TRANSACTION_getAllPeriodFrequencyTopApps = IBinder.FIRST_CALL_TRANSACTION + 26;
        static final int TRANSACTION_getAllPeriodDurationTopApps = IBinder.FIRST_CALL_TRANSACTION + 27;
        static final int TRANSACTION_getFenreNexBssidList = IBinder.FIRST_CALL_TRANSACTION + 28;
        static final int TRANSACTION_queryAwarenessIntent = IBinder.FIRST_CALL_TRANSACTION + 29;
        static final int TRANSACTION_sortAwarenessIntent = IBinder.FIRST_CALL_TRANSACTION + 30;
        static final int TRANSACTION_queryAwarenessService = IBinder.FIRST_CALL_TRANSACTION + 31;
        static final int TRANSACTION_sortAwarenessService = IBinder.FIRST_CALL_TRANSACTION + 32;
        static final int TRANSACTION_queryAwarenessServiceByIntents = IBinder.FIRST_CALL_TRANSACTION + 33;
        static final int TRANSACTION_queryAwarenessApp = IBinder.FIRST_CALL_TRANSACTION + 34;
        static final int TRANSACTION_getIntentModelResult = IBinder.FIRST_CALL_TRANSACTION + 35;
        static final int TRANSACTION_getServiceModelResult = IBinder.FIRST_CALL_TRANSACTION + 36;
        static final int TRANSACTION_getAppModelResult = IBinder.FIRST_CALL_TRANSACTION + 37;
        static final int TRANSACTION_queryEvent = IBinder.FIRST_CALL_TRANSACTION + 38;
        static final int TRANSACTION_queryEvents = IBinder.FIRST_CALL_TRANSACTION + 39;
        static final int TRANSACTION_registerEventCallback = IBinder.FIRST_CALL_TRANSACTION + 40;
        static final int TRANSACTION_unregisterEventCallback = IBinder.FIRST_CALL_TRANSACTION + 41;
        static final int TRANSACTION_unregisterEventCallbackWithArgs = IBinder.FIRST_CALL_TRANSACTION + 42;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IElviViaBridge asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IElviViaBridge) {
                return (IElviViaBridge) local;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        static <T> T readNullable(Parcel source, Parcelable.Creator<T> creator) {
            return source.readInt() != 0 ? creator.createFromParcel(source) : null;
        }

        static void writeNullable(Parcel dest, Parcelable value) {
            if (value != null) {
                dest.writeInt(1);
                value.writeToParcel(dest, 0);
            } else {
                dest.writeInt(0);
            }
        }

        static void writeIntegerList(Parcel dest, List<Integer> list) {
            if (list == null) {
                dest.writeInt(-1);
                return;
            }
            dest.writeInt(list.size());
            for (Integer item : list) {
                dest.writeInt(item == null ? 0 : item);
            }
        }

        static List<Integer> readIntegerList(Parcel source) {
            int size = source.readInt();
            if (size < 0) {
                return null;
            }
            List<Integer> list = new ArrayList<>(size);
            for (int i = 0; i < size; i++) {
                list.add(source.readInt());
            }
            return list;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_availableState: {
                    data.enforceInterface(DESCRIPTOR);
                    int scene = data.readInt();
                    String pkgName = data.readString();
                    int result = availableState(scene, pkgName);
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_call: {
                    data.enforceInterface(DESCRIPTOR);
                    String feature = data.readString();
                    String method = data.readString();
                    Bundle args = readNullable(data, Bundle.CREATOR);
                    Bundle result = call(feature, method, args);
                    reply.writeNoException();
                    writeNullable(reply, result);
                    return true;
                }
                case TRANSACTION_onewayCall: {
                    data.enforceInterface(DESCRIPTOR);
                    String feature = data.readString();
                    String method = data.readString();
                    Bundle args = readNullable(data, Bundle.CREATOR);
                    onewayCall(feature, method, args);
                    return true;
                }
                case TRANSACTION_exchange: {
                    data.enforceInterface(DESCRIPTOR);
                    String feature = data.readString();
                    String method = data.readString();
                    IBinder binder = data.readStrongBinder();
                    IBinder result = exchange(feature, method, binder);
                    reply.writeNoException();
                    reply.writeStrongBinder(result);
                    return true;
                }
                case TRANSACTION_capability: {
                    data.enforceInterface(DESCRIPTOR);
                    List<Integer> result = capability();
                    reply.writeNoException();
                    writeIntegerList(reply, result);
                    return true;
                }
                case TRANSACTION_checkPermission: {
                    data.enforceInterface(DESCRIPTOR);
                    int userId = data.readInt();
                    String feature = data.readString();
                    Map result = checkPermission(userId, feature);
                    reply.writeNoException();
                    reply.writeMap(result);
                    return true;
                }
                case TRANSACTION_requestGrantPermission: {
                    data.enforceInterface(DESCRIPTOR);
                    String pkgName = data.readString();
                    requestGrantPermission(pkgName);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getPlatformVersion: {
                    data.enforceInterface(DESCRIPTOR);
                    int result = getPlatformVersion();
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_getAppType: {
                    data.enforceInterface(DESCRIPTOR);
                    String pkgName = data.readString();
                    int result = getAppType(pkgName);
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_getAppTypeMap: {
                    data.enforceInterface(DESCRIPTOR);
                    List<String> pkgs = data.createStringArrayList();
                    Map result = getAppTypeMap(pkgs);
                    reply.writeNoException();
                    reply.writeMap(result);
                    return true;
                }
                case TRANSACTION_getAppPredictResult: {
                    data.enforceInterface(DESCRIPTOR);
                    String pkgName = data.readString();
                    PredictResult result = getAppPredictResult(pkgName);
                    reply.writeNoException();
                    writeNullable(reply, result);
                    return true;
                }
                case TRANSACTION_getAppPredictResultMap: {
                    data.enforceInterface(DESCRIPTOR);
                    String pkgName = data.readString();
                    List<PredictResult> result = getAppPredictResultMap(pkgName);
                    reply.writeNoException();
                    reply.writeTypedList(result);
                    return true;
                }
                case TRANSACTION_getPredictAABResult: {
                    data.enforceInterface(DESCRIPTOR);
                    PredictAABResult result = getPredictAABResult();
                    reply.writeNoException();
                    writeNullable(reply, result);
                    return true;
                }
                case TRANSACTION_getAppQueueSortedByTime: {
                    data.enforceInterface(DESCRIPTOR);
                    List<String> result = getAppQueueSortedByTime();
                    reply.writeNoException();
                    reply.writeStringList(result);
                    return true;
                }
                case TRANSACTION_getAppQueueSortedByCount: {
                    data.enforceInterface(DESCRIPTOR);
                    List<String> result = getAppQueueSortedByCount();
                    reply.writeNoException();
                    reply.writeStringList(result);
                    return true;
                }
                case TRANSACTION_getAppQueueSortedByComplex: {
                    data.enforceInterface(DESCRIPTOR);
                    List<String> result = getAppQueueSortedByComplex();
                    reply.writeNoException();
                    reply.writeStringList(result);
                    return true;
                }
                case TRANSACTION_getDeepSleepPredictResult: {
                    data.enforceInterface(DESCRIPTOR);
                    DeepSleepPredictResult result = getDeepSleepPredictResult();
                    reply.writeNoException();
                    writeNullable(reply, result);
                    return true;
                }
                case TRANSACTION_getLastDeepSleepRecord: {
                    data.enforceInterface(DESCRIPTOR);
                    SleepRecord result = getLastDeepSleepRecord();
                    reply.writeNoException();
                    writeNullable(reply, result);
                    return true;
                }
                case TRANSACTION_getDeepSleepTotalPredictResult: {
                    data.enforceInterface(DESCRIPTOR);
                    TotalPredictResult result = getDeepSleepTotalPredictResult();
                    reply.writeNoException();
                    writeNullable(reply, result);
                    return true;
                }
                case TRANSACTION_getPredictResultWithFeedBack: {
                    data.enforceInterface(DESCRIPTOR);
                    DeepSleepPredictResult result = getPredictResultWithFeedBack();
                    reply.writeNoException();
                    writeNullable(reply, result);
                    return true;
                }
                case TRANSACTION_getDeepSleepPredictResultWithPercentile: {
                    data.enforceInterface(DESCRIPTOR);
                    String result = getDeepSleepPredictResultWithPercentile();
                    reply.writeNoException();
                    reply.writeString(result);
                    return true;
                }
                case TRANSACTION_getIdleScreenResultInShortTime: {
                    data.enforceInterface(DESCRIPTOR);
                    int result = getIdleScreenResultInShortTime();
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_getIdleScreenResultInMiddleTime: {
                    data.enforceInterface(DESCRIPTOR);
                    int result = getIdleScreenResultInMiddleTime();
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_getIdleScreenResultInLongTime: {
                    data.enforceInterface(DESCRIPTOR);
                    int result = getIdleScreenResultInLongTime();
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_getCertainPeriodFrequencyTopApps: {
                    data.enforceInterface(DESCRIPTOR);
                    float duration = data.readFloat();
                    int count = data.readInt();
                    PeriodTopAppsResult result = getCertainPeriodFrequencyTopApps(duration, count);
                    reply.writeNoException();
                    writeNullable(reply, result);
                    return true;
                }
                case TRANSACTION_getCertainPeriodDurationTopApps: {
                    data.enforceInterface(DESCRIPTOR);
                    float duration = data.readFloat();
                    int count = data.readInt();
                    PeriodTopAppsResult result = getCertainPeriodDurationTopApps(duration, count);
                    reply.writeNoException();
                    writeNullable(reply, result);
                    return true;
                }
                case TRANSACTION_getAllPeriodFrequencyTopApps: {
                    data.enforceInterface(DESCRIPTOR);
                    int count = data.readInt();
                    List<PeriodTopAppsResult> result = getAllPeriodFrequencyTopApps(count);
                    reply.writeNoException();
                    reply.writeTypedList(result);
                    return true;
                }
                case TRANSACTION_getAllPeriodDurationTopApps: {
                    data.enforceInterface(DESCRIPTOR);
                    int count = data.readInt();
                    List<PeriodTopAppsResult> result = getAllPeriodDurationTopApps(count);
                    reply.writeNoException();
                    reply.writeTypedList(result);
                    return true;
                }
                case TRANSACTION_getFenreNexBssidList: {
                    data.enforceInterface(DESCRIPTOR);
                    List<String> result = getFenreNexBssidList();
                    reply.writeNoException();
                    reply.writeStringList(result);
                    return true;
                }
                case TRANSACTION_queryAwarenessIntent: {
                    data.enforceInterface(DESCRIPTOR);
                    int limitNum = data.readInt();
                    IntentResult result = queryAwarenessIntent(limitNum);
                    reply.writeNoException();
                    writeNullable(reply, result);
                    return true;
                }
                case TRANSACTION_sortAwarenessIntent: {
                    data.enforceInterface(DESCRIPTOR);
                    IntentResult intentResult = readNullable(data, IntentResult.CREATOR);
                    boolean isDescend = data.readInt() != 0;
                    IntentResult result = sortAwarenessIntent(intentResult, isDescend);
                    reply.writeNoException();
                    writeNullable(reply, result);
                    return true;
                }
                case TRANSACTION_queryAwarenessService: {
                    data.enforceInterface(DESCRIPTOR);
                    int limitNum = data.readInt();
                    ServiceResult result = queryAwarenessService(limitNum);
                    reply.writeNoException();
                    writeNullable(reply, result);
                    return true;
                }
                case TRANSACTION_sortAwarenessService: {
                    data.enforceInterface(DESCRIPTOR);
                    ServiceResult serviceResult = readNullable(data, ServiceResult.CREATOR);
                    boolean isDescend = data.readInt() != 0;
                    ServiceResult result = sortAwarenessService(serviceResult, isDescend);
                    reply.writeNoException();
                    writeNullable(reply, result);
                    return true;
                }
                case TRANSACTION_queryAwarenessServiceByIntents: {
                    data.enforceInterface(DESCRIPTOR);
                    List<String> intents = data.createStringArrayList();
                    ServiceResult result = queryAwarenessServiceByIntents(intents);
                    reply.writeNoException();
                    writeNullable(reply, result);
                    return true;
                }
                case TRANSACTION_queryAwarenessApp: {
                    data.enforceInterface(DESCRIPTOR);
                    AppResult result = queryAwarenessApp();
                    reply.writeNoException();
                    writeNullable(reply, result);
                    return true;
                }
                case TRANSACTION_getIntentModelResult: {
                    data.enforceInterface(DESCRIPTOR);
                    ModelResult result = getIntentModelResult();
                    reply.writeNoException();
                    writeNullable(reply, result);
                    return true;
                }
                case TRANSACTION_getServiceModelResult: {
                    data.enforceInterface(DESCRIPTOR);
                    ModelResult result = getServiceModelResult();
                    reply.writeNoException();
                    writeNullable(reply, result);
                    return true;
                }
                case TRANSACTION_getAppModelResult: {
                    data.enforceInterface(DESCRIPTOR);
                    ModelResult result = getAppModelResult();
                    reply.writeNoException();
                    writeNullable(reply, result);
                    return true;
                }
                case TRANSACTION_queryEvent: {
                    data.enforceInterface(DESCRIPTOR);
                    Event event = readNullable(data, Event.CREATOR);
                    IEventQueryListener callback = IEventQueryListener.Stub.asInterface(data.readStrongBinder());
                    queryEvent(event, callback);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_queryEvents: {
                    data.enforceInterface(DESCRIPTOR);
                    EventConfig config = readNullable(data, EventConfig.CREATOR);
                    IEventQueryListener callback = IEventQueryListener.Stub.asInterface(data.readStrongBinder());
                    queryEvents(config, callback);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_registerEventCallback: {
                    data.enforceInterface(DESCRIPTOR);
                    String tag = data.readString();
                    IEventCallback callback = IEventCallback.Stub.asInterface(data.readStrongBinder());
                    EventConfig config = readNullable(data, EventConfig.CREATOR);
                    int result = registerEventCallback(tag, callback, config);
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_unregisterEventCallback: {
                    data.enforceInterface(DESCRIPTOR);
                    String tag = data.readString();
                    int result = unregisterEventCallback(tag);
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_unregisterEventCallbackWithArgs: {
                    data.enforceInterface(DESCRIPTOR);
                    String tag = data.readString();
                    EventConfig config = readNullable(data, EventConfig.CREATOR);
                    int result = unregisterEventCallbackWithArgs(tag, config);
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IElviViaBridge {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public int availableState(int scene, String pkgName) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(scene);
                    data.writeString(pkgName);
                    remote.transact(TRANSACTION_availableState, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public Bundle call(String feature, String method, Bundle args) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(feature);
                    data.writeString(method);
                    writeNullable(data, args);
                    remote.transact(TRANSACTION_call, data, reply, 0);
                    reply.readException();
                    return readNullable(reply, Bundle.CREATOR);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onewayCall(String feature, String method, Bundle args) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(feature);
                    data.writeString(method);
                    writeNullable(data, args);
                    remote.transact(TRANSACTION_onewayCall, data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }

            @Override
            public IBinder exchange(String feature, String method, IBinder binder) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(feature);
                    data.writeString(method);
                    data.writeStrongBinder(binder);
                    remote.transact(TRANSACTION_exchange, data, reply, 0);
                    reply.readException();
                    return reply.readStrongBinder();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public List<Integer> capability() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_capability, data, reply, 0);
                    reply.readException();
                    return readIntegerList(reply);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public Map checkPermission(int userId, String feature) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(userId);
                    data.writeString(feature);
                    remote.transact(TRANSACTION_checkPermission, data, reply, 0);
                    reply.readException();
                    return reply.readHashMap(getClass().getClassLoader());
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void requestGrantPermission(String pkgName) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(pkgName);
                    remote.transact(TRANSACTION_requestGrantPermission, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int getPlatformVersion() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_getPlatformVersion, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int getAppType(String pkgName) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(pkgName);
                    remote.transact(TRANSACTION_getAppType, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public Map getAppTypeMap(List<String> pkgs) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeStringList(pkgs);
                    remote.transact(TRANSACTION_getAppTypeMap, data, reply, 0);
                    reply.readException();
                    return reply.readHashMap(getClass().getClassLoader());
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public PredictResult getAppPredictResult(String pkgName) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(pkgName);
                    remote.transact(TRANSACTION_getAppPredictResult, data, reply, 0);
                    reply.readException();
                    return readNullable(reply, PredictResult.CREATOR);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public List<PredictResult> getAppPredictResultMap(String pkgName) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(pkgName);
                    remote.transact(TRANSACTION_getAppPredictResultMap, data, reply, 0);
                    reply.readException();
                    return reply.createTypedArrayList(PredictResult.CREATOR);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public PredictAABResult getPredictAABResult() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_getPredictAABResult, data, reply, 0);
                    reply.readException();
                    return readNullable(reply, PredictAABResult.CREATOR);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public List<String> getAppQueueSortedByTime() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_getAppQueueSortedByTime, data, reply, 0);
                    reply.readException();
                    return reply.createStringArrayList();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public List<String> getAppQueueSortedByCount() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_getAppQueueSortedByCount, data, reply, 0);
                    reply.readException();
                    return reply.createStringArrayList();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public List<String> getAppQueueSortedByComplex() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_getAppQueueSortedByComplex, data, reply, 0);
                    reply.readException();
                    return reply.createStringArrayList();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public DeepSleepPredictResult getDeepSleepPredictResult() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_getDeepSleepPredictResult, data, reply, 0);
                    reply.readException();
                    return readNullable(reply, DeepSleepPredictResult.CREATOR);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public SleepRecord getLastDeepSleepRecord() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_getLastDeepSleepRecord, data, reply, 0);
                    reply.readException();
                    return readNullable(reply, SleepRecord.CREATOR);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public TotalPredictResult getDeepSleepTotalPredictResult() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_getDeepSleepTotalPredictResult, data, reply, 0);
                    reply.readException();
                    return readNullable(reply, TotalPredictResult.CREATOR);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public DeepSleepPredictResult getPredictResultWithFeedBack() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_getPredictResultWithFeedBack, data, reply, 0);
                    reply.readException();
                    return readNullable(reply, DeepSleepPredictResult.CREATOR);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public String getDeepSleepPredictResultWithPercentile() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_getDeepSleepPredictResultWithPercentile, data, reply, 0);
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int getIdleScreenResultInShortTime() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_getIdleScreenResultInShortTime, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int getIdleScreenResultInMiddleTime() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_getIdleScreenResultInMiddleTime, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int getIdleScreenResultInLongTime() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_getIdleScreenResultInLongTime, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public PeriodTopAppsResult getCertainPeriodFrequencyTopApps(float duration, int count) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeFloat(duration);
                    data.writeInt(count);
                    remote.transact(TRANSACTION_getCertainPeriodFrequencyTopApps, data, reply, 0);
                    reply.readException();
                    return readNullable(reply, PeriodTopAppsResult.CREATOR);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public PeriodTopAppsResult getCertainPeriodDurationTopApps(float duration, int count) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeFloat(duration);
                    data.writeInt(count);
                    remote.transact(TRANSACTION_getCertainPeriodDurationTopApps, data, reply, 0);
                    reply.readException();
                    return readNullable(reply, PeriodTopAppsResult.CREATOR);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public List<PeriodTopAppsResult> getAllPeriodFrequencyTopApps(int count) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(count);
                    remote.transact(TRANSACTION_getAllPeriodFrequencyTopApps, data, reply, 0);
                    reply.readException();
                    return reply.createTypedArrayList(PeriodTopAppsResult.CREATOR);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public List<PeriodTopAppsResult> getAllPeriodDurationTopApps(int count) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(count);
                    remote.transact(TRANSACTION_getAllPeriodDurationTopApps, data, reply, 0);
                    reply.readException();
                    return reply.createTypedArrayList(PeriodTopAppsResult.CREATOR);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public List<String> getFenreNexBssidList() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_getFenreNexBssidList, data, reply, 0);
                    reply.readException();
                    return reply.createStringArrayList();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public IntentResult queryAwarenessIntent(int limitNum) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(limitNum);
                    remote.transact(TRANSACTION_queryAwarenessIntent, data, reply, 0);
                    reply.readException();
                    return readNullable(reply, IntentResult.CREATOR);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public IntentResult sortAwarenessIntent(IntentResult intentResult, boolean isDescend) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    writeNullable(data, intentResult);
                    data.writeInt(isDescend ? 1 : 0);
                    remote.transact(TRANSACTION_sortAwarenessIntent, data, reply, 0);
                    reply.readException();
                    return readNullable(reply, IntentResult.CREATOR);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public ServiceResult queryAwarenessService(int limitNum) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(limitNum);
                    remote.transact(TRANSACTION_queryAwarenessService, data, reply, 0);
                    reply.readException();
                    return readNullable(reply, ServiceResult.CREATOR);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public ServiceResult sortAwarenessService(ServiceResult serviceResult, boolean isDescend) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    writeNullable(data, serviceResult);
                    data.writeInt(isDescend ? 1 : 0);
                    remote.transact(TRANSACTION_sortAwarenessService, data, reply, 0);
                    reply.readException();
                    return readNullable(reply, ServiceResult.CREATOR);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public ServiceResult queryAwarenessServiceByIntents(List<String> intents) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeStringList(intents);
                    remote.transact(TRANSACTION_queryAwarenessServiceByIntents, data, reply, 0);
                    reply.readException();
                    return readNullable(reply, ServiceResult.CREATOR);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public AppResult queryAwarenessApp() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_queryAwarenessApp, data, reply, 0);
                    reply.readException();
                    return readNullable(reply, AppResult.CREATOR);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public ModelResult getIntentModelResult() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_getIntentModelResult, data, reply, 0);
                    reply.readException();
                    return readNullable(reply, ModelResult.CREATOR);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public ModelResult getServiceModelResult() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_getServiceModelResult, data, reply, 0);
                    reply.readException();
                    return readNullable(reply, ModelResult.CREATOR);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public ModelResult getAppModelResult() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_getAppModelResult, data, reply, 0);
                    reply.readException();
                    return readNullable(reply, ModelResult.CREATOR);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void queryEvent(Event event, IEventQueryListener callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    writeNullable(data, event);
                    data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    remote.transact(TRANSACTION_queryEvent, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void queryEvents(EventConfig config, IEventQueryListener callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    writeNullable(data, config);
                    data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    remote.transact(TRANSACTION_queryEvents, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int registerEventCallback(String tag, IEventCallback callback, EventConfig config) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(tag);
                    data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    writeNullable(data, config);
                    remote.transact(TRANSACTION_registerEventCallback, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int unregisterEventCallback(String tag) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(tag);
                    remote.transact(TRANSACTION_unregisterEventCallback, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int unregisterEventCallbackWithArgs(String tag, EventConfig config) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(tag);
                    writeNullable(data, config);
                    remote.transact(TRANSACTION_unregisterEventCallbackWithArgs, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
