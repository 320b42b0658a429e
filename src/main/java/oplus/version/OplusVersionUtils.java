/*
 * Computes the flag once, when the class is loaded. It reads the OplusOS_11_3 constant from
 * OplusBuild by reflection and compares the running OS version against it. A missing class or
 * field, or any other failure, is logged and gives false.
 */
package oplus.version;

import android.util.Log;

import com.oplus.os.OplusBuild;

public class OplusVersionUtils {
    public static final boolean IS_OS_VERSION_11_3 = isOsVersion_11_3();

    private static boolean isOsVersion_11_3() {
        try {
            int oplus_os_11_3 = ((Integer) Class.forName("com.oplus.os.OplusBuild").getField("OplusOS_11_3").get(null))
                    .intValue();
            if (OplusBuild.getOplusOSVERSION() >= oplus_os_11_3) {
                return true;
            }
        } catch (Exception e) {
            Log.w("OplusVersionUtils", "isOsVersion_11_3: " + e.toString());
        }
        return false;
    }
}
