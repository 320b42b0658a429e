/*
 * Scores the user as an older person from three signals: the share of large font-size settings,
 * the share of simple mode being on, and time spent in the packages in APOLYPE_PKG. The user
 * matches when simple mode reaches its threshold, or when both the font share and the app time
 * reach theirs. All three flags go into the OldPersonLabel result, and toLabelRecords always
 * returns null, so no open label records come from it.
 */
package label

import app.log.ServiceRegistry
import com.oplus.deepthinker.pcshare.core.userprofile.label.generator.BaseLabelGenerator
import com.oplus.elvivia.pcshare.core.userprofile.label.result.person.PersonLabelResult
import com.oplus.deepthinker.pcshare.core.userprofile.utils.JsonConvertible
import app.label2.OpenLabel

class OldPersonLabelGenerator: BaseLabelGenerator() {

    override val labelId: Int = 327

    override val actionIds: List<Int> = emptyList()

    override val shortTermResultClass: Class<*>? = null

    override val resultClass: Class<*> = PersonLabelResult.OldPersonLabel::class.java

    override val requiredLabels: List<Int> = listOf(325, 302)

    override val labelName: String = "UserProfileTagPrefix_OldPersonLabelGenerator"

    private val APOLYPE_PKG = listOf("com.bokecc.dance")
    private val FONT_SIZE_RATIO_THRESH = 0.6F
    private val MIN_DURATION_MINS = 150
    private val SIMPLE_MODE_RATIO_THRESH = 0.6F

    companion object {}

    override fun aggregateLongTermLabel(shortTermLabelResults: List<JsonConvertible>, days: Int, currentTime: Long): JsonConvertible {
        var settingRatio = 0.0
        var simpleModeOpenCnt = 0.0
        var appDurations = 0L
        ServiceRegistry.getConfig()?.let { config ->
            config.getSettingLongTermLabel(days)?.run {
                // Font-size keys 3 and 4 count as large; for example, counts {2: 4, 3: 6} give 6 /
                // 10 = 0.6, which meets FONT_SIZE_RATIO_THRESH.
                val oldFontCnt = this.fontSizeSummary.filter { it.key == 3 || it.key == 4 }.values.sum()
                val allCnt = this.fontSizeSummary.values.sum()
                // An empty summary gives a ratio of 0 instead of dividing by zero.
                settingRatio = if(allCnt == 0) 0.0
                else oldFontCnt * 1.0 / allCnt
                val simpleModeOpen = this.simpleModeSummary.filter { it.key == 1 }.values.sum()
                val allSimpleCnt = this.simpleModeSummary.values.sum()
                simpleModeOpenCnt = if(allSimpleCnt == 0) 0.0
                else simpleModeOpen * 1.0 / allSimpleCnt
            }
        }
        val hasFontSizeFeat = (settingRatio >= FONT_SIZE_RATIO_THRESH)
        val hasSimpleMode = simpleModeOpenCnt >= SIMPLE_MODE_RATIO_THRESH

        // App time is read only when simple mode is off, so with simple mode on oldAppUseEnough is
        // reported false.
        if(!hasSimpleMode) {
            ServiceRegistry.getConfig()?.let { config ->
                config.getAppActiveLongTermLabel(days)?.run {
                    appDurations = this.activeDetails.map { it.usageInfo }.filter {app-> app.pkg in APOLYPE_PKG }.sumOf { it.duration }
                }
            }
        }
        // The threshold is 150 * 60 * 1000 = 9,000,000, the minutes converted to milliseconds.
        val hasDurationFeat = appDurations >= MIN_DURATION_MINS * 60 * 1000

        val isQualified = (hasFontSizeFeat && hasDurationFeat) || hasSimpleMode
        return PersonLabelResult.OldPersonLabel(match = isQualified, largeFontSet = hasFontSizeFeat, simpleModeEnable = hasSimpleMode, oldAppUseEnough = hasDurationFeat)
    }

    override fun toLabelRecords(generateDate: Long, labelResult: JsonConvertible): List<OpenLabel>? {
        return null
    }
}
