/*
 * Runs shell commands through a lazily created singleton and derives an app user name from this
 * process's cgroup. runCommand sends one command to a fresh sh process on stdin, waits for it to
 * exit and returns its standard output, or null on any exception. getProcessName builds on
 * runCommand by reading /proc/self/cgroup.
 */
package app.env;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;

public class ShellCommand {
    private static class InstanceHolder {
        private static final ShellCommand INSTANCE = new ShellCommand();
    }

    public static final ShellCommand getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private static String readStream(BufferedInputStream bis) {
        if (bis == null) {
            return "";
        }
        byte[] buf = new byte[512];
        int len;
        StringBuilder result = new StringBuilder();
        try {
            // The loop continues only while a read fills the whole 512-byte buffer, so a short
            // read or end of stream (-1) ends it; bytes are decoded with the platform default
            // charset.
            do {
                len = bis.read(buf);
                if (len > 0) {
                    result.append(new String(buf, 0, len));
                }
            } while (len >= 512);
        }catch (Exception e) {
            EnvLog.e(e.toString());
        }
        return result.toString();
    }

    public static String getProcessName() {
        String result = null;
        try {
            String output = getInstance().runCommand("cat /proc/self/cgroup");
            if (output == null || output.length() == 0) {
                return null;
            }
            int uidStartIndex = output.lastIndexOf("uid");
            int uidendIndex = output.lastIndexOf("/pid");
            if (uidStartIndex < 0) {
                return null;
            }
            int endIndex = uidendIndex > 0 ? uidendIndex : output.length();
            // The +4 skips "uid" and the one separator after it, and the end is the last "/pid"
            // or, failing that, the end of output; ".../uid_10123/pid_456" yields "10123". If
            // "/pid" lies before that start, substring throws and the catch returns null.
            String uid = output.substring(uidStartIndex + 4, endIndex)
                    .replaceAll("\n","");

            // Only an all-digit uid is formatted, so 10123 gives "u0_a123"; a number too large for
            // int fails in Integer.valueOf and ends in the catch.
            if (isNumeric(uid)) {
                result = String.format("u0_a%d",
                        Integer.valueOf(uid) - 10000);
            }
        } catch (Exception ex) {
            result = null;
            EnvLog.e(ex.toString());
        }
        return result;
    }

    private static boolean isNumeric(String str) {
        if (str == null || str.length() == 0) {
            return false;
        }
        int len = str.length();
        for (int i=0; i<len; i++) {
            if (!Character.isDigit(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public String runCommand(String cmd) {
        Process process = null;
        BufferedOutputStream os = null;
        BufferedInputStream bis = null;
        try {
            process =
                Runtime.getRuntime().exec("sh");
            os = new BufferedOutputStream(process.getOutputStream());
            bis = new BufferedInputStream(process.getInputStream());
            os.write(cmd.getBytes());
            os.write('\n');
            os.flush();
            // Closing stdin gives the shell end of input, so it exits after the one command and
            // waitFor can return.
            os.close();
            process.waitFor();
            return readStream(bis);
        } catch (Exception e) {
            // failure is reported by returning null
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    EnvLog.e(e.toString());
                }
            }
            if (bis != null) {
                try {
                    bis.close();
                } catch (IOException e) {
                    EnvLog.e(e.toString());
                }
            }
            if (process != null) {
                // The shell process is destroyed on every path, after both streams are closed.
                process.destroy();
            }
        }
        return null;
    }

    private ShellCommand() {

    }
}
