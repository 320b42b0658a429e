/*
 * Supplies key-value properties, a module version string, and a per-crash filter decision.
 */
package crash.report;

import kv.KvProperties;

public interface CrashCallback {
    KvProperties getKvProperties();

    String getModuleVersion();
    boolean filter(Thread crashThread, Throwable throwable);
}
