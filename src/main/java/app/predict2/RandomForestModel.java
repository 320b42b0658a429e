/*
 * Holds a trained random-forest classifier together with its sample-mapping package and saves both
 * through ObjectSerial under the name "randomForest", one file each.
 */
package app.predict2;

import android.content.Context;

import app.predict.sample.AppPredictSample;

import com.oplus.deepthinker.ability.ai.nextapp.model.randomforest.ModelPackage;
import com.oplus.elvivia.internal.api.algorithm.randomforest.RandomForest;
import com.oplus.elvivia.internal.api.datalink.ApiStateUtils;
import com.oplus.deepthinker.internal.api.io.ObjectSerial;
import com.oplus.elvivia.internal.api.proton.learn.algorithm.AbstractModel;
import com.oplus.elvivia.internal.api.utils.OplusLog;

/**
 * Random Forest Model Impl
 */
public class RandomForestModel extends AbstractModel<AppPredictSample> {

    /**
     * 分类器
     */
    private RandomForest classifier;

    /**
     * 样本数据预处理工具类
     */
    private ModelPackage modelPackage;

    /**
     * 构造函数
     */
    public RandomForestModel(RandomForest classifier, ModelPackage modelPackage) {
        // The references are stored as passed, so this model shares them with the algorithm that
        // trained it.
        this.classifier = classifier;
        this.modelPackage = modelPackage;
    }

    @Override
    public void saveModel(Context context) {
        // If either part is missing, neither file is written and no state update is sent.
        if (this.classifier == null || this.modelPackage == null) {
            OplusLog.w("RandomForestModel", "no model, pls check it!");
            return;
        }
        new ObjectSerial(context, "randomForest", "predictor-model.dat").serialWriteObject(classifier);
        new ObjectSerial(context, "randomForest", "predictor-packages.dat").serialWriteObject(modelPackage);
        OplusLog.i("RandomForestModel", "save model success!");
        // Runs only after both writes have been issued, so the "next_app" state update always
        // follows an attempt to save both files.
        ApiStateUtils.updateApiState(context, 505, "next_app", 1);
    }
}
