/*
 * Launches the given Intent unchanged and wraps the returned result code and data Intent in an
 * ActivityResult.
 */
package intent.contract

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResult

class IntentResultContract : ActivityResultContract<Intent, ActivityResult>() {
    override fun parseResult(resultCode: Int, intent: Intent?): ActivityResult {
        return ActivityResult(resultCode, intent)
    }

    override fun createIntent(context: Context, input: Intent): Intent {
        // Returns the caller's own Intent object rather than a copy.
        return input
    }

    companion object {
    }
}
