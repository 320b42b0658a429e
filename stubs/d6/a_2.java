/*
 * Stand-in for the OEM compat SDK's job-info adapter (imported under the obfuscated name d6.a_2,
 * nested a_3): sets OEM scheduling constraints on a JobInfo.Builder. These constraints exist only in
 * the OEM framework, so, as the compat SDK does on other platforms, every call throws
 * UnSupportedApiVersionException.
 */
package d6;

import android.app.job.JobInfo;

import com.oplus.compat.utils.util.UnSupportedApiVersionException;

public final class a_2 {
    private a_2() {
    }

    public static final class a_3 {
        private a_3() {
        }

        private static UnSupportedApiVersionException unsupported(String name) {
            return new UnSupportedApiVersionException(name + " is not supported on this platform");
        }

        /** setHasTemperatureConstraint */
        public static void a(JobInfo.Builder builder, boolean hasTemperatureConstraint)
                throws UnSupportedApiVersionException {
            throw unsupported("setHasTemperatureConstraint");
        }

        /** setOplusExtraStr */
        public static void b(JobInfo.Builder builder, String extraStr) throws UnSupportedApiVersionException {
            throw unsupported("setOplusExtraStr");
        }

        /** setOplusJob */
        public static void c(JobInfo.Builder builder, boolean oplusJob) throws UnSupportedApiVersionException {
            throw unsupported("setOplusJob");
        }

        /** setRequiresBattIdle */
        public static void d(JobInfo.Builder builder, boolean requireBattIdle, int battIdleDuration)
                throws UnSupportedApiVersionException {
            throw unsupported("setRequiresBattIdle");
        }

        /** setRequiresProtectScene */
        public static void e(JobInfo.Builder builder, boolean requireProtect, int scene)
                throws UnSupportedApiVersionException {
            throw unsupported("setRequiresProtectScene");
        }
    }
}
