/*
 * Stand-in for the OEM oiface binder client (imported under the obfuscated name
 * oiface.BackupModuleConfig): bindTaskByOiface(policy, tid) moves a thread into the oiface cpuset
 * group of the policy (0 = background, 3 = foreground) by writing its tid to the group's tasks file.
 */
package oiface;

import java.io.FileWriter;
import java.io.IOException;

public class BackupModuleConfig {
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
        try (FileWriter writer = new FileWriter("/dev/cpuset/" + group + "/tasks")) {
            writer.write(String.valueOf(tid));
            return true;
        } catch (IOException | SecurityException e) {
            return false;
        }
    }
}
