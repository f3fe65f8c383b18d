/*
 * Runs as a background job that obtains the app configuration and turns it into a plugin-fetch
 * result. compute asks the API through a cached fetcher and falls back to a fixed backup JSON only
 * when that fails while online. It stops early with an error task when nothing is obtained or,
 * with the inherited argument flag set, a privacy agreement is pending. Otherwise the config is
 * adjusted for forced ad providers, registered as the AppConfig singleton if nothing is loaded or
 * cached, and used to update site lists, API settings and ad SDK pre-initialisation.
 */
package com.dalmera.rubbit.appinit.config;

import android.content.Context;

import com.dalmera.rubbit.appinit.config.models.AdsConfig;
import com.dalmera.rubbit.appinit.config.models.AppConfig;
import com.dalmera.rubbit.appinit.config.models.PlacementConfig;
import com.dalmera.rubbit.appinit.config.models.ProviderConfig;
import com.dalmera.rubbit.appinit.config.models.SdkConfig;

import com.dalmera.rubbit.network.ApiResponse;
import com.dalmera.rubbit.network.ApiSettings;
import com.dalmera.rubbit.network.NetworkManager;
import com.dalmera.rubbit.pulse.SendPulseTask;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import ads.core.DependencyProvider;


import app.clip.CrashReporter;

import app.extractor3.ExtractorPlugin;
import app.extractor3.SiteConfig;

import app.intent.ExtractorCondition;
import app.intent.ExtractorPluginFetcher;
import app.intent.FetchError;
import app.intent.PluginFetchTask;

import app.pulse.CachedFetcher;
import app.util2.AppUtils.JsonUtils;

import app.privacy.PrivacyDialogPresenter;

import app.services.SiteRepository;

import app.settings3.AppPreferences;

import app.storage2.CacheStore;

import app.task3.AsyncJob;

import com.google.gson.reflect.TypeToken;

import app.util2.AppUtils;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

public class ConfigLoader extends AsyncJob<Boolean, PluginFetchTask> implements ExtractorCondition {

    /**
     * Config chosen by the latest compute call; null before it runs and after both remote and
     * backup fetches fail.
     */
    private AppConfig config;

    public ConfigLoader(Context ctx, boolean showPrivacy) {
        super(ctx, showPrivacy);
    }

    /**
     * Restores the AppConfig singleton from the persistent cache only when none is loaded, so in
     * compute a cached copy takes precedence over the freshly fetched one; keys are tried in order
     * until the first hit.
     */
    private void loadCachedConfig() {
        if (AppConfig.getInstance() == null) {
            AppConfig cached = null;
            String[] keys = new String[]{"CONFIG_CACHE_KEY"};

            for (String key : keys) {
                cached = (AppConfig) CacheStore.get(true, key, AppConfig.class);
                if (cached != null) break;
            }

            if (cached != null) {
                AppConfig.save(cached);
            }

            CacheStore.contains(true, keys[0]);
        }
    }

    /**
     * Mutates primary: update and prompt settings from the backup always replace primary's, while
     * ads and extractor settings only fill gaps, so a primary with its own ads config keeps it.
     */
    private void mergeBackupConfig(AppConfig primary, AppConfig backup) {
        if (backup.getUpdateConfig() != null) {
            primary.setUpdateConfig(backup.getUpdateConfig());
        }

        if (backup.getPromptConfig() != null) {
            primary.setPromptConfig(backup.getPromptConfig());
        }

        if (primary.getAdsConfig() == null && backup.getAdsConfig() != null) {
            primary.setAdsConfig(backup.getAdsConfig());
        }

        if (primary.getExtractorConfig() == null && backup.getExtractorConfig() != null) {
            primary.setExtractorConfig(backup.getExtractorConfig());
        }
    }

