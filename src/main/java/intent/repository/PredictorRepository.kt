/*
 * Stores and restores intent predictors in two places: the whole object is serialized to a
 * per-name file, while its name, version, JSON config and last train time go into the
 * IntentDecision table. A predictor is only restored when both the file and a row with a
 * non-empty, parseable config are present. The row supplies the config and train time, and the
 * file supplies the models and model time. Every operation reads the context from ContextHolder
 * and returns null, false or an empty set when it is absent. A single shared instance is obtained
 * through getInstance.
 */
package intent.repository

import android.content.ContentValues
import android.content.Context
import android.util.ArraySet
import com.google.gson.GsonBuilder
import com.oplus.deepthinker.ability.ai.intentdecision.manager.ContextHolder
import com.oplus.deepthinker.ability.ai.intentdecision.predictor.IntentPredictor
import com.oplus.elvivia.internal.api.proton.database.DBCipherManager
import com.oplus.elvivia.internal.api.utils.OplusLog
import com.oplus.elvivia.internal.api.utils.deserialize
import com.oplus.elvivia.internal.api.utils.serialize
import com.oplus.elvivia.internal.api.utils.toJson
import config.PredictorConfig
import java.io.File

/**
 * 预测器实例存储仓库
 */
class PredictorRepository private constructor() {
    companion object {
        @Volatile
        private var instance: PredictorRepository? = null

        fun getInstance(): PredictorRepository {
            return instance ?: synchronized(this) {
                instance ?: PredictorRepository().also {
                    instance = it
                }
            }
        }
    }

    /**
     * Read from ContextHolder on each access, so it is null whenever the holder has no context.
     */
    private val context: Context?
        get() = ContextHolder.getInstance().context

    /**
     * Returns filesDir/intent_decision/<predictorName>.predictor and creates the directory on
     * first use. It returns null when there is no context or mkdir fails. mkdir creates one level
     * only, which is enough because filesDir is its parent. The file itself is not created here.
     */
    private fun getPredictorFile(predictorName: String): File? {
        val context = ContextHolder.getInstance().context ?: return null
        val fileDir = context.filesDir.path + File.separator + "intent_decision"
        val dir = File(fileDir)
        if (!dir.exists()) {
            val mkdir = dir.mkdir()
            if (!mkdir) {
                return null
            }
        }
        return File(fileDir, "${predictorName}.predictor")
    }

    /**
     * 查询所有模型名称
     */
    fun queryAllPredictorNames(): Set<String> {
        // ArraySet collapses duplicate names. The set comes back empty when there is no context,
        // no cursor or no rows.
        val predictorNames = ArraySet<String>()
        val context = ContextHolder.getInstance().context ?: return predictorNames
        // runCatching swallows any query or read failure, so the caller gets whatever names were
        // collected before it, possibly none.
        runCatching {
            val table = "IntentDecision"
            val columns = arrayOf("predictor_name")
            val cursor = DBCipherManager.getInstance(context).query(
                table,
                columns,
                null,
                null,
                null,
            ) ?: return predictorNames
            cursor.use {
                if (it.count <= 0) {
                    OplusLog.w(
                        "IntentPredictorRepository",
                        "queryAllPredictorNames: cursor count <= 0",
                    )
                    return predictorNames
                }
                // Rewinds to before the first row so the loop's first moveToNext lands on row 0.
                it.moveToPosition(-1)
                while (it.moveToNext()) {
                    val predictorName = it.getString(
                        it.getColumnIndexOrThrow("predictor_name"),
                    )
                    predictorNames.add(predictorName)
                }
            }
        }
        return predictorNames
    }

