package apptypeinit;

import android.content.Context;

import com.oplus.elvivia.internal.api.utils.OplusLog;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Holds an updated preset app-type list, if one was placed in the app's files directory as
 * sys_app_type_preset_list.xml. Callers fall back to the bundled asset of the same name when
 * there is none.
 */
public final class AppTypeInitializer {
    private static final String TAG = "AppTypeInitializer";
    private static final String PRESET_FILE = "sys_app_type_preset_list.xml";
    private static volatile File presetFile;

    private AppTypeInitializer() {
    }

    public static void init(Context context) {
        presetFile = new File(context.getApplicationContext().getFilesDir(), PRESET_FILE);
        OplusLog.d(TAG, "init, updated preset list present: " + presetFile.exists());
    }

    /**
     * The updated preset list as XML text, or null when there is none.
     */
    public static String getPresetList(Context context) {
        File file = presetFile != null ? presetFile : new File(context.getFilesDir(), PRESET_FILE);
        if (!file.isFile()) {
            return null;
        }
        try {
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            OplusLog.w(TAG, "read preset list failed: " + e);
            return null;
        }
    }
}
