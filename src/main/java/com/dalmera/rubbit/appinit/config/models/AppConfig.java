/*
 * Holds the top-level remote configuration and gives the app one cached, persisted instance of it.
 * save writes the whole object to CacheStore under CONFIG_CACHE_KEY_V3, clears the static
 * cachedInstance and asks SiteRepository to reload. The next getInstance call reads the object
 * back from the same key and keeps it. Static helpers read the premium and social-share settings
 * from that instance and fall back to built-in values when the instance, its section or a needed
 * string is missing.
 */
package com.dalmera.rubbit.appinit.config.models;

import com.dalmera.rubbit.appinit.config.FfmpegDownloadInfo;
import com.dalmera.rubbit.appinit.config.RemoteConfig;

import app.config.DrawerItem;
import app.config.FeatureConfig;
import app.config.TutorialConfig;

import app.extractor3.NavigationAction;
import app.extractor3.DialogConfig;
import app.extractor3.ExtractorSettings;
import app.extractor3.UpdateInfo;

import app.storage2.CacheStore;

import app.services.SiteRepository;


import app.util2.AppUtils;
import notice.ConfigMessage;
import app.persistence.ColumnName;
import app.persistence.Persisted;

public class AppConfig
{
	/**
	 * Shared in-memory copy. A null value means either not loaded yet or cleared by save. It also
	 * stays null when the store returns nothing, so every later getInstance call retries the read.
	 */
	private static AppConfig cachedInstance = null;
	@ColumnName("ffmpegConfig")
	@Persisted
	private FfmpegDownloadInfo ffmpegConfig;
	@ColumnName("generalConfig")
	@Persisted
	private RemoteConfig generalConfig;
	@ColumnName("updateConfig")
	@Persisted
	private UpdateInfo updateConfig;
	@ColumnName("donateConfig")
	@Persisted
	private NavigationAction donateConfig;
	@ColumnName("premiumConfig")
	@Persisted
	private DrawerItem premiumConfig;
	@ColumnName("promptConfig")
	@Persisted
	private DialogConfig promptConfig;
	@ColumnName("tutConfig")
	@Persisted
	private TutorialConfig tutConfig;
	@ColumnName("analyticsConfig")
	@Persisted
	private FeatureConfig analyticsConfig;
	@ColumnName("socialSharePromptConfig")
	@Persisted
	private SocialSharePromptConfig socialSharePromptConfig;
	@ColumnName("adsConfig")
	@Persisted
	private AdsConfig adsConfig;
	@ColumnName("extractorConfig")
	@Persisted
	private ExtractorSettings extractorConfig;
	@ColumnName("configMessage")
	@Persisted
	private ConfigMessage configMessage;
	/**
	 * The only public field, false by default. It is stored and loaded along with the rest of the
	 * object.
	 */
	@ColumnName("fromBackup")
	@Persisted
	public boolean fromBackup = false;

	/**
	 * Resolves the validator activity name through three fallbacks, each returning the built-in
	 * default: no stored config, no premium section, or an intent action that
	 * AppUtils.StringUtils.isEmpty rejects. Only when all three checks pass does the configured
	 * intent action win.
	 */
	public static String getValidatorActivityName()
	{
		AppConfig appConfig = getInstance();
		if (appConfig == null) {
			return "com.dalmera.premium.ValidatorActivity";
		}
		DrawerItem item = appConfig.getPremiumConfig();
		if (item == null) {
			return "com.dalmera.premium.ValidatorActivity";
		}
		if (AppUtils.StringUtils.isEmpty(item.getIntentAction())) {
			return "com.dalmera.premium.ValidatorActivity";
		}
		return item.getIntentAction();
	}

	public static void save(AppConfig config)
	{
		// The write comes before the cache is cleared, so the next getInstance reads the saved
		// object rather than the old cached one.
		CacheStore.put(true, "CONFIG_CACHE_KEY_V3", config, AppConfig.class);
		cachedInstance = null;
		// The reload comes last, after the new config is stored and the cache is cleared.
		SiteRepository.getInstance().reload();
	}

	/**
	 * Loads lazily on first use and again after each save. It may return null, and each static
	 * helper in this class checks for that.
	 */
	public static AppConfig getInstance()
	{
		if (cachedInstance == null) {
			cachedInstance = (AppConfig) CacheStore.get(true, "CONFIG_CACHE_KEY_V3", AppConfig.class);
		}
		return cachedInstance;
	}

