/*
 * Holds a persisted url and checksum pair for a hosts file, and gives the app-private paths for
 * the final and temporary copies of that file. getCurrent reads the live value out of AppConfig.
 * loadCached and saveCached read and write a stored copy in CacheStore under one fixed key.
 */
package app.config;

import android.content.Context;

import app.file.DocumentFile;

import app.storage2.CacheStore;

import com.dalmera.rubbit.appinit.config.models.AppConfig;

import app.persistence.ColumnName;
import app.persistence.Persisted;

public class AdHostsConfig {
    @ColumnName("url")
    @Persisted
    private String url;

    @ColumnName("checksum")
    @Persisted
    private String checksum;

    /**
     * Both this and tempHostsFile resolve inside the same private "adblocker" directory, so the
     * two files share one folder.
     */
    public static DocumentFile hostsFile(Context context) {
        return new DocumentFile(context.getDir("adblocker", Context.MODE_PRIVATE), "hosts.txt");
    }

    public static DocumentFile tempHostsFile(Context context) {
        return new DocumentFile(context.getDir("adblocker", Context.MODE_PRIVATE), "tempHosts");
    }

    public static AdHostsConfig loadCached() {
        // Uses the same key string as saveCached. Changing either string alone would stop loads
        // from finding saved values.
        return (AdHostsConfig) CacheStore.get(true, "Ad_hosts_file_config_cache_key", AdHostsConfig.class);
    }

    public static void saveCached(AdHostsConfig adHostsConfig) {
        CacheStore.put(true, "Ad_hosts_file_config_cache_key", adHostsConfig, AdHostsConfig.class);
    }

    public String getUrl() {
        return url;
    }

    public String getChecksum() {
        return checksum;
    }

    public static AdHostsConfig getCurrent() {
        // Returns null rather than throwing when either AppConfig or its general config is absent,
        // so callers must check for null.
        return AppConfig.getInstance() != null &&
                AppConfig.getInstance().getGeneralConfig() != null
                ?
                AppConfig.getInstance().getGeneralConfig().getAdHostFileConfig() : null;
    }
}
