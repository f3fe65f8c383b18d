/*
 * Holds one promotional item read from persisted config: its content URL, title, version number
 * and whether it shows at launch. gdprApplicable has no getter, so only code in this package reads
 * it.
 */
package com.dalmera.rubbit.appinit.config.models;

import app.persistence.ColumnName;
import app.persistence.Persisted;

public class PromoConfig
{
	@Persisted
	@ColumnName("contentUrl")
	private String contentUrl;
	@Persisted
	@ColumnName("title")
	private String title;
	@Persisted
	@ColumnName("version")
	private int version;
	@Persisted
	@ColumnName("gdprApplicable")
	boolean gdprApplicable;
	@Persisted
	@ColumnName("showAtLaunch")
	private boolean showAtLaunch;

	public String getContentUrl()
	{
		return this.contentUrl;
	}

	public String getTitle()
	{
		return this.title;
	}

	public int getVersion()
	{
		return this.version;
	}

	public boolean getShowAtLaunch()
	{
		return this.showAtLaunch;
	}
}
