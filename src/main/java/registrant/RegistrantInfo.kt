package registrant

/**
 * The client process that registered awareness capabilities or fences. Equality covers the pid,
 * uid and package only, so the fence keys bound later do not change its map key.
 */
data class RegistrantInfo(val pid: Int, val uid: Int, val pkg: String?) {
    private val fenceKeys: MutableSet<String> = mutableSetOf()

    fun bindFence(fenceKey: String?) {
        fenceKey ?: return
        synchronized(fenceKeys) {
            fenceKeys.add(fenceKey)
        }
    }

    fun isValid(): Boolean {
        return pid > 0 || uid > 0
    }
}
