/*
 * Implements UserDomainApi by forwarding each query to a bridge object that it asks BridgeProvider
 * for at the start of every call. Queries sent through bridge.call carry the caller's pid, uid and
 * package name, added by addClientInfo. Failures are logged and turned into null or an empty
 * string rather than thrown. getUserProfileLabel runs the label query as a task from TaskFactory
 * and blocks the calling thread for up to five seconds on a latch. Any one of three listeners
 * releases the latch, and the method then reads the task's result.
 */
package app.userdomain;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.os.Process;
import android.os.RemoteException;
import android.os.SystemClock;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.JsonSyntaxException;
import com.oplus.deepthinker.platform.server.IElviViaBridge;
import com.oplus.deepthinker.sdk.app.aidl.proton.deepsleep.TotalPredictResult;
import com.oplus.deepthinker.sdk.common.tasks.TaskBuilder;
import com.oplus.deepthinker.sdk.common.tasks.OnExceptionListener;
import com.oplus.deepthinker.sdk.common.tasks.OnFailureListener;
import com.oplus.deepthinker.sdk.common.tasks.OnSuccessListener;
import com.oplus.deepthinker.sdk.common.tasks.TaskFactory;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import common.Logger;
import common.BridgeProvider;

import domain.UserDomainApi;

import habit.HabitMapper;

public class UserDomainManager implements UserDomainApi {
    private static final String TAG = "UserDomainManager";

    private final Context context;
    private BridgeProvider bridgeProvider;

    public UserDomainManager(Context context, BridgeProvider bridgeProvider) {
        this.context = context;
        this.bridgeProvider = bridgeProvider;
    }

    /**
     * The provider may give null. Every caller below checks for that except getHabitCounts, which
     * hands the value straight to HabitMapper.
     */
    private IElviViaBridge getBridge() {
        return bridgeProvider.getBridge();
    }

    /**
     * Writes into the given bundle and returns that same object, so callers that pass their own
     * bundle see it changed.
     */
    private Bundle addClientInfo(Bundle bundle) {
        bundle.putInt("client_pid", Process.myPid());
        bundle.putInt("client_uid", Process.myUid());
        bundle.putString("client_pkg", context.getPackageName());
        return bundle;
    }

    /**
     * Returns null when the input lacks the openLabelIdParas list, when the bridge is null, when
     * the reply is null or lacks query_result_user_profile, or when either exception is caught.
     * Only that list is copied into a fresh Bundle, so other keys of the input bundle are not
     * sent.
     */
    private Bundle queryUserProfileLabel(Bundle bundle) {
        ArrayList<Parcelable> paras = bundle.getParcelableArrayList("openLabelIdParas");
        if (paras == null) {
            Logger.warn(TAG, "getUserProfileLabel: paras error");
            return null;
        }

        try {
            final IElviViaBridge bridge = getBridge();
            if (null != bridge) {
                Bundle arg = new Bundle();
                arg.putParcelableArrayList("openLabelIdParas", paras);
                Logger.info(TAG, "getUserProfileLabel: args:" + arg);
                // Client info is added after the log line, so the log shows only the parameter
                // list.
                arg = addClientInfo(arg);
                Bundle result = bridge.call("ability_userprofile",
                        "query_profile_by_open_id_list", arg);
                if (null != result && result.containsKey("query_result_user_profile")) {
                    return result;
                }
            }
        } catch (RemoteException exception) {
            Logger.error(TAG, "getUserProfileLabel: RemoteException; failed to get app list; " + exception);
        } catch (JsonSyntaxException exception) {
            Logger.error(TAG, "getUserProfileLabel: JsonSyntaxException; failed to convert json to map; " + exception);
        }
        Logger.warn(TAG, "getUserProfileLabel: failed to get result");
        return null;
    }

    /**
     * Plain delegate that the task lambda in getUserProfileLabel runs.
     */
    private Bundle fetchUserProfileLabel(Bundle bundle) {
        return queryUserProfileLabel(bundle);
    }

