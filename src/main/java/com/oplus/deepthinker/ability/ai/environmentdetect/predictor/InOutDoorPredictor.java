package com.oplus.deepthinker.ability.ai.environmentdetect.predictor;

import android.content.Context;
import android.text.TextUtils;

import com.oplus.elvivia.internal.api.utils.OplusLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Tells indoor from outdoor by the satellite signal strengths in NMEA GPGSV sentences ("$GPGSV,
 * total, index, in view, then prn, elevation, azimuth, SNR per satellite"). Outdoors several
 * satellites are received strongly; indoors few or none are.
 */
public final class InOutDoorPredictor {
    public static final int RESULT_UNKNOWN = -1;
    public static final int RESULT_OUTDOOR = 0;
    public static final int RESULT_INDOOR = 1;

    private static final String TAG = "InOutDoorPredictor";
    /** An SNR (dB-Hz) at or above this counts as a strong satellite. */
    private static final int STRONG_SNR = 30;
    /** This many strong satellites mean outdoors. */
    private static final int MIN_STRONG_SATELLITES = 4;
    /** Mean SNR of the four best satellites at or above this also means outdoors. */
    private static final float TOP_MEAN_SNR = 28f;

    private InOutDoorPredictor() {
    }

    /**
     * @param gpgsv one or more GPGSV sentences, separated by line breaks or following each other
     * @return RESULT_INDOOR, RESULT_OUTDOOR, or RESULT_UNKNOWN when no sentence could be read
     */
    public static int predict(String gpgsv, Context context) {
        if (TextUtils.isEmpty(gpgsv)) {
            return RESULT_UNKNOWN;
        }
        List<Integer> snrs = new ArrayList<>();
        boolean parsed = false;
        for (String sentence : gpgsv.split("(?=\\$)|[\\r\\n]+")) {
            if (parseSentence(sentence.trim(), snrs)) {
                parsed = true;
            }
        }
        if (!parsed) {
            OplusLog.d(TAG, "no GPGSV sentence in input");
            return RESULT_UNKNOWN;
        }
        int strong = 0;
        for (int snr : snrs) {
            if (snr >= STRONG_SNR) {
                strong++;
            }
        }
        if (strong >= MIN_STRONG_SATELLITES) {
            return RESULT_OUTDOOR;
        }
        Collections.sort(snrs, Collections.reverseOrder());
        if (snrs.size() >= MIN_STRONG_SATELLITES) {
            float sum = 0f;
            for (int i = 0; i < MIN_STRONG_SATELLITES; i++) {
                sum += snrs.get(i);
            }
            if (sum / MIN_STRONG_SATELLITES >= TOP_MEAN_SNR) {
                return RESULT_OUTDOOR;
            }
        }
        return RESULT_INDOOR;
    }

    /**
     * Adds the SNR of each satellite in one sentence (empty SNR fields, i.e. satellites not
     * tracked, are skipped). Returns false when the sentence is not a GSV sentence.
     */
    private static boolean parseSentence(String sentence, List<Integer> snrs) {
        if (sentence.isEmpty() || !sentence.startsWith("$") || sentence.length() < 6
                || !"GSV".equals(sentence.substring(3, 6))) {
            return false;
        }
        int star = sentence.indexOf('*');
        String body = star >= 0 ? sentence.substring(0, star) : sentence;
        String[] fields = body.split(",", -1);
        if (fields.length < 4) {
            return false;
        }
        // Satellite blocks of four fields start at index 4; the SNR is the fourth of each.
        for (int i = 4; i + 3 < fields.length; i += 4) {
            String snr = fields[i + 3];
            if (!snr.isEmpty()) {
                try {
                    snrs.add(Integer.parseInt(snr));
                } catch (NumberFormatException e) {
                    OplusLog.d(TAG, "bad SNR field: " + snr);
                }
            }
        }
        return true;
    }
}
