/*
 * Decides whether the user has both a home and a company place by reading the residence long-term
 * label from the ServiceRegistry config and filtering its detail entries by type 0 and type 1.
 * isQualifiedToTrain runs this check over a fixed 30-day window. aggregateLongTermLabel runs it
 * over the given days and wraps the answer in an OfficePersonLabel. toLabelRecords turns that
 * result into one OpenLabel whose JSON holds 1 for a match and 0 otherwise.
 */
package label

import app.log.Log2 as Log
import app.log.ServiceRegistry
import com.google.gson.Gson
import com.oplus.deepthinker.pcshare.core.userprofile.label.generator.BaseLabelGenerator
import com.oplus.elvivia.pcshare.core.userprofile.label.open.person.OfficePersonOpenLabel
import com.oplus.elvivia.pcshare.core.userprofile.label.result.person.PersonLabelResult
import com.oplus.deepthinker.pcshare.core.userprofile.utils.JsonConvertible
import app.label2.OpenLabel

class OfficePersonLabelGenerator: BaseLabelGenerator() {

    override val labelId: Int = 326

    override val actionIds: List<Int> = emptyList()

    override val shortTermResultClass: Class<*>? = null

    override val resultClass: Class<*> = PersonLabelResult.OfficePersonLabel::class.java

    override val labelName: String = "UserProfileTagPrefix_OfficePersonLabelGenerator"

    override val requiredLabels: List<Int> = listOf(322)

    override fun toLabelRecords(generateDate: Long, labelResult: JsonConvertible): List<OpenLabel>? {
        // Any other result type yields null rather than an empty list.
        val officePersonLabel = labelResult as? PersonLabelResult.OfficePersonLabel ?: return null
        return listOf(
            OpenLabel(
                25L,
                25,
                generateDate,
                Gson().toJson(OfficePersonOpenLabel(if (officePersonLabel.match) 1 else 0))
            )
        )
    }

    override fun isQualifiedToTrain(): Boolean {
        // The window is fixed at 30 days here, whatever days value aggregation later receives.
        val residenceLabelData = ServiceRegistry.getConfig()?.let { it.getResidenceLongTermLabel(30) }
        // place type 0 is home, type 1 is company
        residenceLabelData?.run {
            val validResidence = detail.filter { it.type == 0 }
            val validOffice = detail.filter { it.type == 1 }
            if(validResidence.isNotEmpty() && validOffice.isNotEmpty()) {
                return true
            }else {
                Log.warn(labelName, "isQualifiedToTrain: homeList is empty or companyList is empty")
                return false
            }
        }
        // Reached only when the config or the residence label is null, because the run block
        // returns from both of its branches.
        Log.warn(labelName, "isQualifiedToTrain: residences?.detail is null or empty.")
        return false
    }

    /**
     * Returns null rather than a negative result when the config or residence label is missing;
     * the return inside the inline let exits this method.
     */
    override fun aggregateLongTermLabel(shortTermLabelResults: List<JsonConvertible>, days: Int, currentTime: Long): JsonConvertible? {
        ServiceRegistry.getConfig()?.let { config->
            val officeCandidateData = config.getResidenceLongTermLabel(days)
            officeCandidateData?.let {
                val officeHomeList = it.detail.filter {place-> place.type == 0 }
                val officeCompanyList = it.detail.filter {place-> place.type == 1 }
                val isHaveHomeAndCompany = officeHomeList.isNotEmpty() && officeCompanyList.isNotEmpty()
                Log.info(this.labelName, "recognize result: isHaveHomeAndCompany=${isHaveHomeAndCompany}")
                return PersonLabelResult.OfficePersonLabel(isHaveHomeAndCompany)
            }
        }
        return null
    }
}
