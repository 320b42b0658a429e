/*
 * Gson-mapped scene-to-intent config whose version and mutable SceneToIntentItem list both default
 * to null.
 */
package app.scene3

import app.scene4.SceneToIntentItem
import com.google.gson.annotations.SerializedName

data class SceneToIntentConfig (
    @SerializedName("version" ) val version : Long?             = null,
    @SerializedName("items"   ) val items   : MutableList<SceneToIntentItem>?= null
)
