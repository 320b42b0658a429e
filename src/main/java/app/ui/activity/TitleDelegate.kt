package app.ui.activity

import android.app.Activity
import com.oplus.elvivia.internal.api.utils.OplusLog

/**
 * Delegate class for handling Activity title operations
 */
object TitleDelegate {
    /**
     * Returns the last "/"-separated segment of the title, or the one before it
     * when the last segment is "MotionKit"
     * @param fullTitle The full title
     */
    fun extractTitle(fullTitle: String): String {
        val parts = fullTitle.split("/")
        // For "A/B/MotionKit" this returns "B", and a title with no slash is returned whole. A
        // bare "MotionKit" has one part, so index -1 throws.
        return if (parts[parts.size - 1] == "MotionKit") parts[parts.size - 2] else parts[parts.size - 1]
    }

    /**
     * Set the activity title
     * @param activity The activity to set title for
     */
    fun setActivityTitle(activity: Activity) {
        val fullTitle = activity.title.toString()
        // 标题形如（标签/标签/标签），只显示最后的标签名称
        OplusLog.d("TitleDelegate", "setTitle fullTitle:$fullTitle")
        val finaTitle = extractTitle(fullTitle)
        activity.setTitle(finaTitle)
    }
}
