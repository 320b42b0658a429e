package labeldb

import com.oplus.deepthinker.pcshare.core.userprofile.label.result.user.CommutingTimeLabelResult
import com.oplus.elvivia.pcshare.core.userprofile.label.result.user.ResidenceLabelResult
import userprofile.support.UserProfileLabels

/*
 * Long-term labels that other labels depend on, read from the label database.
 */

/** The latest commuting-time label (331) of the given data cycle (days). */
fun getCommutingTimeLongTermLabelFromDb(dataCycle: Int): CommutingTimeLabelResult.CommutingTimeLongTermLabel? =
    UserProfileLabels.getCommutingTimeLongTermLabel(dataCycle)

/** The latest residence label (322) of the given data cycle (days). */
fun getResidenceLongTermLabelFromDb(dataCycle: Int): ResidenceLabelResult.ResidenceLongTermLabel? =
    UserProfileLabels.getResidenceLongTermLabel(dataCycle)
