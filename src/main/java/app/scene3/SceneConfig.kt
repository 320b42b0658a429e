/*
 * Gson-mapped scene config whose version and mutable SceneItem list both default to null.
 */
package app.scene3

import app.scene4.SceneItem
import com.google.gson.annotations.SerializedName

data class SceneConfig (
    @SerializedName("version" ) val version : Long?             = null,
    @SerializedName("items"   ) val items   : MutableList<SceneItem>? = null
)
