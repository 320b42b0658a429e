package localdata

/** Report 204: one city (1) or bus (2) data download. */
class RequestResultRecord(
    val time: String,
    val type: Int,
    val requestDelay: Long,
    val handleDelay: Long,
    val resultCode: Int,
    val cityKeys: List<LocalModel>?
)

/** Report 202: one query of the local data. */
class QueryResultRecord(
    val time: String,
    val queryDelay: Long,
    val handleDelay: Long,
    val resultCode: Int,
    val cityKeys: List<LocalModel>?
)

/** Report 203: one deletion of local data. */
class DeleteResultRecord(
    val time: String,
    val deleteDelay: Long,
    val handleDelay: Long,
    val resultCode: Int,
    val cityHashcode: String?
)
