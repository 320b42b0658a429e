/*
 * Records a package install-state change for a user as a BaseEvent2, filled either directly or
 * from the install section and user info of an EventPacket. Timestamp, package, install state and
 * user id together define equality, hashing and copy. toString prints the literal "null" for a
 * missing package and leaves out the user id.
 */
package app.event;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.oplus.elvivia.datum.AppInstallProto;
import com.oplus.elvivia.datum.EventPacket;

import java.util.Objects;

/**
 * App安装事件
 */
public class AppInstallEvent extends BaseEvent2 {

    private long timestamp;
    private String pkg;
    private int installState;
    private int userId;

    public AppInstallEvent() {
        super();
    }

    public AppInstallEvent(long date, String pkgName, int install, int id) {
        super();
        timestamp = date;
        pkg = pkgName;
        installState = install;
        userId = id;
    }

    public AppInstallEvent(EventPacket event) {
        super();
        timestamp = event.getTimestamp();
        AppInstallProto proto = event.getAppInstall();
        // The user id is read from the packet's user info, not from the install message.
        userId = event.getUserInfo().getUserId();
        pkg = proto.getPkg().getPkg();
        installState = proto.getInstallState();
    }

    @Override
    public long getTimestamp() {
        return timestamp;
    }

    @Override
    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // The getClass() comparison means a subclass instance is never equal to an
        // AppInstallEvent, and null is rejected before the cast.
        if (null == o || getClass() != o.getClass()) {
            return false;
        }
        AppInstallEvent that = (AppInstallEvent) o;
        // Package names go through TextUtils.equals, which treats two null names as equal.
        return timestamp == that.timestamp &&
                installState == that.installState &&
                userId == that.userId &&
                TextUtils.equals(pkg, that.pkg);
    }

    @Override
    public int getEventType() {
        return 47;
    }

    @Override
    public AppInstallEvent copy() {
        // Only these four fields carry over; base-class state comes from BaseEvent2's no-argument
        // constructor.
        return new AppInstallEvent(timestamp, pkg, installState, userId);
    }

    public int getInstallState() {
        return installState;
    }

    @Override
    public int hashCode() {
        return Objects.hash(timestamp, pkg, installState, userId);
    }

    public String getPackageName() {
        return pkg;
    }

    @NonNull
    @Override
    public String toString() {
        String pkgStr = "null";
        if (null != pkg) {
            pkgStr = pkg;
        }
        return "AppInstallEvent{" +
                "isPadding:" + isPadding() +
                ",date:" + timestamp +
                ",pkg:" + pkgStr +
                ",installState:" + installState +
                '}';
    }
}
