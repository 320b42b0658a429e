/*
 * Looks up a stored label by channel id and expiry and wraps its result text in a Bundle with
 * label_type 3, or returns null when getValidLabel finds nothing.
 */
package app.userprofile

import android.content.Context
import android.os.Bundle
import com.oplus.elvivia.internal.api.utils.OplusLog
import com.oplus.elvivia.pcshare.core.userprofile.dataengine.data.dao.ODinAppRecLabelDaoOpe

object ODinQueryUtil {

    @JvmStatic
    fun queryLearnResult(context: Context, paras: Bundle): Bundle? {
        // Missing keys pass -1 for the id and for the expiry to the lookup.
        val id = paras.getInt("channel_id", -1)
        val expireAt = paras.getLong("expire_at", -1L)

        val result = ODinAppRecLabelDaoOpe(context).getValidLabel(id, expireAt)
        if (result == null) {
            OplusLog.w("UserProfileTagPrefix_ODinQueryUtil", "id $id,expireAt $expireAt no match result")
            return null
        }

        return Bundle().apply {
            putInt("label_type", 3)
            putInt("channel_id", id)
            putString("learn_result", result.result)
        }
    }
}
