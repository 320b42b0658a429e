/*
 * Fetches the newest long-term attribute label for an id and copies its fields into a Bundle; with
 * no label it logs a warning and returns null.
 */
package app.attribute

import android.content.Context
import android.os.Bundle
import app.log.Log2 as LogUtil
import com.oplus.elvivia.pcshare.core.userprofile.dataengine.data.dao.AttributeLabelLongTermDaoOpe
import kotlin.jvm.JvmStatic

object AttributeQueryUtils {
    /**
     * 用于查询特征标签
     */
    @JvmStatic
    fun getAttributeLabel(context: Context, openId: Int): Bundle? {
        val dataOpe = AttributeLabelLongTermDaoOpe(context)
        val res = dataOpe.getLatestLabel(openId)
        return res?.let {
            Bundle().apply {
                putInt("label_type", 1)
                // open_id comes from the stored label, not from the openId argument.
                putInt("open_id", it.mAttributeID.toInt())
                putString("learn_result", it.keyId)
                putLong("update_time", it.mGenerateDate.toLong())
            }
        } ?: LogUtil.warn(TAG, "getAttributeLabel: $openId 's result is null.")
            .let { null }
    }

    private const val TAG = "AttributeQueryUtils"
}