    /**
     * When preferences list forced ad provider ids, rewrites the ads settings in place; a null or
     * empty list leaves the config untouched. Each placement keeps only listed providers, e.g.
     * forced ids {3, 5} with providers 3, 4, 5 leave 3 and 5, which get campaign type 2 while
     * their placement loses its use-time and download-count delays. Any exception, including a
     * null ads config, is reported and the partly changed config is still returned.
     */
    private AppConfig filterByAbi(AppConfig config) {
        try {
            int[] supportedNetworkIds = AppPreferences.getForceAdProviders();

            if (supportedNetworkIds != null && supportedNetworkIds.length > 0) {
                AdsConfig adsConfig = config.getAdsConfig();
                adsConfig.setSleepOnFailDuration(10000L);
                adsConfig.setVideoAdOnNetworks(new int[]{1});
                adsConfig.setVideoAdAfterNNativeAds(0);
                adsConfig.setFirstVideoAdAfterNNativeAds(0);

                for (PlacementConfig placementConfig : adsConfig.getPlacementConfigs()) {
                    List<ProviderConfig> providerConfigs = placementConfig.getProviders();
                    if (providerConfigs == null) continue;

                    Iterator<ProviderConfig> iter = providerConfigs.iterator();

                    while (iter.hasNext()) {
                        ProviderConfig providerConfig = iter.next();
                        boolean found = false;

                        for (int networkId : supportedNetworkIds) {
                            if (networkId == providerConfig.getProviderId()) {
                                found = true;
                                break;
                            }
                        }

                        // Applied to every visited provider, including ones removed just after.
                        providerConfig.setAdFetchTimeout(20000L);

                        if (!found) {
                            iter.remove();
                        } else {
                            placementConfig.setShowAfterAppUseTime(0L);
                            placementConfig.setShowAfterDownloadsCount(0);
                            providerConfig.setCampaignType(2);
                        }
                    }
                }
            }
        } catch (Exception e) {
            CrashReporter.reportError(e);
        }

        return config;
    }

