/*
 * Describes one ad placement: its id, the providers listed for it, and the rules for when and how
 * its ads appear in a feed. It is a persisted holder listed in AdsConfig, and each entry owns a
 * list of ProviderConfig objects. Only the app-use-time and downloads-count thresholds have
 * setters, so those two can be changed after loading while the rest stay as stored.
 */
package com.dalmera.rubbit.appinit.config.models;

import java.util.List;

import app.persistence.ColumnName;
import app.persistence.Persisted;

public class PlacementConfig
{
	/**
	 * Fields are package-private, so code in this package can also set them without going through
	 * setters.
	 */
	@Persisted
	@ColumnName("placementId")
	int placementId;
	@Persisted
	@ColumnName("providers")
	List<ProviderConfig> providers;
	@Persisted
	@ColumnName("nativeAdDisplayTypeForFirstAd")
	int nativeAdDisplayTypeForFirstAd;
	@Persisted
	@ColumnName("nativeAdDisplayType")
	int nativeAdDisplayType;
	@Persisted
	@ColumnName("deltaTop")
	int deltaTop;
	@Persisted
	@ColumnName("placeInEmptyDataset")
	boolean placeInEmptyDataset;
	@Persisted
	@ColumnName("refreshAdOnClick")
	boolean refreshAdOnClick;
	@Persisted
	@ColumnName("refreshAdAfterTime")
	long refreshAdAfterTime;
	@Persisted
	@ColumnName("repeatInFeedAfter")
	int repeatInFeedAfter;
	@Persisted
	@ColumnName("showAfterAppUseTime")
	long showAfterAppUseTime;
	@Persisted
	@ColumnName("showAfterDownloadsCount")
	int showAfterDownloadsCount;
	@Persisted
	@ColumnName("showAfterAnyOneRequirement")
	boolean showAfterAnyOneRequirement;
	@Persisted
	@ColumnName("animateAppearance")
	boolean animateAppearance;

	public int getShowAfterDownloadsCount()
	{
		return this.showAfterDownloadsCount;
	}

	public int getDeltaTop()
	{
		return this.deltaTop;
	}

	public int getNativeAdDisplayType()
	{
		return this.nativeAdDisplayType;
	}

	public int getNativeAdDisplayTypeForFirstAd()
	{
		return this.nativeAdDisplayTypeForFirstAd;
	}

	public int getPlacementId()
	{
		return this.placementId;
	}

	public long getRefreshAdAfterTime()
	{
		return this.refreshAdAfterTime;
	}

	/**
	 * Returns the held list itself, so additions or removals by a caller change this placement's
	 * providers.
	 */
	public List<ProviderConfig> getProviders()
	{
		return this.providers;
	}

	public int getRepeatInFeedAfter()
	{
		return this.repeatInFeedAfter;
	}

	public long getShowAfterAppUseTime()
	{
		return this.showAfterAppUseTime;
	}

	public boolean getAnimateAppearance()
	{
		return this.animateAppearance;
	}

	public boolean getPlaceInEmptyDataset()
	{
		return this.placeInEmptyDataset;
	}

	public boolean getRefreshAdOnClick()
	{
		return this.refreshAdOnClick;
	}

	/**
	 * The change stays in memory; it reaches storage only if the owning AppConfig is later passed
	 * to save.
	 */
	public void setShowAfterAppUseTime(long time)
	{
		this.showAfterAppUseTime = time;
	}

	/**
	 * Has no setter, unlike the two thresholds beside it, so it keeps its stored value.
	 */
	public boolean getShowAfterAnyOneRequirement()
	{
		return this.showAfterAnyOneRequirement;
	}

	public void setShowAfterDownloadsCount(int count)
	{
		this.showAfterDownloadsCount = count;
	}
}
