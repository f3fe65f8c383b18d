/*
 * Row whose inner view height is set at bind time. It is used for the adapter's header and footer
 * spacers.
 */
package browser.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dalmera.rubbit.R;


public class SpacerViewHolder extends RecyclerView.ViewHolder {
	private View spacerView;

	public SpacerViewHolder(View view) {
		super(view);
		spacerView = view.findViewById(R.id.sk);

	}

	public void setHeight(int height)
	{
		this.spacerView.getLayoutParams().height = height;
		// Reassigning the layout params requests a new layout. Mutating the height alone would not
		// request one.
		this.spacerView.setLayoutParams(this.spacerView.getLayoutParams());
	}
}
