/*
 * Adapts an ItemSource into ImageCardHolder cards, using each item's getKind() as its view type.
 * Kind 0 inflates a card that shares this adapter's theme and click listener. setItems only stores
 * the source, and getItemCount reports zero until one is set.
 */
package ui.imageadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalmera.rubbit.R;

import app.message.TypedItem;

import app.feed.data.ItemSource;

import ui.imagecard.ImageCardHolder;
import ui.imagecard.ImageCardHolder.ImageCardListener;

import app.ui.span.ItemHost;

import app.adapter5.ScreenInfo;

public class ImageCardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ItemHost {

    private Context context;
    private ItemSource items;
    private ImageCardListener listener;
    private ScreenInfo theme;

    public ImageCardAdapter(Context context, ScreenInfo theme, ImageCardListener listener) {
        this.context = context;
        this.theme = theme;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        return items.getItem(position).getKind();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        TypedItem item = items.getItem(position);
        switch (getItemViewType(position)) {
            // Only kind 0 is bound. The flag marks the last card: with five items, only position 4
            // gets true.
            case 0:
                ((ImageCardHolder) holder).bind(item.getItem(), position == getItemCount() - 1);
                break;
        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case 0:
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.du, parent, false);
                // Each holder gets the adapter's theme and listener, so card taps go to the
                // listener passed to this adapter's constructor.
                return new ImageCardHolder(view, theme, listener);
        }
        return null;
    }

    public void setItems(ItemSource items) {
        this.items = items;
    }

}
