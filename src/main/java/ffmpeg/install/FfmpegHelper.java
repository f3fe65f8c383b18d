/*
 * Manages the ffmpeg binary kept in the app-private FFMPEG-ROOT directory and builds its download
 * description. getFfmpegPlugin resolves the binary and may seed it from the rubbit.ffmpeg
 * property, and isInstalled and the MD5 digest both go through it. checkFfmpegUpdate runs on an
 * AsyncJob, clears the binaries folder and removes the root when the digest and the configured
 * checksum differ. createPluginInfo and isDownloading share the package name "ffmpeg", and CPU
 * detection feeds the two ABI helpers.
 */
package ffmpeg.install;

import app.clip.CrashReporter;
import app.file.DocumentFile;
import app.task3.AsyncJob;

import android.content.Context;

import com.dalmera.rubbit.R;
import com.dalmera.rubbit.appinit.config.FfmpegDownloadInfo;
import com.dalmera.rubbit.appinit.config.models.AppConfig;
import com.dalmera.rubbit.plugindownloader.PluginDownloadService;
import com.dalmera.rubbit.taskmanager.ffmpeg.CpuArchDetector;

import plugin.PluginInfo;
import app.util2.AppUtils;

public class FfmpegHelper {

    /**
     * Path of the installed binary, named "ffmpeg" inside the root directory. The setting
     * rubbit.ffmpeg (a system property) names a binary already on the machine: when none is
     * installed, it is copied in as the install step would, with no download (the app deletes
     * its installed binary at times, so the machine's own is never handed out).
     */
    public static DocumentFile getFfmpegPlugin(Context context) {
        // The binary always sits at FFMPEG-ROOT/ffmpeg, and the same handle is returned whether or
        // not the file exists yet.
        DocumentFile installed = new DocumentFile(getFfmpegRoot(context), "ffmpeg");
        String binary = System.getProperty("rubbit.ffmpeg");
        // Seeding happens only when the property is non-empty and nothing is installed, so an
        // existing binary is left as it is.
        if (!AppUtils.StringUtils.isEmpty(binary) && !installed.exists()) {
            new DocumentFile(binary).copyToQuietly(installed, true);
        }
        return installed;
    }

    /**
     * Returns the MD5 digest of the installed binary's contents, not its location, or null when no
     * regular file is present; checkFfmpegUpdate compares this value with the configured checksum.
     */
    public static String getFfmpegExecutablePath(Context context) {
        DocumentFile file = getFfmpegPlugin(context);
        if (file.isFile() && file.exists()) {
            return AppUtils.Digests.fileMd5(file.getAbsolutePath());
        }
        return null;
    }

    /**
     * Drops the "binaries" subfolder under the root; each update check runs this first.
     */
    private static void cleanBinaries(Context context) {
        DocumentFile binaries = new DocumentFile(getFfmpegRoot(context), "binaries");
        binaries.deleteQuietly();
    }

    // Removes the legacy binary from the "bin" directory on a background thread.
    public static void runFfmpegInBackground(Context context) {
        try {
            // Looks for a file named "ffmpegl" in the app-private "bin" directory, which is
            // separate from FFMPEG-ROOT.
            DocumentFile ffmpegBinary = new DocumentFile(context.getDir("bin", Context.MODE_PRIVATE), getBinaryName());
            // A missing file or a directory leaves nothing to delete, so no thread is started.
            if (!ffmpegBinary.exists() || !ffmpegBinary.isFile()) {
                return;
            }
            new Thread(() -> prepareBinary(ffmpegBinary)).start();
        } catch (Exception ignored) {
        }
    }

    private static void prepareBinary(DocumentFile ffmpegBinary) {
        try {
            // Checked again because the file can change between the caller's check and this thread
            // running.
            if (ffmpegBinary.exists() && ffmpegBinary.isFile()) {
                ffmpegBinary.delete();
            }
        } catch (Exception e) {
            CrashReporter.reportError(e);
        }
    }

