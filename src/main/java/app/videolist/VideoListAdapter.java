/*
 * Builds and binds two custom row kinds on top of BaseSelectableAdapter, which receives TaskQueue
 * as its decoration. Type 1 inflates the same VideoHolder layout the playlist panel uses. Type 2
 * wraps the row view made by LinkAdapter.createRow around a new LinkAdapter. When that row is
 * bound, the adapter is reached again through the row's RecyclerView and given the item's
 * children.
 */
package app.videolist;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalmera.rubbit.R;

import app.adapter4.LinkAdapter;
import app.holder3.VideoHolder;
import app.ui.recycler.BaseSelectableAdapter;
import app.youtube.account.ItemList;
import app.youtube.account.ListItem;

/**
 * The watch-history list: type 1 is a watched video in a VideoHolder cell, type 2 the row of
 * option links (pause, clear) above it. Subclasses supply the presenter callbacks.
 */
public abstract class VideoListAdapter extends BaseSelectableAdapter<ListItem, ItemList, TaskQueue> {

    private final VideoHolder.VideoListener videoListener;
    private final LinkAdapter.OnItemClickListener linkListener;

    public VideoListAdapter(ItemList provider, LinearLayoutManager layoutManager, TaskQueue listModel,
            VideoHolder.VideoListener videoListener, LinkAdapter.OnItemClickListener linkListener,
            ui.holder.ItemViewHolder.ItemActions selectionCallback) {
        super(provider, listModel, layoutManager, selectionCallback);
        this.videoListener = videoListener;
        this.linkListener = linkListener;
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, ListItem item, int position, int viewType) {
        switch (viewType) {
            case 1:
                ((VideoHolder) holder).bind(item.getVideo());
                break;
            case 2:
                ((LinkAdapter) ((RecyclerView) holder.itemView).getAdapter()).setOptions(item.getChildren());
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder createCustomViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case 1:
                return new VideoHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.ew, parent, false), styleHelper, videoListener);
            case 2:
                // An anonymous subclass is needed because RecyclerView.ViewHolder is abstract.
                // Each type 2 row gets its own LinkAdapter, and all of them share linkListener.
                return new RecyclerView.ViewHolder(LinkAdapter.createRow(parent.getContext(), new LinkAdapter(linkListener))) {
                };
        }
        return null;
    }
}
