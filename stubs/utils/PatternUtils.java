// Stand-in for the Baidu place SDK's name-pattern builder (PatternUtils).
package utils;

import android.text.TextUtils;

import com.baidu.norvolix.PlaceType;

import java.util.regex.Pattern;

public class PatternUtils {
    /** A pattern that finds the given name (taken literally) anywhere in a place name; null for an empty name. */
    public static Pattern buildPattern(PlaceType type, String fuzzyMatchName) {
        if (TextUtils.isEmpty(fuzzyMatchName)) {
            return null;
        }
        return Pattern.compile(".*" + Pattern.quote(fuzzyMatchName.trim()) + ".*");
    }
}
