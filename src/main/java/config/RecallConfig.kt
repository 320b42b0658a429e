/*
 * Groups the settings for four recall sources (recent use, habit, cloud and next app), each read
 * by Gson from its own JSON key and left null when that key is absent.
 */
package config

import com.google.gson.annotations.SerializedName

data class RecallConfig(
    @SerializedName("recent_used_recall_config")
    val recentUsedRecallConfig: RecentUsedRecallConfig? = null,
    @SerializedName("habit_recall_config")
    val habitRecallConfig: HabitRecallConfig? = null,
    @SerializedName("cloud_recall_config")
    val cloudRecallConfig: CloudRecallConfig? = null,
    @SerializedName("next_app_recall_config")
    val nextAppRecallConfig: NextAppRecallConfig? = null
)
