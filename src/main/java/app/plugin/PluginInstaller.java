/*
 * Installs a downloaded plugin file after checking its MD5 against the checksum in its PluginInfo,
 * and handles two package names, "ffmpeg" and "update". runInstall picks installFfmpeg or
 * installUpdate by name inside an AsyncJob and hands the Boolean result to the caller's callback.
 * handleResult deals with download failures: the static installing flag lets one ffmpeg failure
 * trigger a delayed restart of the download service before a later failure is reported. Both paths
 * post toasts, analytics events and TaskManager actions, and a successful update install also
 * broadcasts "rubbit.action.plugin.update" locally.
 */
package app.plugin;

import app.file.DocumentFile;

import androidx.core.content.ContextCompat;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.dalmera.rubbit.R;
import com.dalmera.rubbit.plugindownloader.PluginDownloadService;



import app.clip.CrashReporter;

import app.analytics.AnalyticsEvents;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import plugin.DownloadError;
import plugin.PluginInfo;

import ffmpeg.install.FfmpegHelper;

import app.taskmanager.EventDispatcher;
import app.taskmanager.TaskManager;

import app.settings3.AppPreferences;

import app.task3.AsyncJob;
import app.util2.AppUtils;

public class PluginInstaller {
  /**
   * Static so the retry state is shared by all PluginInstaller instances; it is set when a restart
   * is scheduled and cleared when ffmpeg installs or a failure is reported.
   */
  private static boolean installing;

