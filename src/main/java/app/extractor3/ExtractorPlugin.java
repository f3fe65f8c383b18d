/*
 * Persisted description of a downloadable plugin (class name, version string, checksum, download
 * url, crucial flag), plus helpers for its files and its cached copy. libFile and tempLibFile both
 * point into the private "extractor" directory. getCurrent reads the live value from AppConfig's
 * extractor config. loadConfig and saveConfig read and write a copy in CacheStore under
 * s_PLUGIN_CONFIG_PREFS_KEY.
 */
package app.extractor3;

import app.file.DocumentFile;

import android.content.Context;

import app.storage2.CacheStore;

import com.dalmera.rubbit.appinit.config.models.AppConfig;

import app.persistence.ColumnName;
import app.persistence.Persisted;

public class ExtractorPlugin {

    @ColumnName("className")
    @Persisted
    private String className;

    @ColumnName("version")
    @Persisted
    private String version;

    @ColumnName("checksum")
    @Persisted
    private String checksum;

    @ColumnName("downloadUrl")
    @Persisted
    private String downloadUrl;

    @ColumnName("crucial")
    @Persisted
    private boolean crucial;

    public ExtractorPlugin() {
    }

    public static ExtractorPlugin loadConfig() {
        // The key is the constant declared at the bottom of the class, and saveConfig writes under
        // the same key.
        return (ExtractorPlugin) CacheStore.get(true, s_PLUGIN_CONFIG_PREFS_KEY, ExtractorPlugin.class);
    }

    public static DocumentFile libFile(Context context) {
        return new DocumentFile(context.getDir("extractor", Context.MODE_PRIVATE), "lib.apk");
    }

    public static ExtractorPlugin getCurrent() {
        // Yields null, and never throws, when AppConfig or its extractor config is missing.
        return AppConfig.getInstance() != null &&
                AppConfig.getInstance().getExtractorConfig() != null
                ?
                AppConfig.getInstance().getExtractorConfig().getExtractorPlugin() : null;
    }

    public static DocumentFile tempLibFile(Context context) {
        return new DocumentFile(context.getDir("extractor",Context.MODE_PRIVATE), "tempLib");
    }

    public static void saveConfig(ExtractorPlugin extractorPlugin) {
        if(extractorPlugin == null) {
            CacheStore.contains(true, s_PLUGIN_CONFIG_PREFS_KEY);
        } else {
            // Stores the whole object tagged with ExtractorPlugin.class, the same class that
            // loadConfig passes to CacheStore.get.
            CacheStore.put(true, s_PLUGIN_CONFIG_PREFS_KEY, extractorPlugin, ExtractorPlugin.class);
        }

    }

    public boolean isCrucial() {
        return crucial;
    }

    public String getChecksum() {
        return checksum;
    }

    public String getClassName() {
        return className;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getVersion() {
        return version;
    }

    private static final String s_PLUGIN_CONFIG_PREFS_KEY = "extractor_plugin_config";
}
