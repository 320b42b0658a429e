/*
 * Keeps a registry that maps module keys to class names, and creates, starts and stops each module
 * by reflection, driven by a disabled-module list read from stored XML config. init registers the
 * default names, reads the config and listens for config changes. Each parsed disabled list
 * replaces the current set and posts a worker task. That task first stops loaded modules that are
 * now disabled, then tries to load every registered key. Loaded instances are kept by key in
 * loadedApplications, so a key is created at most once until it is unloaded.
 */
package com.oplus.elvivia.internal.api.module;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.ArraySet;

import com.oplus.elvivia.internal.api.rus.ElviViaRusHelper;
import com.oplus.elvivia.internal.api.utils.OplusLog;
import com.oplus.elvivia.internal.api.work.ExecutorsHelper;
import com.oplus.elvivia.internal.api.work.NamedRunnable;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

import threadpolicy.ThreadAffinityDaemon;
import threadpolicy.ThreadPolicyDaemon;

/**
 * Application Manager
 *
 */
public class ModuleManager {
    private static final String TAG = "ModuleManager";

    private final Context appContext;

    private final ThreadPolicyDaemon initializer = new ThreadAffinityDaemon();

    /**
     * Looked up before moduleClassNames in loadApplication, so a Class registered here for a key
     * wins over a class name for that key.
     */
    private final Map<String, Class> moduleClasses = new ArrayMap<>();

    private final Map<String, String> moduleClassNames = new ArrayMap<>();

    /**
     * Holds only modules whose isEnable returned true and whose onCreate finished; loadApplication
     * and unloadApplication use it to skip duplicate loads and unloads.
     */
    private final Map<String, ModuleApplication> loadedApplications = new ArrayMap<>();

    /**
     * Replaced as a whole by parseDisabledConfig rather than changed in place; an empty set means
     * no module is blocked.
     */
    private Set<String> disabledModules = new ArraySet<>();

    public ModuleManager(Context context) {
        appContext = context;
    }

    /**
     * register all
     */
    public void init() {
        // Default names are registered before the config is read, so the worker task that the
        // config schedules sees every default key when it loads all modules.
        initializer.register(appContext);
        registerDefaultModules();
        readDisabledConfig();
        // On each config change the disabled list is read again, which can stop modules that are
        // now disabled and load those that were re-enabled.
        ElviViaRusHelper.getInstance(appContext).registerListener((context, intent) -> {
            onConfigChanged(context, intent);
        });
    }

    /**
     * Loads a module in these steps: the disabled check, the already-loaded check, class lookup,
     * construction, the isEnable check, then onCreate. A disabled key is never created, even if it
     * is listed in the registry.
     */
    public void loadApplication(String moduleName) {
        if (disabledModules.contains(moduleName)) {
            OplusLog.i(TAG, "loadApplication: module disabled " + moduleName);
            return;
        }
        if (loadedApplications.containsKey(moduleName)) {
            OplusLog.i(TAG, "loadApplication: module already loaded " + moduleName);
            return;
        }
        try {
            final long startTime = System.currentTimeMillis();
            Class<?> cls = moduleClasses.get(moduleName);
            // A key missing from both maps leaves cls null; so does a class name that is null or
            // empty, because forName is skipped.
            if (cls == null) {
                String clsName = moduleClassNames.get(moduleName);
                if (!TextUtils.isEmpty(clsName)) {
                    cls = Class.forName(clsName);
                }
            }
            if (cls == null) {
                OplusLog.w(TAG, "loadApplication: invalid cls " + moduleName);
                return;
            }
            // The module class must have a public constructor that takes a Context, and it must
            // implement ModuleApplication. A missing constructor throws a
            // ReflectiveOperationException; a wrong type throws ClassCastException, which the
            // catches below do not handle.
            Object obj = cls.getConstructor(Context.class).newInstance(appContext.getApplicationContext());
            ModuleApplication app = (ModuleApplication) obj;
            // A module that reports itself disabled is created but not stored, so each later call
            // builds a new instance and asks again.
            if (!app.isEnable()) {
                OplusLog.printI(TAG, "try to load master feature " + moduleName);
            } else {
                app.onCreate();
                // Stored only after onCreate returns, so a module whose onCreate throws is not
                // recorded as loaded.
                loadedApplications.put(moduleName, app);
                final long endTime = System.currentTimeMillis();
                // The start time is taken before the class lookup, so the reported cost covers
                // lookup, construction and onCreate.
                OplusLog.i(TAG, () -> formatLoadCost(moduleName, endTime, startTime));
            }
        } catch (ClassNotFoundException exception) {
            // A class name that is listed but absent from the build only gives a warning; other
            // keys keep loading.
            OplusLog.w(TAG, "loadApplication " + moduleName + " ClassNotFoundException " +
                    exception.getMessage());
        } catch (SecurityException | ReflectiveOperationException | IllegalArgumentException exception) {
            OplusLog.e(TAG, "loadApplication " + moduleName, exception);
        }
    }

