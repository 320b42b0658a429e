package resources;

import com.oplus.elvivia.R;

/**
 * Resource id of the key that signs app-store classification requests (string resource
 * app_store_sign_key).
 */
public final class SignKeyResources {
    public static final int signKey = R.string.app_store_sign_key;

    private SignKeyResources() {
    }
}
