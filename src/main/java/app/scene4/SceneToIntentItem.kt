/*
 * Gson-mapped row linking one scene to one intent, each by id, name and type, plus a priority;
 * priority is a nullable Int, so a missing key gives null rather than zero.
 */
package app.scene4

import com.google.gson.annotations.SerializedName

data class SceneToIntentItem(
    @SerializedName("scene_id") val sceneId: String? = null,
    @SerializedName("scene_name") val sceneName: String? = null,
    @SerializedName("scene_type") val sceneType: String? = null,
    @SerializedName("intent_id") val intentId: String? = null,
    @SerializedName("intent_name") val intentName: String? = null,
    @SerializedName("intent_type") val intentType: String? = null,
    @SerializedName("priority") val priority: Int? = null,
)
