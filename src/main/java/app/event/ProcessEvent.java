/*
 * Records a process event for a package (package name, process name, type code, user id and time),
 * built from values or from an EventPacket's process sub-message. All five fields drive equals,
 * hashCode and copy().
 */
package app.event;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.oplus.elvivia.datum.EventPacket;
import com.oplus.elvivia.datum.ProcessEventProto;

import java.util.Objects;

public class ProcessEvent extends BaseEvent2 {
    private String pkg;
    private String process;
    private int type;
    private long timestamp;
    private int userId;

    public ProcessEvent() {

    }

    public ProcessEvent(String pkg, String process, int type, long timestamp, int userId) {
        this.pkg = pkg;
        this.process = process;
        this.type = type;
        this.timestamp = timestamp;
        this.userId = userId;
    }

    public ProcessEvent(EventPacket eventPacket) {
        timestamp = eventPacket.getTimestamp();
        userId = eventPacket.getUserInfo().getUserId();
        ProcessEventProto procEvent = eventPacket.getProcEvent();
        // The package and process names both come from the sub-message's base part, while the type
        // sits directly on the sub-message.
        pkg = procEvent.getBase().getPkgInfo().getPkg();
        process = procEvent.getBase().getProcess();
        type = procEvent.getType();
    }

    public int getType() {
        return type;
    }

    public String getPackageName() {
        return pkg;
    }

    @Override
    public long getTimestamp() {
        return timestamp;
    }

    @Override
    public void setTimestamp(long timeStamp) {
        this.timestamp = timeStamp;
    }

    @Override
    public int getEventType() {
        // Constant type code 5 for every instance.
        return 5;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        ProcessEvent that = (ProcessEvent) o;
        // The strings use TextUtils.equals. Example: the same package, type and time, but process
        // null against "x", gives false.
        return type == that.type
                && timestamp == that.timestamp
                && userId == that.userId
                && TextUtils.equals(pkg, that.pkg)
                && TextUtils.equals(process, that.process);
    }

    @Override
    public int hashCode() {
        return Objects.hash(pkg, process, type, timestamp, userId);
    }

    @NonNull
    @Override
    public String toString() {
        String tempPkg = (pkg == null) ? "null" : pkg;
        String tempProcess = (process == null) ? "null" : process;
        // The text begins with "ProcEvent{" rather than the class name and omits userId, so
        // searches through logged output must use that prefix.
        return "ProcEvent{"
                + "isPadding:" + isPadding()
                + ",date:" + timestamp
                + ",type:" + type
                + ",pkg:" + tempPkg
                + ",process:" + tempProcess
                + "}";
    }

    @Override
    public ProcessEvent copy() {
        // Arguments follow the constructor order pkg, process, type, timestamp, userId.
        return new ProcessEvent(pkg, process, type, timestamp, userId);
    }
}
