package app.banner2;

import android.view.View;

import com.dalmera.rubbit.R;

import app.list6.TextHolder;

public class CountBadgeHolder extends TextHolder
{
	private View badgeView;
	
	public CountBadgeHolder(View itemView)
	{
		super(itemView);
		
		badgeView = itemView.findViewById(R.id.a1v);
	}

	@Override
	public void setTitle(String title)
	{
		super.setTitle(title);

		// The badge shows only at positions 0 and 1. Later positions hide it.
		badgeView.setVisibility(getAdapterPosition() <= 1 ? View.VISIBLE : View.GONE);
	}
}
