/*
 * Holds the social-share prompt settings as four arrays read from persisted config. The fields are
 * protected, so AppConfig in the same package fills them when building its three-entry default.
 * The getters return the arrays themselves, not copies.
 */
package com.dalmera.rubbit.appinit.config.models;

import app.persistence.ColumnName;
import app.persistence.Persisted;

public class SocialSharePromptConfig
{
	@Persisted
	@ColumnName("order")
	protected int[] order;
	@Persisted
	@ColumnName("showAfter")
	protected int[] showAfter;
	@Persisted
	@ColumnName("forceTillPositive")
	protected boolean[] forceTillPositive;
	@Persisted
	@ColumnName("maxForcePosTries")
	protected int[] maxForcePosTries;

	public boolean[] getForceTillPositive()
	{
		return this.forceTillPositive;
	}

	public int[] getMaxForcePosTries()
	{
		return this.maxForcePosTries;
	}

	public int[] getOrder()
	{
		return this.order;
	}

	public int[] getShowAfter()
	{
		return this.showAfter;
	}
}
