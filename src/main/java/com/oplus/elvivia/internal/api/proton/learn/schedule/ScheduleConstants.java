/*
 * Turns a training-config bundle into a short string for logs by picking out a fixed set of keys,
 * each written as key:value and joined with '|' inside brackets.
 */
package com.oplus.elvivia.internal.api.proton.learn.schedule;

import android.os.PersistableBundle;
import android.text.TextUtils;

/**
 * This file is a util configs of proton.
 *
 */

public class ScheduleConstants {
    //Utility method for converting PersistableBundle to String
    private static void appendEntry(StringBuilder sb, final String key,
                                    final String value) {
        sb.append(key);
        sb.append(':');
        sb.append(value);
        sb.append('|');
    }

    //convert PersistableBundle to String
    public static String bundleToString(final PersistableBundle bundle) {
        StringBuilder sb = new StringBuilder();
        // A null or empty bundle gives an empty string, with no brackets.
        if (bundle == null || bundle.isEmpty()) {
            return sb.toString();
        }

        sb.append('[');
        String modelName = bundle.getString("model_name",
                null /*defaultValue*/);
        if (!TextUtils.isEmpty(modelName)) {
            appendEntry(sb, "model_name", modelName);
        }

        String functionName = bundle.getString("request_function_name",
                null /*defaultValue*/);
        if (!TextUtils.isEmpty(functionName)) {
            appendEntry(sb, "request_function_name", functionName);
        }

        String strategy = bundle.getString("train_strategy_type",
                null /*defaultValue*/);
        if (!TextUtils.isEmpty(strategy)) {
            appendEntry(sb, "train_strategy_type", strategy);
        }

        boolean saveToFile = bundle.getBoolean("train_save_model",
                true);
        // Always appended, defaulting to true, so at least one entry exists and the
        // trailing-separator removal below always removes a '|'.
        appendEntry(sb, "train_save_model", Boolean.toString(saveToFile));

        // -1 marks a missing id, so an id that really is -1 is left out.
        int taskId = bundle.getInt("strategy_task_id", -1);
        if (taskId != -1) {
            appendEntry(sb, "strategy_task_id",
                    Integer.toString(taskId));
        }

        // Drops the last '|'; for a bundle holding only model_name "m" the result is
        // "[model_name:m|train_save_model:true]".
        sb.delete(sb.length() - 1, sb.length());
        sb.append(']');

        return sb.toString();
    }
}
