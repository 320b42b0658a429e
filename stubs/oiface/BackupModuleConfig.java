/*
 * Stand-in for the OEM oiface binder client (imported under the obfuscated name
 * oiface.BackupModuleConfig): bindTaskByOiface(policy, tid) moves a thread into the oiface cpuset
 * group of the policy (0 = background, 3 = foreground). The OEM cpuset groups are a device part
 * that is absent here, so the stand-in only records the group of each thread.
 */
package oiface;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class BackupModuleConfig {
    private static final Map<Integer, String> GROUPS = new ConcurrentHashMap<>();

    private BackupModuleConfig() {
    }

    public static boolean bindTaskByOiface(int policy, int tid) {
        String group;
        if (policy == 0) {
            group = "oiface_bg";
        } else if (policy == 3) {
            group = "oiface_fg";
        } else {
            return false;
        }
        GROUPS.put(tid, group);
        return true;
    }
}
