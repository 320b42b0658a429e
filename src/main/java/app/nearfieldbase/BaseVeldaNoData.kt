package app.nearfieldbase

/**
 * Base of the near-field business records handed out by the proto feature provider.
 */
abstract class BaseVeldaNoData {

    abstract val eventType: Int

    abstract var timestamp: Long
}
