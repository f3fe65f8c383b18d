/*
 * Describes one provider entry in a PlacementConfig's providers list. It records the SDK id, the
 * SDK-side placement id and name, ad and banner types, and timing and impression limits. Every
 * field is persisted under a column named like the field. Setters exist only for adFetchTimeout
 * and campaignType, so only these two can be adjusted after loading.
 */
package com.dalmera.rubbit.appinit.config.models;

import app.persistence.ColumnName;
import app.persistence.Persisted;

public class ProviderConfig
{
	@Persisted
	@ColumnName("providerId")
	int providerId;
	@Persisted
	@ColumnName("adType")
	int adType;
	@Persisted
	@ColumnName("assetsCachingPolicy")
	int assetsCachingPolicy;
	@Persisted
	@ColumnName("bannerAdPlacementLocation")
	int bannerAdPlacementLocation;
	@Persisted
	@ColumnName("adFetchTimeout")
	long adFetchTimeout;
	@Persisted
	@ColumnName("initRequestMinDelay")
	long initRequestMinDelay;
	@Persisted
	@ColumnName("timeForCPARateCheck")
	long timeForCPARateCheck;
	@Persisted
	@ColumnName("maxImpressionsForCPA")
	int maxImpressionsForCPA;
	/**
	 * sdkId is a number, while the SDK-side placement is stored as two strings, an id and a name.
	 */
	@Persisted
	@ColumnName("sdkId")
	int sdkId;
	@Persisted
	@ColumnName("sdkPlacementId")
	String sdkPlacementId;
	@Persisted
	@ColumnName("sdkPlacementName")
	String sdkPlacementName;
	@Persisted
	@ColumnName("bannerAdDisplayType")
	int bannerAdDisplayType;
	@Persisted
	@ColumnName("campaignType")
	int campaignType;

	public int getProviderId()
	{
		return this.providerId;
	}

	public long getAdFetchTimeout()
	{
		return this.adFetchTimeout;
	}

	public int getAdType()
	{
		return this.adType;
	}

	public int getAssetsCachingPolicy()
	{
		return this.assetsCachingPolicy;
	}

	public int getBannerAdDisplayType()
	{
		return this.bannerAdDisplayType;
	}

	public int getCampaignType()
	{
		return this.campaignType;
	}

	public int getBannerAdPlacementLocation()
	{
		return this.bannerAdPlacementLocation;
	}

	public long getInitRequestMinDelay()
	{
		return this.initRequestMinDelay;
	}

	public int getMaxImpressionsForCPA()
	{
		return this.maxImpressionsForCPA;
	}

	public int getSdkId()
	{
		return this.sdkId;
	}

	public String getSdkPlacementId()
	{
		return this.sdkPlacementId;
	}

	public String getSdkPlacementName()
	{
		return this.sdkPlacementName;
	}

	/**
	 * Overwrites the timeout on this object only. The change reaches storage only through a later
	 * AppConfig.save of the config that owns it.
	 */
	public void setAdFetchTimeout(long v)
	{
		this.adFetchTimeout = v;
	}

	public long getTimeForCPARateCheck()
	{
		return this.timeForCPARateCheck;
	}

	/**
	 * Like setAdFetchTimeout, this changes only the in-memory value.
	 */
	public void setCampaignType(int campaignType)
	{
		this.campaignType = campaignType;
	}
}
