/*
 * Gson-mapped scene record read from snake_case JSON keys; absent fields default to null.
 */
package app.scene4

import com.google.gson.annotations.SerializedName

data class SceneItem(
    @SerializedName("scene_id") val sceneId: String? = null,
    @SerializedName("scene_name") val sceneName: String? = null,
    @SerializedName("scene_type") val sceneType: String? = null,
)
