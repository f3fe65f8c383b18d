/*
 * Starts and inspects downloads of the app update through PluginDownloadService. The service's
 * static tasks list holds the state, and the task whose plugin has packageName "update" stands for
 * the update. hasUpdate, isForceUpdate, getUpdateSize and getUpdatePlugin each use the first such
 * task. startUpdate launches a download only when none is running, and runUpdate turns an
 * UpdateInfo plus the downloaded file's presence into a status code.
 */
package app.plugin2;

import android.content.Context;
import android.content.Intent;

import com.dalmera.rubbit.appinit.config.models.AppConfig;
import com.dalmera.rubbit.plugindownloader.PluginDownloadService;

import app.clip.CrashReporter;
import app.extractor3.UpdateInfo;
import app.file.DocumentFile;
import app.settings3.AppPreferences;
import androidx.core.content.ContextCompat;
import plugin.PluginInfo;
import app.util2.AppUtils;

public class PluginUpdater {

    /**
     * Returns true only when no update task exists, AppConfig and its update config are present,
     * and isRemoved() is true. In that case it clears the silent-on-Wi-Fi download preference and
     * starts the service in the foreground with the built PluginInfo as an extra.
     */
    public static boolean startUpdate(Context context,boolean forceSilently){
        if(!PluginUpdater.hasUpdate() && AppConfig.getInstance()!=null && AppConfig.getInstance().getUpdateConfig()!=null && AppConfig.getInstance().getUpdateConfig().isRemoved()) {

            PluginInfo plugin = AppUtils.buildUpdateParams(AppConfig.getInstance().getUpdateConfig(), forceSilently);

            Intent intent = new Intent(context, PluginDownloadService.class);
            intent.putExtra("rubbit.extra.data.plugin.packet", plugin);
            AppPreferences.setDownloadUpdateSilentlyOnWifi(false);
            ContextCompat.startForegroundService(context,intent);
            return true;
        }
        return false;
    }

    /**
     * Status codes: 0 means the APK is already at the temp plugin path, 1 means a download task is
     * running, and 3 means the dialog was shown for this version and no check is due. It returns 2
     * otherwise, and 4 when no update is available or anything throws.
     */
    public static int runUpdate(Context context, UpdateInfo updateInfo){
        try {
                if (updateInfo.isUpdateAvailable()) {
                    DocumentFile dir = new DocumentFile(AppUtils.getTempPluginDir(context));

                    // Runs before isApkReady, passing the temp plugin directory, the APK name, and
                    // the complete and plain keys of the update's params.
                    AppUtils.filterTracksByKeywords(context,dir, new String[]{"rubbit.apk"}, new String[]{
                            AppUtils.buildUpdateParams(updateInfo, false).getCompleteKey(),
                            AppUtils.buildUpdateParams(updateInfo, false).getKey(),

                    });
                    if (isApkReady(updateInfo, context)) {
                        return 0;
                    } else {
                        if (hasUpdate())
                            return 1;
                        else if (AppPreferences.getUpdateDialogShownForVersion() == updateInfo.getVersionInt() && !AppUtils.isUpdateCheckDue(context))
                            return 3;
                        else
                            return 2;
                    }
                } else {
                    // With no update, both the temp plugin directory and the temp plugin path are
                    // passed with an empty key list.
                    AppUtils.filterTracksByKeywords(context,new DocumentFile(AppUtils.getTempPluginDir(context)), new String[]{"rubbit.apk"}, new String[0]);
                    AppUtils.filterTracksByKeywords(context, new DocumentFile(AppUtils.getTempPluginPath(context)), new String[]{"rubbit.apk"}, new String[0]);
                    return 4;
                }
            } catch (Exception e) {
            CrashReporter.reportError(e);
            return 4;
        }
    }

    public static boolean hasUpdate(){
        if(PluginDownloadService.tasks!=null){
            for(int i=0;i<PluginDownloadService.tasks.size();i++){
                PluginInfo pluginInfo=PluginDownloadService.tasks.get(i).plugin;
                if(pluginInfo.packageName.equals("update"))
                    return true;
            }
        }
        return false;
    }

    public static boolean isForceUpdate(){
        if(PluginDownloadService.tasks!=null){
            for(int i=0;i<PluginDownloadService.tasks.size();i++){
                PluginInfo pluginInfo=PluginDownloadService.tasks.get(i).plugin;
                if(pluginInfo.packageName.equals("update"))
                    return pluginInfo.verified;
            }
        }
        return false;
    }

    public static float getUpdateSize(){
        if(PluginDownloadService.tasks!=null){
            for(int i=0;i<PluginDownloadService.tasks.size();i++){

                PluginInfo pluginInfo=PluginDownloadService.tasks.get(i).plugin;

                if(pluginInfo.packageName.equals("update")){
                    // Returns the task's progress value, or 0 when no update task exists.
                    return pluginInfo.getProgress();
                }
            }
        }
        return 0;
    }

    public static PluginInfo getUpdatePlugin(){
        if(PluginDownloadService.tasks!=null){
            for(int i=0;i<PluginDownloadService.tasks.size();i++){

                PluginInfo pluginInfo=PluginDownloadService.tasks.get(i).plugin;

                if(pluginInfo.packageName.equals("update"))
                    return pluginInfo;
            }
        }
        return null;
    }

    public static boolean isApkReady(UpdateInfo updateInfo, Context context) {
        // Looks for a file named by the update's complete key under the temp plugin path. A
        // directory with that name does not count.
        DocumentFile target=new DocumentFile(AppUtils.getTempPluginPath(context), AppUtils.buildUpdateParams(updateInfo, false).getCompleteKey());
        return target.exists() && target.isFile();
    }
}
