/*
 * Runs a task through the AbstractTrain flow without producing models: train calls doTask with the
 * bundle from getArgs(), and no classified data set is built.
 */
package com.oplus.elvivia.internal.api.proton.learn.task;

import android.content.Context;
import android.os.PersistableBundle;

import com.oplus.elvivia.internal.api.proton.learn.algorithm.AbstractModel;
import com.oplus.elvivia.internal.api.proton.learn.algorithm.AbstractTrain;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractTask extends AbstractTrain {

    public abstract void doTask(Context context, PersistableBundle args);

    @Override
    protected AbstractTrain.ClassifiedDataSet createClassifiedDataSet(Context context) {
        return null;
    }

    @Override
    public List<AbstractModel> train(Context context) {
        doTask(context, getArgs());
        // A new empty list on every call, so a task never contributes any models.
        return new ArrayList<>();
    }
}
