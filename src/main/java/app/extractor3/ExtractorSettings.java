/*
 * Persisted extractor settings that group several parts: an ExtractorPlugin, two ScriptInfo
 * entries (webview script and media detector script), the list of SiteConfig entries for sites
 * supported for downloading, and a MediaFilter. Each getter returns the stored object or list
 * itself.
 */
package app.extractor3;

import java.util.List;

import app.script.model.ScriptInfo;

import app.persistence.ColumnName;
import app.persistence.Persisted;

public class ExtractorSettings {

    public ExtractorSettings() {
    }

    @ColumnName("extractorPlugin")
    @Persisted
    private ExtractorPlugin extractorPlugin;
    @Persisted
    @ColumnName("webViewScript")
    private ScriptInfo webViewScript;
    @Persisted
    @ColumnName("mediaDetectorScript")
    private ScriptInfo mediaDetectorScript;
    @Persisted
    @ColumnName("supportedSitesForDownloading")
    private List<SiteConfig> supportedSitesForDownloading;
    @Persisted
    @ColumnName("checkMedia")
    private MediaFilter checkMedia;


    public MediaFilter getCheckMedia() {
        return checkMedia;
    }

    public ExtractorPlugin getExtractorPlugin() {
        return extractorPlugin;
    }

    public ScriptInfo getMediaDetectorScript() {
        return mediaDetectorScript;
    }

    public ScriptInfo getWebViewScript() {
        return webViewScript;
    }

    /**
     * The getter name differs from the field and column name supportedSitesForDownloading, so a
     * search by one name will not find the other.
     */
    public List<SiteConfig> getSupportedSites() {
        return supportedSitesForDownloading;
    }
}