    public void unloadApplication(String moduleName) {
        // A key loaded twice still needs only one unload, because the map holds one entry per key.
        if (!loadedApplications.containsKey(moduleName)) {
            OplusLog.i(TAG, "unloadApplication: module not loaded " + moduleName);
            return;
        }
        ModuleApplication app = loadedApplications.get(moduleName);
        try {
            if (app != null) {
                app.onTerminate();
            }
        } finally {
            // The entry is removed even if onTerminate throws, so a later loadApplication can
            // create a fresh instance; the exception still reaches the caller and the log line
            // below is skipped.
            loadedApplications.remove(moduleName);
        }
        OplusLog.i(TAG, "unloadApplication " + moduleName);
    }

    private static String formatLoadCost(String moduleName, long endTime, long startTime) {
        // For example, start 1000 and end 1042 give "loadApplication platform.api cost = 42 ms".
        return "loadApplication " + moduleName + " cost = " + (endTime - startTime) + " ms";
    }

    private void registerDefaultModules() {
        // platform api
        moduleClassNames.put("platform.api", "com.oplus.elvivia.internal.inner.PlatformApp");
        moduleClassNames.put("platform.api.domestic", "com.oplus.elvivia.internal.inner.PlatformDomesticApp");
        moduleClassNames.put("basic.eventfountain", "com.oplus.elvivia.eventhub.EventFountainApp");
        moduleClassNames.put("basic.atom", "com.oplus.deepthinker.atom.AtomApp");
        moduleClassNames.put("feature.appimportance",
                "com.oplus.elvivia.ability.appimportance.AppImportanceApplication");
        moduleClassNames.put("basic.intentmanage",
                "com.oplus.deepthinker.intent.IntentManagerApplication");
        moduleClassNames.put("basic.abtest",
                "com.oplus.elvivia.abtest.AbTestApplication");
        moduleClassNames.put("feature.psslistener", "com.oplus.elvivia.ability.psslistener.PssApplication");
        moduleClassNames.put("feature.notificationlistener",
                "com.oplus.elvivia.ability.notificationlistener.NotificationApplication");
    }

    private void loadAllModules() {
        // The LinkedHashSet drops a key found in both maps, so it is loaded once. Keys from
        // moduleClasses come first, and loadApplication skips keys that are disabled or already
        // loaded.
        Set<String> keys = new LinkedHashSet<>();
        keys.addAll(moduleClasses.keySet());
        keys.addAll(moduleClassNames.keySet());
        for (String key : keys) {
            loadApplication(key);
        }
    }

    private void unloadDisabledModules() {
        // Keys are gathered first because unloadApplication removes entries from
        // loadedApplications, and that map cannot change while it is being iterated.
        List<String> loadedKeys = new ArrayList<>();
        for (String loadedKey : loadedApplications.keySet()) {
            if (disabledModules.contains(loadedKey)) {
                loadedKeys.add(loadedKey);
            }
        }
        for (String key : loadedKeys) {
            ModuleApplication app = loadedApplications.get(key);
            if (app == null) {
                continue;
            }
            unloadApplication(key);
        }
    }

    private void readDisabledConfig() {
        String data = ElviViaRusHelper.getXmlStringFromSp(appContext,
                "ElviViaApplicationArgs");
        // With no stored config, the current disabled set stays as it is and no load task is
        // scheduled; init by itself then loads nothing.
        if (TextUtils.isEmpty(data)) {
            return;
        }
        parseDisabledConfig(data);
    }

    private void parseDisabledConfig(String data) {
        try {
            XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
            parser.setInput(new StringReader(data));
            // Moves to the first start tag so the loop starts at the root element.
            parser.nextTag();
            int eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                String eventName = parser.getName();
                if (eventName != null) {
                    switch (eventName) {
                        case "disabled_module":
                            // nextText reads the element's text and leaves the parser on its end
                            // tag; the next() at the end of the loop then moves past it.
                            String disable = parser.nextText();
                            Set<String> disabled = new ArraySet<>();
                            if (!TextUtils.isEmpty(disable)) {
                                // Entries are split on commas and empty pieces are dropped, but
                                // they are not trimmed: "a,,b" gives {a, b}, while "a, b" gives
                                // {"a", " b"}.
                                String[] disabledArr = disable.split(",");
                                for (String apk : disabledArr) {
                                    if (TextUtils.isEmpty(apk)) {
                                        continue;
                                    }
                                    disabled.add(apk);
                                }
                            }
                            // Each disabled_module element in the document replaces the set, and
                            // each one posts its own load task.
                            disabledModules = disabled;
                            OplusLog.i(TAG, "update disable info: " + disabledModules);
                            // Unloading runs before loading, so a module that has just been
                            // disabled is stopped before any newly enabled module is started.
                            ExecutorsHelper.getInstance().executeOnInitWorker(new NamedRunnable("ModuleMLoadApp") {
                                @Override
                                public void execute() {
                                    unloadDisabledModules();
                                    loadAllModules();
                                }
                            });
                            break;
                        default:
                            break;
                    }
                }
                eventType = parser.next();
            }
        } catch (XmlPullParserException | IOException exception) {
            // A parse error stops the loop, but any disabled list already applied and any task
            // already posted stay in effect.
            OplusLog.w(TAG, "updateConfig", exception);
        }
    }

    private void onConfigChanged(Context context, Intent intent) {
        readDisabledConfig();
    }
}
