/*
 * Holds the action row. A tap calls onNewFolder on the listener from the most recent bind. Both
 * label colours are set once, when the holder is created.
 */
package browser.holder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalmera.rubbit.R;

import app.folder.picker.StorageAdapter;
import theming.ThemeUtils;

public class ActionViewHolder extends RecyclerView.ViewHolder {
	private StorageAdapter.ItemListener listener;

	public ActionViewHolder(View view) {
		super(view);
		tintLabels();
	}

	private void tintLabels() {
		int color=ThemeUtils.getLabelColor(itemView.getContext());
		((TextView)itemView.findViewById(R.id.bl)).setTextColor(color);
		((TextView)itemView.findViewById(R.id.bk)).setTextColor(color);
	}

	/**
	 * The click listener reads the listener field, so rebinding a recycled holder redirects later
	 * taps.
	 */
	public void bind(StorageAdapter.ItemListener listener) {
		this.listener = listener;
		itemView.setOnClickListener(clickListener);
	}

	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			listener.onNewFolder();
		}
	};
}
