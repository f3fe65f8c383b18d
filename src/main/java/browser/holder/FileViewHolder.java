/*
 * Shows a DocumentFile's name with a directory or file icon and routes taps to the ItemListener.
 * In select mode, files call onItemSelect and directories call onItemOpen. Otherwise only
 * directories respond, and files are dimmed to 0.2 alpha and made unclickable. The click listeners
 * read fields set by the latest bind, so a recycled holder always reports its current item.
 */
package browser.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalmera.rubbit.R;

import app.file.DocumentFile;
import app.folder.picker.StorageAdapter;
import theming.ThemeUtils;
import theming.TintUtils;


public class FileViewHolder extends RecyclerView.ViewHolder {
	private TextView nameText;
	private ImageView iconImage;

	private app.file.DocumentFile storageItem;
	private StorageAdapter.ItemListener listener;

	public void bind(DocumentFile item, StorageAdapter.ItemListener listener, boolean selectMode) {
		this.storageItem = item;
		this.listener = listener;
		this.nameText.setText(item.getName());
		this.iconImage.setImageResource(item.isDirectory() ? R.drawable.ir : R.drawable.iq);
		if (selectMode) {
			// Alpha is reset to 1.0 because a recycled holder may still be dimmed from an earlier
			// non-select bind.
			this.itemView.setAlpha(1.0f);
			if (item.isFile()) this.itemView.setOnClickListener(selectClickListener);
			else this.itemView.setOnClickListener(openClickListener);
		} else {
			this.itemView.setClickable(item.isDirectory());
			this.itemView.setAlpha(item.isDirectory() ? 1.0f : 0.2f);
			// Passing null clears any listener left over from a previous bind of this holder.
			this.itemView.setOnClickListener(item.isDirectory() ? openClickListener : null);
		}

	}

	private View.OnClickListener openClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			listener.onItemOpen(storageItem);
		}
	};

	private View.OnClickListener selectClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			listener.onItemSelect(storageItem);
		}
	};

	public FileViewHolder(View view) {
		super(view);
		nameText = view.findViewById(R.id.kt);
		iconImage = view.findViewById(R.id.ks);
		// The icon tint is applied once here, since bind only swaps the image resource.
		TintUtils.setTint(iconImage, ThemeUtils.resolveColor(view.getContext(), android.R.attr.textColorPrimary));
	}


}
