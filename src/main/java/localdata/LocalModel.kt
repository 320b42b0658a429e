package localdata

/**
 * A set of local place data as the POI quality reports name it: its city key, and the place name
 * or the data size.
 */
class LocalModel(val cityKey: String, val name: String?) {
    var size: Float = 0f

    constructor(cityKey: String, size: Float) : this(cityKey, null) {
        this.size = size
    }
}
