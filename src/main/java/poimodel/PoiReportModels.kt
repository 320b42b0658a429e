package poimodel

import com.baidu.norvolix.PlaceType

/** A type request as reported: index, place type, recognize and POI radius. */
class PlaceRequestModel(val index: Int, val placeType: Int, val recognizeRadius: Int, val poiRadius: Int)

/** A specified-place request as reported: index, place type and the name matched. */
class SpecifiedPlaceModel(val index: Int, val placeType: Int, val fuzzyMatchName: String?)

/** A type response as reported: place type, index and the number of sub types. */
class BdTypeModel(val placeType: PlaceType?, val index: Int, val subTypeCount: Int)

/** A specified-place response as reported: place type, index and POI radius. */
class BdSpecifiedModel(val placeType: PlaceType?, val index: Int, val poiRadius: Int)
