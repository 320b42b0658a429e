package habit;

import android.os.Bundle;
import android.os.RemoteException;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.oplus.deepthinker.platform.server.IElviViaBridge;

import java.util.HashMap;
import java.util.Map;

/**
 * Habit counts of the event-association ability (learn status, queryType 0), read over the bridge
 * from the JSON map under "common_result".
 */
public final class HabitMapper {
    private HabitMapper() {
    }

    /**
     * Empty when the bridge is missing, fails or answers nothing parsable.
     */
    public static Map<String, Integer> fromBridge(IElviViaBridge bridge) {
        Map<String, Integer> result = new HashMap<>();
        if (bridge == null) {
            return result;
        }
        try {
            Bundle args = new Bundle();
            args.putInt("queryType", 0);
            Bundle res = bridge.call("ability_event_association", null, args);
            String json = res == null ? null : res.getString("common_result");
            if (json != null) {
                Map<String, Integer> parsed = new Gson().fromJson(json,
                        new TypeToken<Map<String, Integer>>() { }.getType());
                if (parsed != null) {
                    result.putAll(parsed);
                }
            }
        } catch (RemoteException | JsonSyntaxException e) {
            return result;
        }
        return result;
    }
}
