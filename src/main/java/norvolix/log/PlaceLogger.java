/*
 * Sends log messages to Android logcat and to a remote backend, with each sink switched on by its
 * own shared volatile flag. Tagged methods join the fixed base tag and the caller's tag. Encrypted
 * methods encrypt the message and pass it to a tagged method. errorWithThrowable also writes a
 * formatted stack trace. init starts the backend and flush forwards to it.
 */
package norvolix.log;

import android.content.Context;
import android.util.Log;

import app.crypto.aes.AesCipherHelper;
import remotelog.LogBackend;

public class PlaceLogger {
    /**
     * Both flags start false, so nothing is logged until a caller sets them; volatile lets a
     * change made on one thread reach logging calls on other threads.
     */
    public static volatile boolean logcatEnabled = false;
    public static volatile boolean remoteEnabled = false;
    private static final String LOGTAG = "Norvolix";

    public static void writeRemote(final String message){
        LogBackend.getInstance().write(message);
    }


    public static void debugTagged(final String tag,final String message){
        if(logcatEnabled){
            // For tag "Geo" the logcat tag is "Norvolix-Geo".
            Log.d(LOGTAG+"-"+tag,message);
        }

        if(remoteEnabled) {
            // For tag "Geo" and message "hi" this gives "Norvolix-Geo:hi".
            String toWrite = LOGTAG + "-" + tag + ":" + message;
            writeRemote(toWrite);
        }

    }

    /**
     * The message is encrypted before it reaches either sink, so logcat and remote see only
     * ciphertext. For tag "Net" the remote line reads
     * "Norvolix-Net:Net-encrypt:<ciphertext>".
     */
    public static void debugEncrypted(final String tag,final String message){
        final String msg = AesCipherHelper.getInstance().encrypt(message);
        debugTagged(tag, tag + "-encrypt:" + msg);
    }


    public static void debug(final String message){
        if(logcatEnabled){
            Log.d(LOGTAG,message);
        }
        if(remoteEnabled) {
            // With no tag, message "hi" is sent remotely as "Norvolix:hi".
            String toWrite = LOGTAG + ":" + message;
            writeRemote(toWrite);
        }

    }


    public static void errorTagged(final String tag,final String message){
        if(logcatEnabled){
            Log.e(LOGTAG+"-"+tag,message);
        }

        if(remoteEnabled) {
            String toWrite = LOGTAG + "-" + tag + ":" + message;
            writeRemote(toWrite);
        }

    }


    public static void errorWithThrowable(final String tag,final String message, final Throwable t){
        if(logcatEnabled){
            Log.e(LOGTAG+"-"+tag, message);

        }

        if(remoteEnabled) {
            String toWrite = LOGTAG + "-" + tag + ":" + message;
            writeRemote(toWrite);
        }
        // logStackTrace checks both flags itself and writes the trace as a separate entry after
        // the message line.
        logStackTrace(t);

    }



    public static void errorEncrypted(final String tag, final String message){
        final String msg = AesCipherHelper.getInstance().encrypt(message);
        // Uses the same format as debugEncrypted, but logcat gets it at error level.
        errorTagged(tag, tag + "-encrypt:" + msg);
    }



    /**
     * Starts the remote log backend when remote logging is enabled.
     */
    public static void init(final Context context){
        // The flag is read only here, so setting remoteEnabled after init does not start the
        // backend.
        if(remoteEnabled)
            LogBackend.getInstance().start(context, "PlaceLog");

    }


    public static void logStackTrace(Throwable t){
        try {
            StringBuilder b = new StringBuilder();
            // A null throwable gives an empty string, which is still passed to whichever sinks are
            // enabled.
            if (t != null ) {
                b.append(t.getMessage());
                b.append("\n cause:");
                // The cause is appended by string conversion, so a throwable without a cause shows
                // "cause:null".
                b.append(t.getCause());

                for (StackTraceElement el : t.getStackTrace()) {
                    b.append("\n at:");
                    b.append(el.toString());
                }

            }
            String toWrite = b.toString();

            if(logcatEnabled){
                PlaceLogger.debug(toWrite);

            }

            if(remoteEnabled) {
                String toWriteTag = LOGTAG + ":" + toWrite;
                writeRemote(toWriteTag);
            }

        } catch ( Throwable e){
            e.printStackTrace();
        }
    }


    public static void flush(){
        LogBackend.getInstance().flush();
    }

}
