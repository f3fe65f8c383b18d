/*
 * Holds persisted settings for one advertising SDK: a numeric id, a key, an overriding package
 * name and a pre-init flag. AdsConfig keeps a list of these, and getters are the only accessors
 * here.
 */
package com.dalmera.rubbit.appinit.config.models;

import app.persistence.ColumnName;
import app.persistence.Persisted;

public class SdkConfig
{
	@Persisted
	@ColumnName("id")
	private int id;
	@Persisted
	@ColumnName("key")
	private String key;
	@Persisted
	@ColumnName("overriddenPackage")
	private String overriddenPackage;
	@Persisted
	@ColumnName("preInit")
	boolean preInit;

	public int getId()
	{
		return this.id;
	}

	public String getKey()
	{
		return this.key;
	}

	public String getOverriddenPackage()
	{
		return this.overriddenPackage;
	}

	public boolean getPreInit()
	{
		return this.preInit;
	}
}
