/*
 * Helpers for running native binaries: marking a file executable, through the Java API or chmod,
 * stopping a process, and checking for a regular file.
 */
package app.exec;

import java.io.File;

import app.util2.Logger2;

public class ExecUtils {

    public static boolean makeExecutable(File path, String mode) {
        try {
            if ((path.canExecute()) || (path.setExecutable(true))) return true;
        } catch (Exception ignored) {
        }
        // Fall back to the chmod binary when the Java API can't set the flag
        try {
            // Reached only when the file is not already executable and setExecutable failed or
            // threw; mode is passed to chmod unchanged.
            Process proc = Runtime.getRuntime().exec(new String[] {"chmod", mode,
                    path.getAbsolutePath()});
            if (proc.waitFor() != 0) {
                Logger2.log("FFMPEGTask", "Can't chmod 755 ffmpeg (" + mode + ")");
            }
            // Returns true once chmod has run, and a non-zero exit code is only logged.
            return true;
        }
        catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean executable = false;

    public static void destroyProcess(Process process) {
        if (process != null) process.destroy();
    }

    public static boolean isRegularFile(File file) {
        return file != null && file.exists() && file.isFile();
    }
}
