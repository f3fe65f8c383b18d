/*
 * Turns a list of DocumentFile entries into RecyclerView rows: an optional top spacer, an optional
 * "new folder" action row, one row per file, then an optional bottom spacer. The adapter registers
 * its own data observer, so each notifyDataSetChanged call rebuilds the row list from the current
 * source items and header height. Callers must therefore set those values first and then notify.
 * The view holders forward taps to the shared ItemListener.
 */
package app.folder.picker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dalmera.rubbit.R;

import java.util.ArrayList;
import java.util.List;

import app.file.DocumentFile;
import browser.holder.ActionViewHolder;
import browser.holder.FileViewHolder;
import browser.holder.SpacerViewHolder;


public class StorageAdapter extends RecyclerView.Adapter {
	private Context context;
	/**
	 * Derived display rows, rebuilt by dataObserver. sourceItems is the raw input that these rows
	 * are built from.
	 */
	private List<Item> items = new ArrayList<>();
	private List<DocumentFile> sourceItems;
	private int headerHeight = 0;
	private int footerHeight = 0;
	private boolean showActionButton;
	private boolean selectMode;

	private ItemListener listener;

	public StorageAdapter(Context context, boolean showActionButton, boolean selectMode, ItemListener listener) {
		this.showActionButton = showActionButton;
		this.sourceItems = new ArrayList<>();
		this.context = context;
		this.listener = listener;
		this.selectMode = selectMode;
		// Until the first notifyDataSetChanged, items stays empty and getItemCount returns 0, even
		// after setStorageItems has been called.
		this.registerAdapterDataObserver(dataObserver);
	}

	@Override
	public int getItemCount() {
		return items.size();
	}

	@Override
	public int getItemViewType(int position) {
		return items.get(position).viewType;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// The cases match the view types that the Item constructors assign. Any other type binds
		// nothing.
		int type = getItemViewType(position);
		switch (type) {
			case 1:
				((SpacerViewHolder)holder).setHeight(items.get(position).height);
				break;
			case 3:
				((ActionViewHolder)holder).bind(listener);
				break;
			case 2:
				((FileViewHolder)holder).bind(items.get(position).storageItem, listener, selectMode);
				break;
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View viewToInflate;
		switch (viewType) {
			case 1:
				// attachToRoot is false because RecyclerView attaches the row view itself.
				viewToInflate = LayoutInflater.from(context).inflate(R.layout.hd, parent, false);
				return new SpacerViewHolder(viewToInflate);
			case 3:
				viewToInflate = LayoutInflater.from(context).inflate(R.layout.eg, parent, false);
				return new ActionViewHolder(viewToInflate);
			case 2:
				viewToInflate = LayoutInflater.from(context).inflate(R.layout.dm, parent, false);
				return new FileViewHolder(viewToInflate);
		}
		return null;
	}

	/**
	 * Only stores the list, keeping the given reference, and treats null as empty. The visible
	 * rows change only after notifyDataSetChanged triggers dataObserver.
	 */
	public void setStorageItems(List<DocumentFile> files) {
		this.sourceItems = files == null ? new ArrayList<DocumentFile>() : files;
	}

	/**
	 * Like setStorageItems, this takes effect on the next notifyDataSetChanged.
	 */
	public void setHeaderHeight(int headerHeight) {
		this.headerHeight = headerHeight;
	}

	// Rebuilds the displayed rows from the source items whenever the data changes.
	private RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {
		@Override
		public void onChanged() {
			// A new list replaces the old one, so rows are never duplicated across rebuilds.
			// Example: headerHeight 48, showActionButton true, 3 files and footerHeight 0 give 5
			// rows: spacer at 0, action at 1, files at 2 to 4.
			items = new ArrayList<>();

			if (headerHeight > 0) items.add(new Item(headerHeight));
			if (showActionButton) items.add(new Item());
			for (DocumentFile item:sourceItems) {
				items.add(new Item(item));
			}
			if (footerHeight > 0) items.add(new Item(footerHeight));
			// The base implementation is called last, after items has been rebuilt.
			super.onChanged();
		}
	};

	// View types: 1 = spacer, 2 = file, 3 = action row.
	private static class Item {
		private int viewType;

		private DocumentFile storageItem;
		private int height;

		public Item() {
			viewType = 3;
		}

		public Item(int height) {
			this.height = height;
			this.viewType = 1;
		}

		public Item(DocumentFile item) {
			this.storageItem = item;
			this.viewType = 2;
		}
	}

	public interface ItemListener {
		void onNewFolder();
		void onItemSelect(DocumentFile file);
		void onItemOpen(DocumentFile file);

	}
}
