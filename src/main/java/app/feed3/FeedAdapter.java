/*
 * Turns PlaylistItem entries into two kinds of list rows. View type 1 gets an ItemViewHolder bound
 * to the item's media, and view type 2 gets a VideoHolder bound to the item's playlist.
 * createCustomViewHolder and bindItem switch on the same type numbers, so each cast in bindItem
 * matches the holder built for that type. The listeners given to the constructor go to the holders
 * it creates, and the inherited styleHelper styles both kinds.
 */
package app.feed3;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalmera.rubbit.R;

import app.ui.recycler.BaseSelectableAdapter;

import app.model.item.PlaylistItem;

import playlist.PlaylistView;

import app.holder3.VideoHolder;

import app.ui.itemlist.ItemViewHolder;

public abstract class FeedAdapter extends BaseSelectableAdapter<PlaylistItem,PlaylistView,FeedItemDecoration> {

    /**
     * Only type-2 holders receive videoListener; only type-1 holders receive actionListener.
     */
    private VideoHolder.VideoListener videoListener;
    private ItemViewHolder.ItemActionListener actionListener;

    public FeedAdapter(PlaylistView provider, FeedItemDecoration listModel, LinearLayoutManager layoutManager, VideoHolder.VideoListener videoListener, ItemViewHolder.ItemActionListener actionListener, ui.holder.ItemViewHolder.ItemActions selectionCallback) {
        super(provider,listModel, layoutManager,selectionCallback);
        this.videoListener = videoListener;
        this.actionListener = actionListener;
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, PlaylistItem item, int position, int viewType) {
        // Any view type other than 1 or 2 is left unbound here.
        switch (viewType) {
            case 1:
                ((ItemViewHolder)holder).bind(item.getMedia());
                break;
            case 2:
                ((VideoHolder)holder).bind(item.getPlaylist());
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder createCustomViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case 1:
                return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.ed, parent, false),styleHelper, actionListener);
            case 2:
                return new VideoHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.ew, parent, false),styleHelper, videoListener);

        }
        // Any other view type gets no holder from this method.
        return null;
    }
}
