package app.scene2;

/**
 * A process known to the scene state: pid, uid and package.
 */
public class ProcessRecord {
    private final int pid;
    private final int uid;
    private final String packageName;

    public ProcessRecord(int pid, int uid, String packageName) {
        this.pid = pid;
        this.uid = uid;
        this.packageName = packageName;
    }

    public int getPid() {
        return pid;
    }

    public int getUid() {
        return uid;
    }

    public String getPackageName() {
        return packageName;
    }

    @Override
    public String toString() {
        return "ProcessRecord{pid=" + pid + ", uid=" + uid + ", pkg=" + packageName + "}";
    }
}
