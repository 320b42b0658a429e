/*
 * Returns the number of bytes a UID has transmitted, choosing the source by OS version. From OS 14
 * on it calls the power manager content provider's "getUidTxBytes" method; on older versions it
 * asks Android's TrafficStats. The provider path returns -1 when no provider client is obtained or
 * when an Exception is raised.
 */
package app.feature;

import android.content.ContentProviderClient;
import android.content.Context;
import android.net.TrafficStats;
import android.net.Uri;
import android.os.Bundle;

import com.oplus.deepthinker.internal.api.oplus.OSUtils;
import com.oplus.elvivia.internal.api.oplus.ReflectUtils;
import com.oplus.elvivia.internal.api.utils.OplusLog;

public class TrafficUtils {
    private static final Uri POWER_MANAGER_URI = Uri.parse("content://com.oplus.powermanager");

    public static long getUidTxBytes(Context context, int uid) {
        int curOpVersion = OSUtils.getVersionCode();
        OplusLog.i("NetworkUtils", () -> buildVersionMessage(curOpVersion));
        // From OS 14 on, the transmitted bytes are read through the power manager provider
        if (curOpVersion >= ReflectUtils.getOsdkVersion("OS_14_0")) {
            return getUidTxBytesFromPowerManager(context, uid);
        }
        return getTrafficStatsTxBytes(uid);
    }

    private static long getUidTxBytesFromPowerManager(Context context, int uid) {
        // -1 is the result when no client is obtained or when an Exception is caught below.
        long txBytes = -1;
        try {
            ContentProviderClient client = context.getContentResolver().acquireUnstableContentProviderClient(POWER_MANAGER_URI);
            if (client != null) {
                try {
                    Bundle bundle = new Bundle();
                    bundle.putInt("uid", uid);
                    // If the returned Bundle lacks "UidTxBytes", getLong yields 0. A null Bundle
                    // throws, and that ends in the outer catch with -1.
                    txBytes = client.call(POWER_MANAGER_URI.getAuthority(), "getUidTxBytes", null, bundle).getLong("UidTxBytes");
                    OplusLog.i("NetworkUtils", "getUidTxBytesByPowerManager : " + txBytes);
                } catch (Throwable error) {
                    // Closes the client before rethrowing and keeps any failure to close as a
                    // suppressed exception, as try-with-resources does.
                    try {
                        client.close();
                    } catch (Throwable closeError) {
                        error.addSuppressed(closeError);
                    }
                    throw error;
                }
            }
            if (client != null) {
                client.close();
            }
            return txBytes;
        } catch (Exception e) {
            OplusLog.e("NetworkUtils", "getUidTxBytesByPowerManager Exception : " + e);
            return txBytes;
        }
    }

    private static long getTrafficStatsTxBytes(int uid) {
        return TrafficStats.getUidTxBytes(uid);
    }

    private static String buildVersionMessage(int curOpVersion) {
        return "curOpVersion : " + curOpVersion;
    }
}
