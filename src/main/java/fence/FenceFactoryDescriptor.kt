package fence

/**
 * A fence type described by a JSON file under assets/fence: the type name and the FenceFactory
 * class built for it.
 */
class FenceFactoryDescriptor {
    var name: String? = null
    var className: String? = null
}
