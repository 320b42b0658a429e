package provider;

import android.net.Uri;

/**
 * Content URIs of the feature provider (authority com.oplus.elvivia.provider.feature) under which
 * result changes are announced, e.g. CONTENT_URI/appunuse/&lt;package&gt;.
 */
public final class FeatureProvider {
    public static final Uri CONTENT_URI = Uri.parse("content://com.oplus.elvivia.provider.feature");
    /** Home and company residence labels, watched by intent decision (EventPacketMonitor). */
    public static final Uri HOME_LABEL_URI = Uri.withAppendedPath(CONTENT_URI, "home");
    public static final Uri COMPANY_LABEL_URI = Uri.withAppendedPath(CONTENT_URI, "company");

    private FeatureProvider() {
    }
}
