/*
 * Gson-mapped group holding a business id, which defaults to -1, and a list of weighted
 * candidates.
 */
package candidate

import com.google.gson.annotations.SerializedName

data class CandidateSet(
    @SerializedName("business_id")
    private val businessId: Int = -1,
    @SerializedName("candidate_list")
    private val candidateWithWeight: List<CandidateWithWeight> = listOf()
) {
}