    /**
     * Does nothing unless the repository has config sites. Cached sites missing from the remote
     * list are dropped, and remote sites found in neither list that are displayable are appended.
     * Example: remote [A, B, C], config sites [A], cached [B, D] gives cached [B, C], and C is
     * also inserted at index 2 if visible by default. Any exception skips the remaining steps,
     * including storing the cached list.
     */
    private void updateDownloadQueue(final AppConfig config) {
        List<SiteConfig> configSites = SiteRepository.getInstance().getConfigSites();

        if (configSites != null && !configSites.isEmpty()) {
            List<SiteConfig> cachedSites = SiteRepository.getInstance().getCachedSites();
            if (cachedSites == null) {
                cachedSites = new ArrayList<>();
            }

            try {
                if (config.getExtractorConfig() != null) {
                    List<SiteConfig> remoteSites = config.getExtractorConfig().getSupportedSites();
                    if (remoteSites != null) {
                        Iterator<SiteConfig> iter = cachedSites.iterator();

                        while (iter.hasNext()) {
                            SiteConfig site = iter.next();
                            if (!AppUtils.containsPluginName(remoteSites, site.getSiteId())) {
                                iter.remove();
                            }
                        }

                        // Set when at least one new displayable site is added, so the new-sites
                        // event counter is reset only then.
                        boolean atomic = false;
                        List<SiteConfig> siteConfigs = new ArrayList<>();
                        List<Integer> indexes = new ArrayList<>();

                        for (int i = 0; i < remoteSites.size(); ++i) {
                            SiteConfig site = remoteSites.get(i);

                            if (!AppUtils.containsPluginName(configSites, site.getSiteId())
                                    && !AppUtils.containsPluginName(cachedSites, site.getSiteId())) {
                                if (site.isDisplayable()) {
                                    cachedSites.add(site);
                                    if (site.isVisibleByDefault()) {
                                        siteConfigs.add(site);
                                        indexes.add(i);
                                    }
                                    atomic = true;
                                }
                            }
                        }

                        // Saved as AppConfig whenever the remote site list exists, even if no site
                        // was added.
                        AppConfig.save(config);

                        if (siteConfigs.size() > 0) {
                            SiteRepository.getInstance().insertSites(siteConfigs, indexes);
                        }

                        if (atomic) {
                            AppPreferences.resetEventCountDisplayNewSites();
                        }
                    }
                }

                // Runs even without an extractor config, so a null cached list is stored as an
                // empty one.
                SiteRepository.getInstance().setCachedSites(cachedSites);
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * With a current singleton, merges the backup into it and returns the singleton; without one,
     * returns the backup itself, marked fromBackup and given this device's FFmpeg info. A failed
     * request or unparsable body returns the current singleton, which may be null.
     */
    private AppConfig fetchBackupConfig() {
        Response response = NetworkManager.executeDefault(new Request.Builder()
                .url(HttpUrl
                        .parse("https://api.config-host.example/android/config/api_back_up.json"))
                .build());

        reportBackupStatus(response);

        AppConfig current = AppConfig.getInstance();

        if (response != null && response.isSuccessful()) {
            AppConfig backup = (AppConfig) JsonUtils.fromStream(response, AppConfig.class);
            if (backup == null) {
                return current;
            }

            if (current != null) {
                // A non-gzipped FFmpeg config is replaced by the device-specific one.
                if (current.getFfmpegConfig() != null && !current.getFfmpegConfig().gZipped) {
                    current.setFfmpegConfig(FfmpegDownloadInfo.forCurrentDevice());
                }

                mergeBackupConfig(current, backup);
                return current;
            } else {
                backup.setFfmpegConfig(FfmpegDownloadInfo.forCurrentDevice());
                backup.fromBackup = true;
                return backup;
            }
        }

        if (response != null) {
            response.close();
        }
        return current;
    }

    /**
     * Sends the total download count and beta-update preference as query parameters. Returns the
     * wrapped config only when the wrapper reports success; null makes compute try the backup.
     */
    private AppConfig fetchRemoteConfig() {
        Request request = new Request.Builder()
                .url(HttpUrl
                        .parse(AppPreferences.getApiEndpoint() + "/config/app").newBuilder()
                        .addQueryParameter("totalDownloads", String.valueOf(AppPreferences.getTotalDownloads()))
                        .addQueryParameter("betaUpdate", AppPreferences.isReceiveBetaUpdates() ? "true" : "false")
                        .build())
                .tag("ConfigFetchTask")
                .build();

        ApiResponse<AppConfig> wrapper = (ApiResponse<AppConfig>) CachedFetcher.fetch(
                new CachedFetcher.Request.Builder(request)
                        .policy(1)
                        .useCache(true)
                        .ttl(-1L)
                        .build(),
                new TypeToken<ApiResponse<AppConfig>>() {
                }.getType());

        if (wrapper != null && wrapper.getStatus()) {
            return wrapper.getResponse();
        }

        return null;
    }

    private void reportBackupStatus(Response response) {
        CrashReporter.reportError(response != null && response.isSuccessful()
                ? new Exception("Backup Successful")
                : new Exception("Backup Failed"));
    }

    /**
     * Runs three AppUtils steps on the calling thread, then posts ad SDK pre-initialisation to the
     * shared handler. Every provider whose SDK id matches an SDK config with pre-init enabled
     * triggers one preInit call, so an SDK used by three providers is pre-initialised three times.
     * Missing config, SDK configs or placements make the posted task do nothing, and its
     * exceptions are dropped.
     */
    private void postDownloadFormats(final AppConfig config) {
        AppUtils.handleConfigEmpty(config);
        AppUtils.dispatchListItems(config);
        AppUtils.dispatchListItemsSafe(config);

        DependencyProvider.getInstance().handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    AdsConfig adsConfig = config == null ? null : config.getAdsConfig();
                    List<SdkConfig> sdkConfigList = adsConfig != null
                            ? adsConfig.getSdkConfigs() : null;

                    if (!AppUtils.isEmpty(sdkConfigList)) {
                        List<PlacementConfig> placementConfigs = adsConfig.getPlacementConfigs();

                        if (!AppUtils.isEmpty(placementConfigs)) {
                            for (PlacementConfig placementConfig : placementConfigs) {
                                List<ProviderConfig> providerConfigs = placementConfig.getProviders();

                                if (!AppUtils.isEmpty(providerConfigs)) {
                                    for (ProviderConfig providerConfig : providerConfigs) {
                                        for (SdkConfig sdkConfig : sdkConfigList) {
                                            if (sdkConfig.getId() == providerConfig.getSdkId()
                                                    && sdkConfig.getPreInit()) {
                                                DependencyProvider.getInstance().modules.preInit(
                                                        providerConfig.getSdkId(),
                                                        providerConfig.getSdkPlacementId(),
                                                        adsConfig.getGDPRApplicable());
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception ignored) {
                }
            }
        });
    }

    /**
     * A null config or general config changes nothing.
     */
    private void scheduleAssetDownload(AppConfig config) {
        if (config == null) return;

        RemoteConfig generalConfig = config.getGeneralConfig();
        if (generalConfig != null) {
            ApiSettings.apply(generalConfig.getNxj(), generalConfig.getApiEndPoint());
        }
    }

    @Override
    public boolean shouldRun() {
        return true;
    }

    public AppConfig getConfig() {
        return this.config;
    }

    @Override
    protected PluginFetchTask compute() {
        if ((this.config = fetchRemoteConfig()) == null) {
            // Offline, compute stops with the no-network error and the backup is not tried.
            if (!AppUtils.NetworkUtils.isOnline(context)) {
                // no network connection
                return new PluginFetchTask(new FetchError(1), this);
            }

            this.config = fetchBackupConfig();
        }

        if (this.config == null) {
            // config could not be fetched
            return new PluginFetchTask(new FetchError(3), this);
        }

        if (argument && PrivacyDialogPresenter.shouldShowPrivacy(this.config)) {
            // privacy agreement must be confirmed first
            return new PluginFetchTask(new FetchError(6), this);
        }

        // Mutates this.config in place, so the return value is not needed.
        filterByAbi(this.config);
        loadCachedConfig();

        // The fetched config becomes the singleton here only when neither a singleton nor a cached
        // copy existed.
        if (AppConfig.getInstance() == null) {
            AppConfig.save(this.config);
        }

        updateDownloadQueue(this.config);
        scheduleAssetDownload(this.config);
        postDownloadFormats(this.config);

        if (argument && !AppPreferences.isTaskDone("pulse_has_been_sent")) {
            (new SendPulseTask(context)).executeAsync();
        }

        // The synchronous plugin download happens only with the argument flag set, a crucial
        // plugin and a checksum not yet recorded as ignored.
        if (argument && this.config.getExtractorConfig() != null
                && this.config.getExtractorConfig().getExtractorPlugin() != null
                && this.config.getExtractorConfig().getExtractorPlugin().isCrucial()
                && !AppPreferences.isExtractorHashIgnored(this.config.getExtractorConfig().getExtractorPlugin().getChecksum())) {
            if ((new ExtractorPluginFetcher.FetchTask(context, this.config.getExtractorConfig().getExtractorPlugin()))
                    .canDownload()) {
                try {
                    // On success the checksum is recorded, so later runs skip this plugin.
                    if ((new ExtractorPluginFetcher.FetchTask(context, this.config.getExtractorConfig().getExtractorPlugin()))
                            .executeSync()) {
                        ExtractorPlugin.saveConfig(this.config.getExtractorConfig().getExtractorPlugin());
                        AppPreferences.setIgnoredExtractorHash(this.config.getExtractorConfig().getExtractorPlugin().getChecksum());
                    }
                } catch (Exception exception) {
                    CrashReporter.reportError(exception);
                }
            }
        }

        // Succeeds with any stored plugin config, including one saved by an earlier run.
        return ExtractorPlugin.loadConfig() != null
                ? new PluginFetchTask(this)
                : new PluginFetchTask(new FetchError(3), this);
    }
}
