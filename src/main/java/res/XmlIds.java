package res;

// Preference screen XML ids read by meaning.
public final class XmlIds {
    public static final int logoutServicePreferences = R.xml.logout_service_preferences;
}
