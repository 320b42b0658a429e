/*
 * Static helpers that each apply one extra JobInfo.Builder setting through a compat call and
 * swallow UnSupportedApiVersionException. When that exception is thrown, it is logged under the
 * setter's name and the method returns normally, so callers need no version check of their own.
 */
package com.oplus.elvivia.internal.api.oplus;

import android.app.job.JobInfo;

import com.oplus.compat.utils.util.UnSupportedApiVersionException;
import com.oplus.elvivia.internal.api.utils.OplusLog;

import d6.a_2;

public class OplusWorkManagerWrapper {
    /**
     * The arguments are passed through in the same order, and downloadSpeed is not checked here.
     */
    public static void setRequiresProtectScene(JobInfo.Builder builder, boolean requireProtect, int downloadSpeed) {
        try {
            a_2.a_3.e(builder, requireProtect, downloadSpeed);
        } catch (UnSupportedApiVersionException e) {
            OplusLog.e("OplusWorkManagerWrapper", "adapter setRequiresProtectScene " + e);
        }
    }

    public static void setOplusExtraStr(JobInfo.Builder builder, String extraStr) {
        try {
            a_2.a_3.b(builder, extraStr);
        } catch (UnSupportedApiVersionException e) {
            OplusLog.e("OplusWorkManagerWrapper", "adapter setOplusExtraStr " + e);
        }
    }

    public static void setOplusJob(JobInfo.Builder builder, boolean oplusJob) {
        try {
            a_2.a_3.c(builder, oplusJob);
        } catch (UnSupportedApiVersionException e) {
            OplusLog.e("OplusWorkManagerWrapper", "adapter setOplusJob " + e);
        }
    }

    public static void setRequiresBattIdle(JobInfo.Builder builder, boolean requireBattIdle, int battIdleDuration) {
        try {
            if (false) {
                throw (UnSupportedApiVersionException) null;
            }
            a_2.a_3.d(builder, requireBattIdle, battIdleDuration);
        } catch (UnSupportedApiVersionException e) {
            OplusLog.e("OplusWorkManagerWrapper", "adapter setRequiresBattIdle " + e);
        }
    }

    /**
     * Same pattern as the other setters: forward the builder and flag, and log an unsupported
     * version instead of throwing.
     */
    public static void setHasTemperatureConstraint(JobInfo.Builder builder, boolean hasTemperatureConstraint) {
        try {
            a_2.a_3.a(builder, hasTemperatureConstraint);
        } catch (UnSupportedApiVersionException e) {
            OplusLog.e("OplusWorkManagerWrapper", "adapter setHasTemperatureConstraint " + e);
        }
    }
}
