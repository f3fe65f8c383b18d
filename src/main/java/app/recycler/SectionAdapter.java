/*
 * Maps each entry of an EntryList to one of five numeric view types and creates and binds the
 * matching holder for RecyclerView. The type number comes from the entry itself, and the same
 * number picks the holder class and layout in onCreateViewHolder and the bind call in
 * onBindViewHolder. Types 1 and 2 share a card holder, 3 and 4 share an article holder that gets a
 * boolean flag, and 5 gets a plain holder. The listeners given to the constructor are passed to
 * every card or article holder it creates.
 */
package app.recycler;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalmera.rubbit.R;

import app.extractor.model.ListEntry;

import app.extractor.list.EntryList;

import app.list2.ArticleViewHolder;
import app.list2.CardViewHolder;

import app.ui.span.ItemHost;

import app.ui.holder3.ItemViewHolder;

import app.adapter5.ScreenInfo;

public class SectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ItemHost {
    private EntryList items;
    private LinearLayoutManager layoutManager;
    private ScreenInfo clickListener;
    private ArticleViewHolder.ArticleClickListener checkListener;
    private CardViewHolder.CardClickListener textListener;

    /**
     * Keeps the given list itself rather than a copy, so changes to it show up here once
     * RecyclerView is told to refresh.
     */
    public SectionAdapter(EntryList comments, LinearLayoutManager layoutManager,
                          ScreenInfo clickListener,
                          ArticleViewHolder.ArticleClickListener checkListener,
                          CardViewHolder.CardClickListener textListener) {
        this.items = comments;
        this.clickListener = clickListener;
        this.checkListener = checkListener;
        this.textListener = textListener;
        this.layoutManager = layoutManager;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Reading the type from the entry lets other code, such as item decorations, read the same
     * numbers back from any attached child.
     */
    @Override
    public int getItemViewType(int position) {
        return items.getItem(position).getType();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Looks the entry up again instead of caching it, so the position must still be valid in
        // the current list.
        ListEntry entry =items.getItem(position);
        int type = getItemViewType(position);
        switch (type) {
            // Type 5 has no case here, so its holder keeps only what its layout inflated.
            case 1:
                ((CardViewHolder)holder).bind(entry.getInfo());
                break;
            case 2:
                ((CardViewHolder)holder).bind(entry.getInfo());
                break;
            case 3:
                ((ArticleViewHolder)holder).bind(entry.getComment(),false);
                break;
            case 4:
                ((ArticleViewHolder)holder).bind(entry.getComment(), true);
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Types 1 and 2 both inflate e1 into a card holder, and types 3 and 4 both inflate e2 into
        // an article holder, so recycled views move freely within each pair.
        switch (viewType) {
            case 1:
                return new CardViewHolder(clickListener,LayoutInflater.from(parent.getContext()).inflate(R.layout.e1, parent, false),textListener);
            case 2:
                return new CardViewHolder(clickListener,LayoutInflater.from(parent.getContext()).inflate(R.layout.e1, parent, false),textListener);
            case 3:
                return new ArticleViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.e2, parent, false), clickListener, checkListener);
            case 4:
                return new ArticleViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.e2, parent, false), clickListener, checkListener);
            case 5:
                return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.dy, parent, false));

        }
        return null;
    }


}
