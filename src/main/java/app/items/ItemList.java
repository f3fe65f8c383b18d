/*
 * Adapts a RowSource to a RecyclerView of text cards. The count and each card's item come from the
 * source, and each holder is inflated with the shared theme and listener. With no source bound the
 * list is empty, and a new source takes effect only once the adapter is notified.
 */
package app.items;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalmera.rubbit.R;

import app.adapter5.ScreenInfo;
import app.feed.rows.RowSource;
import app.ui.span.ItemHost;

import ui.textcard.TextCardHolder;

/**
 * Adapter for a horizontal row of text cards, fed from a RowSource.
 */
public class ItemList extends RecyclerView.Adapter<TextCardHolder> implements ItemHost {

    private final Context context;
    private final ScreenInfo theme;
    private final TextCardHolder.TextCardListener listener;
    private RowSource source;

    public ItemList(Context context, ScreenInfo theme, TextCardHolder.TextCardListener listener) {
        this.context = context;
        this.theme = theme;
        this.listener = listener;
    }

    /**
     * This does not notify. RowViewHolder.bindSection registers this adapter as the source's
     * listener right after calling it.
     */
    public void bindSource(RowSource source) {
        this.source = source;
    }

    @Override
    public int getItemCount() {
        // The count is 0 until a source is bound, so a RecyclerView attached early shows nothing
        // and never reaches onBindViewHolder.
        return source == null ? 0 : source.getItemCount();
    }

    @NonNull
    @Override
    public TextCardHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.dw, parent, false);
        return new TextCardHolder(view, theme, listener);
    }

    @Override
    public void onBindViewHolder(@NonNull TextCardHolder holder, int position) {
        // The flag is true only for the last position, so with 5 items only position 4 gets it.
        // source is non-null here, because binding needs a nonzero count.
        holder.bind(source.getItem(position).getItem(), position == getItemCount() - 1);
    }
}
