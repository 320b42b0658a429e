package report

import localdata.LocalModel
import poimodel.BdSpecifiedModel
import poimodel.BdTypeModel
import poimodel.PlaceRequestModel
import poimodel.SpecifiedPlaceModel

/**
 * One POI recognition round, serialized with Gson and reported as event 201.
 */
class PoiRecognizeReport(
    val time: String,
    val recognizeDelay: Long,
    val handleDelay: Long,
    val resultCode: Int,
    val typeRequests: List<PlaceRequestModel>?,
    val specifiedRequests: List<SpecifiedPlaceModel>?,
    val typeResponses: List<BdTypeModel>?,
    val specifiedResponses: List<BdSpecifiedModel>?,
    val localData: List<LocalModel>?
)
