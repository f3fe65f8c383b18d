/*
 * Builds a RecyclerView list of songs that can have a spacer row at each end and an action row
 * before the songs. The shown rows are held in items, which is rebuilt from sourceSongs only
 * inside the adapter's own data observer. Because of this, setSongs has no visible effect until
 * notifyDataSetChanged is called. An Item's type picks both the holder made in onCreateViewHolder
 * and the bind call: 1 is a spacer, 2 is a song row, 3 is an action row.
 */
package app.filemenu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalmera.rubbit.R;

import java.util.ArrayList;
import java.util.List;

import app.ui2.ActionViewHolder;
import app.ui2.PageViewHolder;
import app.ui2.SpacerViewHolder;

import app.tree.Node2;

public class SelectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
	private Context context;
	private SelectionListener listener;
	private RecyclerView.AdapterDataObserver dataObserver;
	/**
	 * Rows actually shown. The list stays empty until the first notifyDataSetChanged, so
	 * getItemCount starts at 0.
	 */
	private List<Item> items;
	private List<Node2> sourceSongs;
	private final Node2 currentSong;
	private boolean showHeader;
	private boolean multiSelect;
	/**
	 * Spacer heights. A spacer row is added only when the matching count is above 0.
	 */
	private int headerCount;
	private int footerCount;

	public SelectionAdapter(Context context, boolean showHeader, boolean multiSelect, Node2 currentSong, SelectionListener listener) {
		items = new ArrayList<>();
		headerCount = 0;
		footerCount = 0;
		// Registered on this adapter itself, so each notifyDataSetChanged rebuilds items within
		// that same call.
		dataObserver = new RecyclerView.AdapterDataObserver() {
			@Override
			public void onChanged() {
				// Builds a new list each time. For example, showHeader true, three songs and both
				// counts 0 give [action, song, song, song], four rows; a headerCount of 24 would
				// put a spacer of height 24 first.
				items = new ArrayList<>();
				if (headerCount > 0) {
					items.add(new Item(headerCount));
				}
				if (SelectionAdapter.this.showHeader) {
					items.add(new Item());
				}
				// add song items
				for (Node2 song : sourceSongs) {
					items.add(new Item(song));
				}
				if (footerCount > 0) {
					items.add(new Item(footerCount));
				}
				super.onChanged();
			}
		};
		this.showHeader = showHeader;
		sourceSongs = new ArrayList<>();
		this.context = context;
		this.listener = listener;
		this.multiSelect = multiSelect;
		this.currentSong = currentSong;
		registerAdapterDataObserver(dataObserver);
	}

	@Override
	public int getItemCount() {
		return items.size();
	}

	@Override
	public int getItemViewType(int position) {
		return items.get(position).type;
	}

	@Override
	public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
		switch (getItemViewType(position)) {
			case 2: {
				PageViewHolder holder = (PageViewHolder) viewHolder;
				Item item = items.get(position);
				holder.bind(item.song, currentSong, listener, multiSelect);
				break;
			}
			case 1: {
				SpacerViewHolder holder = (SpacerViewHolder) viewHolder;
				Item item = items.get(position);
				// For spacer rows the index field carries the height, not a position.
				holder.setHeight(item.index);
				break;
			}
			case 3: {
				ActionViewHolder holder = (ActionViewHolder) viewHolder;
				holder.bind(listener);
				break;
			}
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		switch (viewType) {
			case 1:
				View spacer = LayoutInflater.from(context).inflate(R.layout.hd, parent, false);
				return new SpacerViewHolder(spacer);
			case 2:
				View page = LayoutInflater.from(context).inflate(R.layout.da, parent, false);
				return new PageViewHolder(page);
			case 3:
				View action = LayoutInflater.from(context).inflate(R.layout.eg, parent, false);
				return new ActionViewHolder(action);
		}
		return null;
	}

	public void setSongs(List<Node2> songList) {
		// Null becomes an empty list. A non-null list is kept by reference, so later changes to it
		// appear after the next notifyDataSetChanged.
		sourceSongs = songList == null ? new ArrayList<>() : songList;
	}

	/**
	 * Returns the live list, which is replaced on every change notification.
	 */
	public List<Item> getItems() {
		return items;
	}

	public List<Node2> getSongs() {
		return sourceSongs;
	}

	public interface SelectionListener
	{
		void onSongAdded(Node2 song);
		void onSongRemoved(Node2 song);
		void onSongMoved(int num, Node2 song);
		void onSelectAllClick();
	}

	private static class Item {
		private int index;
		private int type;
		private Node2 song;

		public Item() {
			type = 3;
		}
		public Item(int index) {
			this.index = index;
			type = 1;
		}
		public Item(Node2 song) {
			this.song = song;
			type = 2;
		}
	}
}
