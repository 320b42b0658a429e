package client;

import android.os.Bundle;

import com.oplus.deepthinker.platform.server.IElviViaBridge;
import com.oplus.deepthinker.sdk.app.aidl.eventfountain.Event;
import com.oplus.deepthinker.sdk.app.aidl.eventfountain.EventConfig;
import com.oplus.deepthinker.sdk.app.aidl.eventfountain.IEventCallback;
import com.oplus.deepthinker.sdk.app.aidl.eventfountain.IEventQueryListener;
import com.oplus.deepthinker.sdk.app.aidl.proton.appactionpredict.PredictResult;
import com.oplus.deepthinker.sdk.app.aidl.proton.deepsleep.TotalPredictResult;
import com.oplus.deepthinker.sdk.app.aidl.proton.periodtopapps.PeriodTopAppsResult;
import com.oplus.deepthinker.sdk.app.userprofile.labels.ResidenceInfo;

import java.util.List;
import java.util.Map;

import domain.DeviceDomainApi;
import domain.UserDomainApi;
import residence.ResidenceLabel;

/**
 * The client API of the platform: what in-process callers ask of the bridge, the event fountain
 * and the user and device domains. IOplusElviViaManager gives the process-wide instance.
 */
public interface DeepThinkerApi {

    IElviViaBridge getElviViaBridge();

    UserDomainApi getUserDomainManager();

    DeviceDomainApi getDeviceDomainManager();

    String getHabitAfterFilter(Bundle params);

    List<Event> getAvailableEvent();

    boolean isAvailableEvent(Event event);

    void queryEvent(Event event, IEventQueryListener listener);

    int registerEventCallback(IEventCallback callback, EventConfig config);

    int unregisterEventCallback(IEventCallback callback);

    Bundle getUserProfileLabel(Bundle params);

    List<ResidenceLabel> getHomeLabels();

    List<ResidenceLabel> getCompanyLabels();

    List<ResidenceLabel> getResidenceLabels();

    ResidenceInfo getHomeLabel();

    ResidenceInfo getCompanyLabel();

    PredictResult getAppPredictResult(String predictResultKey);

    List<String> getAppQueueSortedByComplex();

    int getAppType(String pkgName);

    Map getAppTypeMap(List<String> pkgNameList);

    PeriodTopAppsResult getCertainPeriodDurationTopApps(float thVal, int dayCount);

    PeriodTopAppsResult getCertainPeriodFrequencyTopApps(float thVal, int dayCount);

    List<PeriodTopAppsResult> getAllPeriodDurationTopApps(int dayCount);

    List<PeriodTopAppsResult> getAllPeriodFrequencyTopApps(int dayCount);

    TotalPredictResult getDeepSleepTotalPredictResult();
}
