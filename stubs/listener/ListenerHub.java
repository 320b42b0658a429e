// Stand-in for the Baidu place SDK's data refresh listener registry (ListenerHub).
package listener;

import java.util.concurrent.CopyOnWriteArrayList;

import callback.PlaceTypeCallback;

public class ListenerHub {
    private static final ListenerHub INSTANCE = new ListenerHub();
    private final CopyOnWriteArrayList<PlaceTypeCallback> listeners = new CopyOnWriteArrayList<>();

    public static ListenerHub getInstance() {
        return INSTANCE;
    }

    public void init() {
        listeners.clear();
    }

    public void addListener(PlaceTypeCallback callback) {
        if (callback != null && !listeners.contains(callback)) {
            listeners.add(callback);
        }
    }

    public void release() {
        listeners.clear();
    }
}