    // Deletes the installed ffmpeg when its checksum differs from the configured one.
    public static void checkFfmpegUpdate(Context context) {
        new AsyncJob<Void, Void>(context, null) {
            @Override
            protected Void compute() {
                try {
                    cleanBinaries(context);
                    // Without an ffmpeg config or a non-empty checksum there is nothing to
                    // compare, so only the binaries cleanup takes effect.
                    FfmpegDownloadInfo ffmpegDownloadInfo = AppConfig.getInstance().getFfmpegConfig();
                    if (ffmpegDownloadInfo != null && !AppUtils.StringUtils.isEmpty(ffmpegDownloadInfo.getChecksum())) {
                        String path = getFfmpegExecutablePath(context);
                        // The comparison ignores case. When nothing is installed the digest is
                        // null, which never matches, so the root is removed in that case too.
                        if (!ffmpegDownloadInfo.getChecksum().equalsIgnoreCase(path)) {
                            getFfmpegRoot(context).delete();
                        }
                    }
                } catch (Exception e) {
                    // Any failure is reported, and the job still returns null.
                    CrashReporter.reportError(e);
                }
                return null;
            }
        }.executeAsync();
    }

    public static String getCpuAbiName() {
        CpuArch cpuType = CpuArchDetector.detectArch();
        // Example: ARMv7_NEON_PIE yields "arm_v7_neon_pie", while UNKNOWN falls to the default
        // branch and yields null.
        switch (cpuType) {
            case ARMv7: {
                return "arm_v7";
            }
            case ARMv7_PIE: {
                return "arm_v7_pie";
            }
            case ARMv7_NEON: {
                return "arm_v7_neon";
            }
            case ARMv7_NEON_PIE: {
                return "arm_v7_neon_pie";
            }
            case x86: {
                return "x86";
            }
            case x86_PIE: {
                return "x86_pie";
            }
            default: {
                return null;
            }
        }
    }

    public static DocumentFile getFfmpegRoot(Context context) {
        // Context.getDir creates this private directory when it is absent.
        return new DocumentFile(context.getDir("FFMPEG-ROOT", Context.MODE_PRIVATE));
    }

    public static PluginInfo createPluginInfo() {
        AppConfig appConfig = AppConfig.getInstance();
        PluginInfo pluginInfo = new PluginInfo();
        // With no config or no ffmpeg config, a PluginInfo with default fields is returned, never
        // null.
        if (appConfig != null && appConfig.getFfmpegConfig() != null) {
            // isDownloading matches queued download tasks against this package name.
            pluginInfo.packageName = "ffmpeg";
            pluginInfo.name = "ffmpeg";
            pluginInfo.versionName = "ffmpeg";
            pluginInfo.checksum = appConfig.getFfmpegConfig().getChecksum();
            pluginInfo.url = appConfig.getFfmpegConfig().getDownloadUrl();
            pluginInfo.backupUrl = appConfig.getFfmpegConfig().getAlternateDownloadLink();
            // The installed field takes the config's gzipped flag.
            pluginInfo.installed = appConfig.getFfmpegConfig().getGZipped();
            pluginInfo.maxVersionCode = R.string.l9;
            pluginInfo.targetVersionCode = R.string.l4;
            pluginInfo.minSdk = R.string.la;
            pluginInfo.maxSdk = R.string.l6;
        }
        return pluginInfo;
    }

    private static String getBinaryName() {
        return "ffmpegl";
    }

    public static boolean isAbiSupported() {
        // True for every architecture except UNKNOWN, which are the same cases where getCpuAbiName
        // is non-null.
        return CpuArchDetector.detectArch() != CpuArch.UNKNOWN;
    }

    public static boolean isInstalled(Context context) {
        // Goes through getFfmpegPlugin, so this check can first copy in the binary named by
        // rubbit.ffmpeg.
        DocumentFile file = getFfmpegPlugin(context);
        return file.isFile() && file.exists();
    }

    public static boolean isDownloading() {
        // A null task list counts as not downloading; otherwise the first task whose plugin
        // package is "ffmpeg" returns true.
        if (PluginDownloadService.tasks != null) {
            for (int i = 0; i < PluginDownloadService.tasks.size(); i++) {
                if (PluginDownloadService.tasks.get(i).plugin.packageName.equals(
                        "ffmpeg")) {
                    return true;
                }
            }
        }
        return false;
    }
}
