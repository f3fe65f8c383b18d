/*
 * RecyclerView adapter that shows thumbnails as images and reports taps on them. Every position
 * uses view type 1, so onCreateViewHolder inflates one layout into an ImageViewHolder and
 * onBindViewHolder casts to it. Each holder loads its thumbnail URL with Glide over a
 * theme-colored placeholder and forwards clicks to the listener given to the constructor.
 */
package app.cover;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dalmera.rubbit.R;

import java.util.List;

import request.ImageOptions;

import app.model2.Thumbnail;

import theming.ThemeUtils;
import app.util2.AppUtils;


public class ImageListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    private OnItemClickListener clickListener;
    /**
     * The list is kept by reference, so the count and bound items follow the caller's list;
     * changes still need RecyclerView notify calls before they are redrawn.
     */
    private List<Thumbnail> items;

    public interface OnItemClickListener {
        void onItemClick(Thumbnail item);
    }

    public ImageListAdapter(List<Thumbnail> items, Context context, OnItemClickListener listener) {
        this.context = context;
        this.clickListener = listener;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int i) {
        return 1;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int itemViewType = getItemViewType(position);
        switch (itemViewType) {
            case 1:
                ((ImageViewHolder) holder).bind(items.get(position));
                break;
            default:
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case 1:
                return new ImageViewHolder(LayoutInflater.from(context).inflate(R.layout.dx, parent, false));
        }
        // Reached only for view types other than 1, which getItemViewType never returns.
        return null;
    }


    class ImageViewHolder extends RecyclerView.ViewHolder {

        private ImageView imageView;
        private Thumbnail item;
        private ImageOptions placeholder;

        public ImageViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.n_);
            // The placeholder color is resolved once per holder from the theme attribute and
            // reused for every bind.
            ColorDrawable srcd = new ColorDrawable(ThemeUtils.resolveColor(itemView.getContext(), R.attr.gq));
            placeholder = new ImageOptions().placeholder(srcd);
        }

        void bind(Thumbnail item) {
            this.item = item;
            // An empty or null URL starts no Glide request for this bind.
            if (!AppUtils.StringUtils.isEmpty(item.getThumbUrl())) {
                // load image
                Glide.with(imageView)
                        .load(item.getThumbUrl())
                        .apply(placeholder)
                        .into(imageView);
            }

            // The listener reads the holder's item field at click time, so after a rebind a tap
            // reports the newly bound thumbnail. A new listener is still set on each bind.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    clickListener.onItemClick(ImageViewHolder.this.item);
                }
            });
        }
    }
}