    @Override
    public Map<String, Integer> getHabitCounts() {
        final IElviViaBridge bridge = getBridge();

        // There is no null check on the bridge here; handling a null bridge is left to
        // HabitMapper.
        return HabitMapper.fromBridge(bridge);
    }

    /**
     * Returns null when the bridge is null or when the remote call throws RemoteException.
     */
    @Override
    public TotalPredictResult getDeepSleepTotalPredictResult() {
        try {
            final IElviViaBridge bridge = getBridge();

            if (null != bridge) {
                return bridge.getDeepSleepTotalPredictResult();
            }
        } catch (RemoteException exception) {
            Logger.errorWithThrowable(TAG, "getDeepSleepTotalPredictResult", exception);
        }
        return null;
    }

    /**
     * A null bundle gives null. A null bridge, a null reply, a reply without common_result, or any
     * caught error all give an empty string. The caller's bundle is changed: it gains queryType =
     * 1 plus the client info.
     */
    @Override
    public String getHabitAfterFilter(Bundle bundle) {
        if (bundle == null) {
            return null;
        }
        try {
            final IElviViaBridge bridge = getBridge();

            if (null != bridge) {
                bundle.putInt("queryType", 1);
                Bundle res = bridge.call("ability_event_association",
                        null, addClientInfo(bundle));

                if (null == res) {
                    return "";
                }
                if (res.containsKey("common_result")) {
                    String candidatesUnderCondition = res.getString("common_result");
                    Logger.debug(TAG, "getHabitAfterFilter: candidatesUnderCondition:" + candidatesUnderCondition);
                    return candidatesUnderCondition;
                }
            }
        } catch (RemoteException exception) {
            Logger.error(TAG, "getHabitAfterFilter:RemoteException; failed to get app habit: " + exception);
        } catch (Throwable exception) {
            Logger.error(TAG, "getHabitAfterFilter:Throwable; failed to get app habit:: " + exception);
        }
        return "";
    }

    @Override
    public Bundle getUserProfileLabel(Bundle bundle) {
        // Stays null on timeout or interrupt.
        Bundle bundleResult = null;

        final CountDownLatch latch = new CountDownLatch(1);

        // Exactly one of the three listeners is expected to fire, and each counts the latch down
        // once, which is what lets the await below return early.
        final TaskBuilder<Bundle> task = TaskFactory.create(() -> fetchUserProfileLabel(bundle))
                .addOnSuccessListener(new OnSuccessListener<Bundle>() {
                    @Override
                    public void onSuccess(Bundle bundle) {
                        Logger.info(TAG, "getUserProfileLabelAsync: OnSuccessListener: bundle=" + bundle);
                        latch.countDown();
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(int i, @Nullable String s) {
                        Logger.warn(TAG, "getUserProfileLabelAsync: OnFailureListener: errorCode=" + i);
                        latch.countDown();
                    }
                })
                .addOnExceptionListener(new OnExceptionListener() {
                    @Override
                    public void onException(@NonNull Exception e) {
                        Logger.warn(TAG, "getUserProfileLabelAsync: OnExceptionListener: exception=" + e);
                        latch.countDown();
                    }
                });

        try {
            long current = SystemClock.elapsedRealtime();
            // Waits up to five seconds. On timeout null is returned, even if the task finishes
            // later. On success the result may still be null, because queryUserProfileLabel
            // returns null on its failure paths.
            if (latch.await(5, TimeUnit.SECONDS)) {
                Logger.info(TAG, "getUserProfileLabelAsync: get result, cost=" + (SystemClock.elapsedRealtime() - current));
                bundleResult = task.getResult();
            } else {
                Logger.warn(TAG, "getUserProfileLabelAsync: latch timeout: get null");
            }
        } catch (InterruptedException e) {
            // An interrupt during the wait also leaves the method returning null.
            Logger.error(TAG, "getUserProfileLabelAsync: latch exception: " + e);
        }

        return bundleResult;
    }
}
