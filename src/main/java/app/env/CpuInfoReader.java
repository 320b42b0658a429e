/*
 * Reads /proc/cpuinfo into a key-value map. readCpuInfo opens the file and passes it to
 * parseStream with parseLine as the LineParser, which turns each "key : value" line into a trimmed
 * pair. parseStream reads line by line, closes the stream itself and skips any line for which the
 * parser returns null.
 */
package app.env;

import android.util.Pair;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class CpuInfoReader {

    public static Map<String, String> readCpuInfo() {
        try {
            InputStream is = new FileInputStream("/proc/cpuinfo");
            return parseStream(is, line -> {
                return parseLine(line);
            });
        } catch (IOException e) {
            EnvLog.e(e.toString());
            // A null result means the file could not be opened; after a read error, parseStream
            // instead returns the partial or empty map it had built.
            return null;
        }
    }

    public interface LineParser {
        Pair<String, String> parseLine(String line);
    }

    private static Pair parseLine(String line) {
        // Limit 2 splits only at the first colon, so a value that contains colons stays whole;
        // "processor\t: 3" becomes ("processor", "3").
        String[] split = line.split(":", 2);
        if (split.length < 2) {
            // invalid cpu info
            return null;
        }
        return new Pair<>(split[0].trim(), split[1].trim());
    }

    public static Map<String, String> parseStream(InputStream is, LineParser parser) {
        HashMap<String, String> mp = new HashMap<>();
        BufferedReader bufferedReader = null;
        try {
            bufferedReader =
                    new BufferedReader(
                            new InputStreamReader(is, StandardCharsets.UTF_8));
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                Pair<String, String> kv = parser.parseLine(line);
                if (kv == null) {
                    continue;
                }
                // A repeated key overwrites the earlier value, so when several per-core blocks
                // repeat a key, the map keeps the last block's value.
                mp.put(kv.first, kv.second);
            }
        } catch (Exception e) {
            EnvLog.e(e.toString());
        } finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (Exception ex) {
                    EnvLog.e(ex.toString());
                }
            }
        }
        return mp;
    }
}
