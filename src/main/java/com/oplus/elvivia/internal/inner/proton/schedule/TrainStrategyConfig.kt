/*
 * Gson model for a schedule config: a list of periodic training task entries, each giving a model
 * name, a job id and a deadline flag.
 */
package com.oplus.elvivia.internal.inner.proton.schedule

import com.google.gson.annotations.SerializedName

data class TrainScheduleConfig(
  @SerializedName("periodic_strategy_config_list") val periodicStrategyConfigList: List<TaskConfigEntry>
) {
  data class TaskConfigEntry(
    @SerializedName("model_name") val modelName: String,
    @SerializedName("job_id") val jobId: Int,
    @SerializedName("is_set_deadline") val isSetDeadline: Boolean
  )
}
