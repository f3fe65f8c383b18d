/*
 * Holds the advertising settings as a plain data holder; every field is persisted through
 * @Persisted and @ColumnName under a column named exactly like the field. AppConfig carries one
 * instance of it, and this object owns the lists of PlacementConfig and SdkConfig entries. Most
 * fields are only read through getters. Setters exist only for the two video-ad counts,
 * videoAdOnNetworks and sleepOnFailDuration, so those are the only values other packages can
 * change after loading.
 */
package com.dalmera.rubbit.appinit.config.models;

import java.util.List;

import app.persistence.ColumnName;
import app.persistence.Persisted;

public class AdsConfig
{
	@Persisted
	@ColumnName("placementConfigs")
	List<PlacementConfig> placementConfigs;
	@Persisted
	@ColumnName("sdkConfigs")
	List<SdkConfig> sdkConfigs;
	@Persisted
	@ColumnName("firstVideoAdAfterNNativeAds")
	int firstVideoAdAfterNNativeAds;
	@Persisted
	@ColumnName("videoAdAfterNNativeAds")
	int videoAdAfterNNativeAds;
	/**
	 * videoCachingOnNetworks has no getter, so only code in this package reads it.
	 */
	@Persisted
	@ColumnName("videoCachingOnNetworks")
	int[] videoCachingOnNetworks;
	@Persisted
	@ColumnName("videoAdOnNetworks")
	int[] videoAdOnNetworks;
	@Persisted
	@ColumnName("noFillAdaptiveModeResetDuration")
	long noFillAdaptiveModeResetDuration;
	@Persisted
	@ColumnName("sleepOnFailDuration")
	long sleepOnFailDuration;
	@Persisted
	@ColumnName("inlineCoverWidthsAndRatios")
	float[][] inlineCoverWidthsAndRatios;
	@Persisted
	@ColumnName("largeCoverRatio")
	float largeCoverRatio;
	@Persisted
	@ColumnName("adExpiryDuration")
	long adExpiryDuration;
	@Persisted
	@ColumnName("blacklistTitle")
	String blacklistTitle;
	@Persisted
	@ColumnName("blacklistText")
	String blacklistText;
	@Persisted
	@ColumnName("blacklistGlobal")
	String blacklistGlobal;
	@Persisted
	@ColumnName("blacklistPackageName")
	String blacklistPackageName;
	@Persisted
	@ColumnName("providerFailsPerPlacement")
	boolean providerFailsPerPlacement;
	@Persisted
	@ColumnName("GDPRApplicable")
	boolean GDPRApplicable;
	@Persisted
	@ColumnName("clickInteractionDelay")
	long clickInteractionDelay;

	public float getLargeCoverRatio()
	{
		return this.largeCoverRatio;
	}

	public long getAdExpiryDuration()
	{
		return this.adExpiryDuration;
	}

	public String getBlacklistGlobal()
	{
		return this.blacklistGlobal;
	}

	public String getBlacklistPackageName()
	{
		return this.blacklistPackageName;
	}

	public String getBlacklistText()
	{
		return this.blacklistText;
	}

	public long getClickInteractionDelay()
	{
		return this.clickInteractionDelay;
	}

	public String getBlacklistTitle()
	{
		return this.blacklistTitle;
	}

	public int getFirstVideoAdAfterNNativeAds()
	{
		return this.firstVideoAdAfterNNativeAds;
	}

	/**
	 * Returns the nested array itself, not a copy. Writing into it changes the values seen by
	 * everything holding this config, including the instance cached by AppConfig.
	 */
	public float[][] getInlineCoverWidthsAndRatios()
	{
		return this.inlineCoverWidthsAndRatios;
	}

	public long getNoFillAdaptiveModeResetDuration()
	{
		return this.noFillAdaptiveModeResetDuration;
	}

	/**
	 * The list is returned as held, so callers share one list with this object and with its
	 * PlacementConfig entries.
	 */
	public List<PlacementConfig> getPlacementConfigs()
	{
		return this.placementConfigs;
	}

	public List<SdkConfig> getSdkConfigs()
	{
		return this.sdkConfigs;
	}

	public int getVideoAdAfterNNativeAds()
	{
		return this.videoAdAfterNNativeAds;
	}

	public long getSleepOnFailDuration()
	{
		return this.sleepOnFailDuration;
	}

	public int[] getVideoAdOnNetworks()
	{
		return this.videoAdOnNetworks;
	}

	public boolean getGDPRApplicable()
	{
		return this.GDPRApplicable;
	}

	public void setFirstVideoAdAfterNNativeAds(int firstVideoAdAfterNNativeAds)
	{
		this.firstVideoAdAfterNNativeAds = firstVideoAdAfterNNativeAds;
	}

	public boolean getProviderFailsPerPlacement()
	{
		return this.providerFailsPerPlacement;
	}

	public void setSleepOnFailDuration(long sleepOnFailDuration)
	{
		this.sleepOnFailDuration = sleepOnFailDuration;
	}

	/**
	 * Keeps the caller's array reference as is, so later changes the caller makes to that array
	 * show up here too.
	 */
	public void setVideoAdOnNetworks(int[] videoAdOnNetworks)
	{
		this.videoAdOnNetworks = videoAdOnNetworks;
	}

	public void setVideoAdAfterNNativeAds(int videoAdAfterNNativeAds)
	{
		this.videoAdAfterNNativeAds = videoAdAfterNNativeAds;
	}
}
