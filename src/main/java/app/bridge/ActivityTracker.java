/*
 * Keeps a stack of weak references to live activities by hooking the application's lifecycle
 * callbacks: register attaches the callbacks, creation pushes the activity, and destruction
 * removes a matching entry. Adding and removing are synchronized on the tracker, so callbacks
 * arriving on different threads see one consistent stack.
 */
package app.bridge;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;
import java.util.Stack;

public class ActivityTracker {

    /**
     * The newest activity sits on top. Weak references keep the stack from holding activities
     * alive, and entries whose referent was collected stay in place and are skipped during
     * removal.
     */
    private final Stack<WeakReference<Activity>> activityRefs = new Stack<>();

    private final Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            addActivity(activity);
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            removeActivity(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {

        }

        @Override
        public void onActivityResumed(Activity activity) {

        }

        @Override
        public void onActivityPaused(Activity activity) {

        }

        @Override
        public void onActivityStopped(Activity activity) {

        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }
    };

    private synchronized void addActivity(Activity activity) {
        if (activity == null) {
            return;
        }
        activityRefs.push(new WeakReference<>(activity));
    }

    private synchronized void removeActivity(Activity activity) {
        if (activity == null) {
            return;
        }
        // Scans from the top down and removes only the first entry whose activity has the same
        // simple class name as the destroyed one, so with two instances of one class the newer
        // entry is the one removed.
        for (int i = activityRefs.size() - 1; i >= 0; i--) {
            try {
                WeakReference<Activity> activityRef = activityRefs.get(i);
                if (activityRef != null) {
                    Activity ref = activityRef.get();
                    if (ref != null && ref.getClass().getSimpleName().equals(activity.getClass().getSimpleName())) {
                        activityRefs.remove(i);
                        break;
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    public void register(Application application) {
        if (application != null) {
            application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
        }
    }

}
