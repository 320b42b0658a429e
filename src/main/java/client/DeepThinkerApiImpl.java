package client;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.util.ArraySet;

import com.google.gson.Gson;

import com.oplus.deepthinker.platform.server.IElviViaBridge;
import com.oplus.deepthinker.sdk.app.aidl.eventfountain.Event;
import com.oplus.deepthinker.sdk.app.aidl.eventfountain.EventConfig;
import com.oplus.deepthinker.sdk.app.aidl.eventfountain.IEventCallback;
import com.oplus.deepthinker.sdk.app.aidl.eventfountain.IEventHandleService;
import com.oplus.deepthinker.sdk.app.aidl.eventfountain.IEventQueryListener;
import com.oplus.deepthinker.sdk.app.aidl.proton.appactionpredict.PredictResult;
import com.oplus.deepthinker.sdk.app.aidl.proton.deepsleep.TotalPredictResult;
import com.oplus.deepthinker.sdk.app.aidl.proton.periodtopapps.PeriodTopAppsResult;
import com.oplus.deepthinker.sdk.app.userprofile.labels.ResidenceInfo;
import com.oplus.elvivia.pcshare.core.userprofile.label.open.user.ResidenceOpenLabel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import app.userdomain.UserDomainManager;
import common.BridgeProvider;
import common.Logger;
import domain.DeviceDomainApi;
import domain.UserDomainApi;
import residence.ResidenceLabel;

/**
 * The client's DeepThinkerApi: proton results and event registrations go over the bridge given by
 * the bridge provider; the available events are asked of the event hub. Remote errors give null,
 * -1 or the failure code 128.
 */
public class DeepThinkerApiImpl implements DeepThinkerApi {
    private static final String TAG = "BlacklistManager";
    private static final int RESULT_NO_SERVICE = 128;

    private final Context context;
    private volatile BridgeProvider bridgeProvider = () -> null;
    private final UserDomainApi userDomainManager;
    private final DeviceDomainApi deviceDomainManager;
    private volatile PlatformConnection eventHubConnection;

    public DeepThinkerApiImpl(Context context) {
        this.context = context;
        BridgeProvider provider = () -> bridgeProvider.getBridge();
        this.userDomainManager = new UserDomainManager(context, provider);
        this.deviceDomainManager = new DeviceDomainManager(provider);
    }

    public void setBridgeProvider(BridgeProvider provider) {
        this.bridgeProvider = provider;
    }

    private IEventHandleService getEventHub() {
        if (eventHubConnection == null) {
            synchronized (this) {
                if (eventHubConnection == null) {
                    eventHubConnection = new PlatformConnection(context,
                            Executors.newSingleThreadExecutor(), new Handler(Looper.getMainLooper()));
                }
            }
        }
        return eventHubConnection.getEventHub();
    }

    /**
     * One registration per callback object, so unregister finds it by the same tag.
     */
    private String tagOf(IEventCallback callback) {
        return context.getPackageName() + "_" + System.identityHashCode(callback);
    }

    @Override
    public IElviViaBridge getElviViaBridge() {
        return bridgeProvider.getBridge();
    }

    @Override
    public UserDomainApi getUserDomainManager() {
        return userDomainManager;
    }

    @Override
    public DeviceDomainApi getDeviceDomainManager() {
        return deviceDomainManager;
    }

    @Override
    public String getHabitAfterFilter(Bundle params) {
        return userDomainManager.getHabitAfterFilter(params);
    }

    @Override
    public List<Event> getAvailableEvent() {
        try {
            IEventHandleService hub = getEventHub();
            return hub == null ? null : hub.getAvailableEvent();
        } catch (RemoteException e) {
            Logger.error(TAG, "getAvailableEvent: " + e);
            return null;
        }
    }

    @Override
    public boolean isAvailableEvent(Event event) {
        try {
            IEventHandleService hub = getEventHub();
            return hub != null && hub.isAvailableEvent(event);
        } catch (RemoteException e) {
            Logger.error(TAG, "isAvailableEvent: " + e);
            return false;
        }
    }

    @Override
    public void queryEvent(Event event, IEventQueryListener listener) {
        try {
            IElviViaBridge bridge = getElviViaBridge();
            if (bridge != null) {
                bridge.queryEvent(event, listener);
            }
        } catch (RemoteException e) {
            Logger.error(TAG, "queryEvent: " + e);
        }
    }

    @Override
    public int registerEventCallback(IEventCallback callback, EventConfig config) {
        try {
            IElviViaBridge bridge = getElviViaBridge();
            if (bridge != null) {
                return bridge.registerEventCallback(tagOf(callback), callback, config);
            }
        } catch (RemoteException e) {
            Logger.error(TAG, "registerEventCallback: " + e);
        }
        return RESULT_NO_SERVICE;
    }

    @Override
    public int unregisterEventCallback(IEventCallback callback) {
        try {
            IElviViaBridge bridge = getElviViaBridge();
            if (bridge != null) {
                return bridge.unregisterEventCallback(tagOf(callback));
            }
        } catch (RemoteException e) {
            Logger.error(TAG, "unregisterEventCallback: " + e);
        }
        return RESULT_NO_SERVICE;
    }

    @Override
    public Bundle getUserProfileLabel(Bundle params) {
        return userDomainManager.getUserProfileLabel(params);
    }

