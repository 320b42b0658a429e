package scene;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.oplus.deepthinker.sdk.app.aidl.eventfountain.TriggerEvent;

/**
 * A base event of the app-scene recognizer: a framework trigger, a broadcast, a settings or
 * content change, or a process change, with the pid, package and data it carries.
 * Events of category 1 are recorded and dispatched to the scenes.
 */
public class SceneEvent {
    private final int eventId;
    private int category = 1;
    private int pid = -1;
    private String pkgName;
    private Bundle bundle;
    private Intent intent;
    private Object data;

    public SceneEvent(int eventId) {
        this.eventId = eventId;
    }

    public SceneEvent(TriggerEvent event) {
        this(event.getEventId());
        this.pid = event.getPid();
        this.pkgName = event.getPkgName();
        this.bundle = event.getExtra();
    }

    public int getEventId() {
        return eventId;
    }

    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public int getPid() {
        return pid;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public String getPackageName() {
        return pkgName;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public Bundle getBundle() {
        return bundle;
    }

    public void setBundle(Bundle bundle) {
        this.bundle = bundle;
    }

    public Intent getIntent() {
        return intent;
    }

    /**
     * Keeps the broadcast intent; its extras become the event's bundle.
     */
    public void parseIntent(Intent intent) {
        this.intent = intent;
        if (intent != null) {
            this.bundle = intent.getExtras();
        }
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public String eventName(int eventId) {
        return String.valueOf(eventId);
    }

    @NonNull
    @Override
    public String toString() {
        return "SceneEvent{eventId=" + eventId + ", pid=" + pid + ", pkg=" + pkgName
                + ", intent=" + (intent == null ? null : intent.getAction()) + ", data=" + data + "}";
    }
}
