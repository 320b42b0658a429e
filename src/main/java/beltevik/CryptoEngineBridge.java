/*
 * Sends a byte-array request to a provider whose class name is chosen once at class load. The
 * static initializer uses the built-in provider name when FeatureCheck reports one, otherwise the
 * value from loadFallbackProvider. process tries the Prinodor path first, then the legacy path,
 * and otherwise throws.
 */
package beltevik;

import androidx.annotation.RequiresApi;

import com.oplus.compat.annotation.PrivilegedApi;
import com.oplus.compat.utils.util.UnSupportedApiVersionException;
import com.oplus.compatsdk.annotation.OplusCompatibleMethod;
import com.oplus.prinodor.Request;
import com.oplus.prinodor.Response;
import com.oplus.prinodor.Prinodor;

import versioning.FeatureCheck;

public class CryptoEngineBridge {
    /**
     * Set only in the static initializer and shared by all calls to process.
     */
    private static String providerClassName;

    static {
        if (FeatureCheck.hasBuiltInProvider()) {
            providerClassName = "com.oplus.appplatform.CryptoengProvider";
        } else {
            providerClassName = (String) loadFallbackProvider();
        }
    }

    @RequiresApi
    @PrivilegedApi
    public static byte[] process(byte[] requestData) throws UnSupportedApiVersionException {
        // The Prinodor path wins when both paths are supported; the exception is thrown only when
        // neither is.
        if (FeatureCheck.isPrinodorSupported()) {
            // The request carries the provider name and the request bytes under "PARAMS_KEY".
            Response response = Prinodor.n(new Request.b_2().b(providerClassName).c("PARAMS_KEY", requestData).a()).d();
            // When response.e() is true, the "result" byte array from response.d() is returned,
            // otherwise null.
            if (response.e()) {
                return response.d().getByteArray("result");
            }
            return null;
        }
        if (FeatureCheck.isLegacySupported()) {
            return (byte[]) fallbackProcess(requestData);
        }
        throw new UnSupportedApiVersionException();
    }

    @OplusCompatibleMethod
    private static Object loadFallbackProvider() {
        return null;
    }

    @OplusCompatibleMethod
    private static Object fallbackProcess(byte[] requestData) {
        return null;
    }
}
