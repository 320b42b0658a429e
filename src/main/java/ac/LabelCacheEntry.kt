package ac

import android.os.Bundle
import attribute.CloudDataItem
import label.LabelBundleProvider

/**
 * An instant attribute label computed at timestamp for an open id; answers with the label JSON
 * under "learn_result".
 */
class LabelCacheEntry(
    val openId: Int,
    val item: CloudDataItem,
    val timestamp: Long
) : LabelBundleProvider {
    override fun getLabelBundleResult(extras: Bundle?): Bundle? {
        if (item.cachedJson.isEmpty()) {
            return null
        }
        return Bundle().apply {
            putInt("open_id", openId)
            putLong("update_time", timestamp)
            putString("learn_result", item.cachedJson)
        }
    }
}