    /**
     * The user profile's stored open label of this id as JSON, asked of its feature over the bridge;
     * null when there is none or the bridge fails.
     */
    private String queryOpenLabelJson(int openId) {
        try {
            IElviViaBridge bridge = getElviViaBridge();
            if (bridge != null) {
                Bundle args = new Bundle();
                args.putInt("open_id", openId);
                Bundle result = bridge.call("ability_userprofile", "query_specific_profile", args);
                return result == null ? null : result.getString("query_result_user_profile");
            }
        } catch (RemoteException e) {
            Logger.error(TAG, "queryOpenLabelJson: " + e);
        }
        return null;
    }

    /**
     * Residence points of open label 2 (home), 3 (company) or 13 (all); the chaos of a point is its
     * radius and its days seen its weight.
     */
    private List<ResidenceLabel> queryResidenceLabels(int openId) {
        String json = queryOpenLabelJson(openId);
        if (json == null) {
            return null;
        }
        List<ResidenceLabel> labels = new ArrayList<>();
        for (ResidenceOpenLabel label : new Gson().fromJson(json, ResidenceOpenLabel[].class)) {
            labels.add(new ResidenceLabel(label.getLatitude(), label.getLongitude(), label.getChaos(),
                    label.getAppearDateNum(), label.getHome(), label.getCompany(), new ArraySet<>(label.getSsids())));
        }
        return labels;
    }

    /**
     * Location clusters of open label 14 (home) or 15 (company).
     */
    private ResidenceInfo queryResidenceInfo(int openId) {
        String json = queryOpenLabelJson(openId);
        return json == null ? null : new Gson().fromJson(json, ResidenceInfo.class);
    }

    @Override
    public List<ResidenceLabel> getHomeLabels() {
        return queryResidenceLabels(2);
    }

    @Override
    public List<ResidenceLabel> getCompanyLabels() {
        return queryResidenceLabels(3);
    }

    @Override
    public List<ResidenceLabel> getResidenceLabels() {
        return queryResidenceLabels(13);
    }

    @Override
    public ResidenceInfo getHomeLabel() {
        return queryResidenceInfo(14);
    }

    @Override
    public ResidenceInfo getCompanyLabel() {
        return queryResidenceInfo(15);
    }

    @Override
    public PredictResult getAppPredictResult(String predictResultKey) {
        try {
            IElviViaBridge bridge = getElviViaBridge();
            return bridge == null ? null : bridge.getAppPredictResult(predictResultKey);
        } catch (RemoteException e) {
            Logger.error(TAG, "getAppPredictResult: " + e);
            return null;
        }
    }

    @Override
    public List<String> getAppQueueSortedByComplex() {
        try {
            IElviViaBridge bridge = getElviViaBridge();
            return bridge == null ? null : bridge.getAppQueueSortedByComplex();
        } catch (RemoteException e) {
            Logger.error(TAG, "getAppQueueSortedByComplex: " + e);
            return null;
        }
    }

    @Override
    public int getAppType(String pkgName) {
        return deviceDomainManager.getAppType(pkgName);
    }

    @Override
    public Map getAppTypeMap(List<String> pkgNameList) {
        try {
            IElviViaBridge bridge = getElviViaBridge();
            return bridge == null ? null : bridge.getAppTypeMap(pkgNameList);
        } catch (RemoteException e) {
            Logger.error(TAG, "getAppTypeMap: " + e);
            return null;
        }
    }

    @Override
    public PeriodTopAppsResult getCertainPeriodDurationTopApps(float thVal, int dayCount) {
        try {
            IElviViaBridge bridge = getElviViaBridge();
            return bridge == null ? null : bridge.getCertainPeriodDurationTopApps(thVal, dayCount);
        } catch (RemoteException e) {
            Logger.error(TAG, "getCertainPeriodDurationTopApps: " + e);
            return null;
        }
    }

    @Override
    public PeriodTopAppsResult getCertainPeriodFrequencyTopApps(float thVal, int dayCount) {
        try {
            IElviViaBridge bridge = getElviViaBridge();
            return bridge == null ? null : bridge.getCertainPeriodFrequencyTopApps(thVal, dayCount);
        } catch (RemoteException e) {
            Logger.error(TAG, "getCertainPeriodFrequencyTopApps: " + e);
            return null;
        }
    }

    @Override
    public List<PeriodTopAppsResult> getAllPeriodDurationTopApps(int dayCount) {
        try {
            IElviViaBridge bridge = getElviViaBridge();
            return bridge == null ? null : bridge.getAllPeriodDurationTopApps(dayCount);
        } catch (RemoteException e) {
            Logger.error(TAG, "getAllPeriodDurationTopApps: " + e);
            return null;
        }
    }

    @Override
    public List<PeriodTopAppsResult> getAllPeriodFrequencyTopApps(int dayCount) {
        try {
            IElviViaBridge bridge = getElviViaBridge();
            return bridge == null ? null : bridge.getAllPeriodFrequencyTopApps(dayCount);
        } catch (RemoteException e) {
            Logger.error(TAG, "getAllPeriodFrequencyTopApps: " + e);
            return null;
        }
    }

    @Override
    public TotalPredictResult getDeepSleepTotalPredictResult() {
        return userDomainManager.getDeepSleepTotalPredictResult();
    }
}