	/**
	 * Uses the same fallback chain as getValidatorActivityName, but the value comes from the
	 * premium section's target.
	 */
	public static String getPremiumPackageName()
	{
		AppConfig appConfig = getInstance();
		if (appConfig == null) {
			return "com.dalmera.premium";
		}
		DrawerItem item = appConfig.getPremiumConfig();
		if (item == null) {
			return "com.dalmera.premium";
		}
		if (AppUtils.StringUtils.isEmpty(item.getTarget())) {
			return "com.dalmera.premium";
		}
		return item.getTarget();
	}

	/**
	 * Uses the same fallback chain, taking the name from getIntentActionOld instead.
	 */
	public static String getValidatorServiceName()
	{
		AppConfig appConfig = getInstance();
		if (appConfig == null) {
			return "com.dalmera.premium.ValidatorService";
		}
		DrawerItem item = appConfig.getPremiumConfig();
		if (item == null) {
			return "com.dalmera.premium.ValidatorService";
		}
		if (AppUtils.StringUtils.isEmpty(item.getIntentActionOld())) {
			return "com.dalmera.premium.ValidatorService";
		}
		return item.getIntentActionOld();
	}

	/**
	 * Returns the stored social-share settings when both the config and that section exist.
	 * Otherwise it builds a fresh default on every call; the default is never cached or saved.
	 */
	public static SocialSharePromptConfig getSocialSharePromptConfigOrDefault()
	{
		AppConfig appConfig = getInstance();
		if (appConfig != null)
		{
			SocialSharePromptConfig config = appConfig.getSocialSharePromptConfig();
			if (config != null) {
				return config;
			}
		}
		SocialSharePromptConfig defaultConfig = new SocialSharePromptConfig();

		// The fields are written directly because they are protected and this class shares their
		// package. All four default arrays have three entries. Index 0 holds 1, 3, true and 4
		// across order, showAfter, forceTillPositive and maxForcePosTries; indexes 1 and 2 hold 2
		// or 3, then 3, false and 1000.
		defaultConfig.order = new int[] { 1, 2, 3 };

		defaultConfig.showAfter = new int[] { 3, 3, 3 };

		defaultConfig.forceTillPositive = new boolean[] { true, false, false };

		defaultConfig.maxForcePosTries = new int[] { 4, 1000, 1000 };

		return defaultConfig;
	}

	public AdsConfig getAdsConfig()
	{
		return this.adsConfig;
	}

	public FeatureConfig getAnalyticsConfig()
	{
		return this.analyticsConfig;
	}

	public ExtractorSettings getExtractorConfig()
	{
		return this.extractorConfig;
	}

	public ConfigMessage getConfigMessage()
	{
		return this.configMessage;
	}

	public NavigationAction getDonateConfig()
	{
		return this.donateConfig;
	}

	public FfmpegDownloadInfo getFfmpegConfig()
	{
		return this.ffmpegConfig;
	}

	public RemoteConfig getGeneralConfig()
	{
		return this.generalConfig;
	}

	public DrawerItem getPremiumConfig()
	{
		return this.premiumConfig;
	}

	public SocialSharePromptConfig getSocialSharePromptConfig()
	{
		return this.socialSharePromptConfig;
	}

	public DialogConfig getPromptConfig()
	{
		return this.promptConfig;
	}

	public TutorialConfig getTutConfig()
	{
		return this.tutConfig;
	}

	/**
	 * Setters replace a section on this object only. Nothing is persisted until the object is
	 * passed to save.
	 */
	public void setAdsConfig(AdsConfig adsConfig)
	{
		this.adsConfig = adsConfig;
	}

	public UpdateInfo getUpdateConfig()
	{
		return this.updateConfig;
	}

	public void setExtractorConfig(ExtractorSettings extractorConfig)
	{
		this.extractorConfig = extractorConfig;
	}

	public void setPromptConfig(DialogConfig promptConfig)
	{
		this.promptConfig = promptConfig;
	}

	public void setFfmpegConfig(FfmpegDownloadInfo ffmpegConfig)
	{
		this.ffmpegConfig = ffmpegConfig;
	}

	public void setUpdateConfig(UpdateInfo updateConfig)
	{
		this.updateConfig = updateConfig;
	}
}
