/*
 * Binds a channel row through ItemHolder and also shows the inherited badge when the target's type
 * is 10.
 */
package app.banner2;

import android.view.View;

import app.message.Target;
import app.message.ChannelSettings;

import app.list6.ItemHolder;

import app.adapter5.ScreenInfo;

public class ClickableItemHolder extends ItemHolder
{
	public ClickableItemHolder(View itemView, ScreenInfo callback, ItemActions itemActions)
	{
		super(itemView, callback, itemActions);
	}

	public void bindItem(ChannelSettings channel, Target target)
	{
		super.bind(channel);
		
		// This method only ever makes the badge visible; it never hides it.
		if(target != null && target.getType() == 10)
		{
			badge.setVisibility(View.VISIBLE);
		}
	}
}
