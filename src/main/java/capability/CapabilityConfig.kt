package capability

/**
 * One capability as described by a JSON file under assets/capability: its name, the class built
 * for it, the feature ids of the events it serves, and whether it stays alive without subscribers.
 */
class CapabilityConfig {
    var capabilityName: String? = null
    var capabilityClass: String? = null
    var events: List<EventInfo>? = null
    var noRelease: Boolean = false

    fun getCapabilityId(): String {
        return capabilityName ?: ""
    }

    class EventInfo {
        var featureId: Int? = null
        var eventName: String? = null
    }

    override fun toString(): String {
        return "CapabilityConfig(capabilityName=$capabilityName, capabilityClass=$capabilityClass)"
    }
}