  private boolean installUpdate(Context context, PluginInfo packet) {
    try {
      DocumentFile temp = new DocumentFile(AppUtils.getTempPluginDir(context), packet.getKey());

      DocumentFile tempDir = new DocumentFile(AppUtils.getTempPluginPath(context));
      tempDir.createNewFileQuietly();

      DocumentFile pluginApk = new DocumentFile(AppUtils.getTempPluginPath(context),
          packet.getCompleteKey());

      // The comparison ignores case, so an upper-case hex digest still matches, and a null
      // checksum never equals the digest and takes the mismatch branch.
      if (AppUtils.Digests.fileMd5(temp.getAbsolutePath()).equalsIgnoreCase(packet.checksum)) {

        // The verified file overwrites any existing file at the complete-key name before the
        // downloaded copy is removed.
        temp.copyTo(pluginApk, true);
        temp.delete();

        if (!packet.verified) {
          EventDispatcher.getInstance().postToast(R.string.tj, context);
        }
        sendUpdateBroadcast(context);
        AnalyticsEvents.logPluginDownloadComplete(packet.packageName, packet.versionName,
            packet.url);
        return true;
      } else {
        AnalyticsEvents.logPluginDownloadError(packet.packageName, packet.versionName, packet.url,
            DownloadError.checksum_mismatch);
        temp.delete();
        // For an "update" packet, handleResult only posts a toast when the packet is unverified,
        // and this method still returns false.
        handleResult(context, packet, DownloadError.checksum_mismatch);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }

    return false;
  }

  /**
   * Always sends the ffmpeg packet from FfmpegHelper, so a scheduled restart only re-downloads
   * ffmpeg. A failure to start the foreground service is passed to CrashReporter instead of being
   * thrown.
   */
  private static void startDownloadService() {
    try {
      Intent service = new Intent(AppPreferences.getContext(), PluginDownloadService.class);
      service.putExtra("rubbit.extra.data.plugin.packet",
          FfmpegHelper.createPluginInfo());
      ContextCompat.startForegroundService(AppPreferences.getContext(), service);
    } catch (IllegalArgumentException | SecurityException e) {
      CrashReporter.reportError(e);
    }
  }

  private boolean installFfmpeg(Context context, PluginInfo packet) {
    try {
      DocumentFile ffmpeg = FfmpegHelper.getFfmpegPlugin(context);
      // The file from FfmpegHelper.getFfmpegPlugin is deleted before any check, so it is gone even
      // when the new download then fails.
      ffmpeg.delete();

      DocumentFile binaryFile = new DocumentFile(AppUtils.getTempPluginDir(context),
          packet.getKey());

      // When the packet is flagged installed, the download is treated as gzip and unpacked to
      // "ffmpeg_origin". If unpacking fails, the raw download is kept and checksummed as it is.
      if (packet.installed) {
        DocumentFile temp = new DocumentFile(AppUtils.getTempPluginDir(context), "ffmpeg_origin");

        if (AppUtils.gunzipToFile(binaryFile, temp)) {
          binaryFile.deleteQuietly();
          binaryFile = temp;
        }
      }

      String digest = AppUtils.Digests.fileMd5(binaryFile.getAbsolutePath());

      if (packet.checksum == null || !packet.checksum.equalsIgnoreCase(digest)) {
        AnalyticsEvents.logPluginDownloadError(packet.packageName, packet.versionName, packet.url,
            DownloadError.checksum_mismatch);
        binaryFile.deleteQuietly();
        TaskManager.getInstance().performSimpleAction(7);
        EventDispatcher.getInstance().postToast(R.string.ht, context);
        return false;
      } else if (binaryFile.copyToQuietly(
          new DocumentFile(FfmpegHelper.getFfmpegRoot(context), "ffmpeg"), true)) {

        // Clearing the flag here means the next failure after a successful install again gets one
        // automatic restart.
        installing = false;
        binaryFile.deleteQuietly();

        EventDispatcher.getInstance().postToast(R.string.hu, context);
        TaskManager.getInstance().performSimpleAction(6);
        AnalyticsEvents.logPluginDownloadComplete(packet.packageName, packet.versionName,
            packet.url);
        return true;
      } else {
        AnalyticsEvents.logPluginDownloadError(packet.packageName, packet.versionName, packet.url,
            DownloadError.error_in_installation);
        TaskManager.getInstance().performSimpleAction(7);
        EventDispatcher.getInstance().postToast(R.string.ht, context);
        return false;
      }


    } catch (Exception e) {
      e.printStackTrace();
      TaskManager.getInstance().performSimpleAction(7);
      EventDispatcher.getInstance().postToast(R.string.ht, context);
    }

    return false;
  }

  /**
   * Delays the restart by 600 ms on the main looper.
   */
  private void scheduleStart() {
    (new Handler(Looper.getMainLooper())).postDelayed(() -> startDownloadService(), 600L);
  }

  private void sendUpdateBroadcast(Context context) {
    Intent response = new Intent("rubbit.action.plugin.update");
    response.putExtra("rubbit.extra.PluginDownloadService.updatedownloadcomplete", true);
    LocalBroadcastManager.getInstance(context).sendBroadcast(response);
  }

  /**
   * Returns true when the failure is final and false when a retry was scheduled; every package
   * other than "ffmpeg" returns true.
   */
  public boolean handleResult(Context context, PluginInfo packet, DownloadError error) {
    if (packet.packageName.equals("ffmpeg")) {
      // The first failure restarts the download once; a second one is reported.
      if (installing || error.equals(DownloadError.stopped_manually)) {
        installing = false;
        AnalyticsEvents.logPluginDownloadError(packet.packageName, packet.versionName, packet.url,
            error);
        TaskManager.getInstance().performSimpleAction(7);

        if (!error.equals(DownloadError.stopped_manually)) {
          Toast.makeText(context, R.string.ht, Toast.LENGTH_SHORT).show();
        }

        return true;
      } else {
        scheduleStart();
        installing = true;
        return false;
      }
    }

    if (packet.packageName.equals("update")) {
      // A manual stop stays silent; any other error on an unverified update posts a toast.
      if (!packet.verified && !error.equals(DownloadError.stopped_manually)) {
        EventDispatcher.getInstance().postToast(R.string.ti, context);
      }

      return true;
    }

    return true;
  }

  public void runInstall(Context context, PluginInfo packet,
                         AsyncJob.ResultCallback<Boolean> callback) {
    new AsyncJob<PluginInfo, Boolean>(context, packet) {
      @Override
      protected Boolean compute() {
        // An unknown package name completes with false without touching any file.
        if (packet.packageName.equals("ffmpeg")) {
          return installFfmpeg(context, argument);
        } else if (packet.packageName.equals("update")) {
          return installUpdate(context, argument);
        } else {
          return false;
        }
      }
    }.setCallback(callback).executeAsync();
  }

  public void reportStarted(PluginInfo packet) {
    AnalyticsEvents.logPluginDownloadStart(packet.packageName, packet.versionName, packet.url);
  }
}
