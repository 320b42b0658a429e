// Stand-in for the Baidu place SDK's remote log backend (LogBackend): buffers log lines and appends
// them to a file in the app's private files when flushed.
package remotelog;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class LogBackend {
    private static final LogBackend INSTANCE = new LogBackend();
    private final List<String> buffer = new ArrayList<>();
    private File file;

    public static LogBackend getInstance() {
        return INSTANCE;
    }

    public synchronized void start(Context context, String name) {
        if (context != null) {
            file = new File(context.getFilesDir(), name + ".log");
        }
    }

    public synchronized void write(String message) {
        if (message != null && buffer.size() < 1000) {
            buffer.add(message);
        }
    }

    public synchronized void flush() {
        if (file == null || buffer.isEmpty()) {
            buffer.clear();
            return;
        }
        try (FileOutputStream out = new FileOutputStream(file, true)) {
            for (String line : buffer) {
                out.write((line + "\n").getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception ignored) {
        }
        buffer.clear();
    }
}