    /**
     * 查询模型
     * @param simplify 为 false 时丢弃运行模型以外的模型，并精简运行模型
     */
    fun queryPredictor(predictorName: String, simplify: Boolean = false): IntentPredictor? {
        // The file is checked before the database, so a missing file returns null without any
        // query.
        val predictorFile = getPredictorFile(predictorName) ?: return null
        if (!predictorFile.exists()) {
            OplusLog.w(
                "IntentPredictorRepository",
                "queryPredictor: predictor file not found for $predictorName",
            )
            return null
        }
        // lastTrainTime stays 0 if no row is read.
        var predictorConfig: PredictorConfig? = null
        var lastTrainTime: Long = 0
        val table = "IntentDecision"
        val columns = arrayOf(
            "predictor_config",
            "last_train_time",
        )
        val selection = "predictor_name = ?"
        val selectionArgs = arrayOf(predictorName)
        val cursor = DBCipherManager.getInstance(context).query(
            table,
            columns,
            selection,
            selectionArgs,
            null,
        )
        // A null cursor skips this block and leaves predictorConfig null, so the method returns
        // null below.
        cursor?.use {
            if (it.count <= 0) {
                OplusLog.w(
                    "IntentPredictorRepository",
                    "queryPredictor: cursor count <= 0 for $predictorName",
                )
                return null
            }
            // A failure while reading is logged, and values from rows already read are kept.
            try {
                // Reads every matching row; if several share the name, the last row's config and
                // train time win.
                while (it.moveToNext()) {
                    predictorConfig = it.getString(
                        it.getColumnIndexOrThrow("predictor_config"),
                    ).let {value ->
                        if (value.isNullOrEmpty()) {
                            null
                        } else {
                            runCatching { GsonBuilder().create().fromJson(value, PredictorConfig::class.java)}.onFailure {
                                OplusLog.e("GsonUtils", "fromJson exception: $it")
                            }.getOrNull()
                        }
                    }
                    lastTrainTime = it.getLong(
                        it.getColumnIndexOrThrow("last_train_time"),
                    )
                }
            } catch (e: Throwable) {
                OplusLog.e(
                    "IntentPredictorRepository",
                    "queryPredictor: exception = $e",
                    e,
                )
            }
        }
        // Without a config the file is never deserialized.
        if (predictorConfig == null) {
            OplusLog.w(
                "IntentPredictorRepository",
                "queryPredictor: predictConfig not found for $predictorName",
            )
            return null
        }
        val predictor = deserialize<IntentPredictor>(predictorFile)
        if (predictor != null) {
            OplusLog.i(
                "IntentPredictorRepository",
                "queryPredictor: deserialize success for $predictorName",
            )
            // With the default simplify = false, only the running model is kept, and it is
            // simplified; passing true keeps all four models as stored.
            if(!simplify){
                predictor.compactModel = null
                predictor.backupModel = null
                predictor.updateModel = null
                predictor.runningModel?.simplify()
            }
            // Returns a new predictor rather than the deserialized one. Each remaining model
            // receives the config's modelConfig before being set, lastTrainTime comes from the
            // database and lastModelTime from the file.
            return IntentPredictor.Builder()
                .apply builder@{
                    predictorConfig?.let { this.predictorConfig(it) }
                    predictor.runningModel?.apply {
                        setModelConfig(predictorConfig?.modelConfig)
                        this@builder.runningModel(this)
                    }
                    predictor.compactModel?.apply {
                        setModelConfig(predictorConfig?.modelConfig)
                        this@builder.compactModel(this)
                    }
                    predictor.backupModel?.apply {
                        setModelConfig(predictorConfig?.modelConfig)
                        this@builder.backupModel(this)
                    }
                    predictor.updateModel?.apply {
                        setModelConfig(predictorConfig?.modelConfig)
                        this@builder.updateModel(this)
                    }
                    this.lastTrainTime(lastTrainTime)
                    this.lastModelTime(predictor.lastModelTime)
                }.build()
        } else {
            OplusLog.w(
                "IntentPredictorRepository",
                "queryPredictor: deserialize failed for $predictorName",
            )
            // A file that cannot be deserialized is deleted, and its table row is left in place;
            // the method then returns null.
            predictorFile.delete()
        }
        return null
    }

    /**
     * 保存意图预测器
     */
    fun savePredictor(predictor: IntentPredictor): Boolean {
        // The same predictorName keys both the file path and the table row.
        val values = ContentValues().apply {
            put("predictor_name", predictor.predictorName)
            put("predictor_version", predictor.predictorVersion)
            put("predictor_config", predictor.predictorConfig.toJson())
            put("last_train_time", predictor.lastTrainTime)
        }
        context?.let { context ->
            val predictorName = predictor.predictorName
            val outputFile = getPredictorFile(predictorName)
            if (outputFile == null) {
                OplusLog.w(
                    "IntentPredictorRepository",
                    "savePredictor failed: get predictor file failed for $predictorName",
                )
                return false
            }
            // The file is written before the row is inserted. An insert returning -1 is only
            // logged, so the returned value reflects serialization alone.
            val result = serialize(predictor, outputFile)
            if (DBCipherManager.getInstance(context).insert(
                    "IntentDecision", values,
                ) == -1L
            ) {
                OplusLog.w(
                    "IntentPredictorRepository",
                    "savePredictor failed: insert failed for $predictorName",
                )
            }
            OplusLog.i(
                "IntentPredictorRepository",
                "savePredictor: predictor = $predictorName, result = $result",
            )
            return result
        } ?: return false
    }
}
