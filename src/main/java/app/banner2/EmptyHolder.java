/*
 * A row holder with no views of its own to bind; onBindEmpty does nothing.
 */
package app.banner2;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class EmptyHolder extends RecyclerView.ViewHolder
{
	public EmptyHolder(View itemView)
	{
		super(itemView);
	}
	
	public void onBindEmpty()
	{
	}
}
