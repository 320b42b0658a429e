package app.resources2;

import com.oplus.elvivia.R;

// Preference screen XML ids read by meaning.
public final class XmlRes {
    public static final int homePreferences = R.xml.home_preferences;
}
