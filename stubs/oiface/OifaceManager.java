/*
 * Stand-in for the OEM oiface binder client: bindTaskByOiface(policy, tid) moves a thread into
 * the oiface cpuset group of the policy (0 = background, 3 = foreground). The OEM cpuset groups
 * are a device part that is absent here, so a known policy is accepted and nothing is moved.
 */
package oiface;

public class OifaceManager {
    private OifaceManager() {
    }

    public static boolean bindTaskByOiface(int policy, int tid) {
        return policy == 0 || policy == 3;
    }
}
