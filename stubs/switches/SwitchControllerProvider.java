/*
 * Stand-in for the OEM Settings switch-controller provider (imported as
 * switches.SwitchControllerProvider): a ContentProvider through which OEM Settings lists the app's
 * switches and reads and sets them with call(method, key, extras).
 */
package switches;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public abstract class SwitchControllerProvider extends ContentProvider {
    public static final String METHOD_GET_SWITCHES = "getSwitches";
    public static final String METHOD_IS_CHECKED = "isChecked";
    public static final String METHOD_SET_CHECKED = "onCheckedChanged";
    public static final String METHOD_GET_ERROR_MESSAGE = "getErrorMessage";
    public static final String EXTRA_KEYS = "keys";
    public static final String EXTRA_CATEGORIES = "categories";
    public static final String EXTRA_CHECKED = "checked";
    public static final String EXTRA_RESULT = "result";
    public static final String EXTRA_ERROR_MESSAGE = "error_message";

    private List<SwitchController> controllers;

    protected abstract List<SwitchController> createSwitchControllers();

    @Override
    public boolean onCreate() {
        return true;
    }

    private synchronized List<SwitchController> getControllers() {
        if (controllers == null) {
            controllers = createSwitchControllers();
        }
        return controllers;
    }

    private SwitchController find(String key) {
        for (SwitchController controller : getControllers()) {
            if (controller.getKey().equals(key)) {
                return controller;
            }
        }
        return null;
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        Bundle result = new Bundle();
        if (METHOD_GET_SWITCHES.equals(method)) {
            ArrayList<String> keys = new ArrayList<>();
            ArrayList<String> categories = new ArrayList<>();
            for (SwitchController controller : getControllers()) {
                keys.add(controller.getKey());
                categories.add(controller.getSettingsCategory().getName());
            }
            result.putStringArrayList(EXTRA_KEYS, keys);
            result.putStringArrayList(EXTRA_CATEGORIES, categories);
            return result;
        }
        SwitchController controller = find(arg);
        if (controller == null) {
            return null;
        }
        boolean checked = extras != null && extras.getBoolean(EXTRA_CHECKED);
        switch (method) {
            case METHOD_IS_CHECKED:
                result.putBoolean(EXTRA_CHECKED, controller.isChecked());
                return result;
            case METHOD_SET_CHECKED:
                result.putBoolean(EXTRA_RESULT, controller.onCheckedChanged(checked));
                return result;
            case METHOD_GET_ERROR_MESSAGE:
                result.putString(EXTRA_ERROR_MESSAGE, controller.getErrorMessage(checked));
                return result;
            default:
                return null;
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
