/*
 * Binds one MediaList entry to a card that shows a title and a cover image loaded through Glide,
 * and turns taps on the whole card into a position callback. The constructor looks up the views
 * and builds the placeholder and image options once, so that bind can run again each time
 * RecyclerView recycles the holder.
 */
package app.ui.holder2;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dalmera.rubbit.R;

import request.ImageOptions;

import app.media3.MediaList;


import app.util2.AppUtils;
import theming.ThemeUtils;

public class CardViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private ImageOptions imageOptions;
    private Drawable placeholder;
    private TextView titleText;
    private ImageView coverImage;
    private PositionClickListener listener;

    public CardViewHolder(View itemView, PositionClickListener clickListener) {
        super(itemView);
        // The placeholder color comes from a theme attribute, so it follows the current theme. The
        // same drawable is Glide's loading placeholder and is also the image shown when there is
        // no URL.
        placeholder = new ColorDrawable(ThemeUtils.getAttrColor(itemView.getContext(), R.attr.gr));

        titleText = itemView.findViewById(R.id.a11);
        coverImage = itemView.findViewById(R.id.n5);
        imageOptions = new ImageOptions().placeholder(placeholder);

        this.listener = clickListener;
        itemView.setOnClickListener(this);
    }

    public void bind(MediaList item) {
        titleText.setText(item.getTitle());
        if (!AppUtils.StringUtils.isEmpty(item.getThumbnailMediumResUrl())) {
            Glide.with(coverImage).load(item.getThumbnailMediumResUrl()).apply(imageOptions).into(coverImage);
        } else {
            // Clearing cancels any load still pending from an earlier bind of this recycled
            // holder, so a late image cannot replace the placeholder.
            Glide.with(coverImage).clear(coverImage);
            coverImage.setImageDrawable(placeholder);
        }
    }

    @Override
    public void onClick(View view) {
        // Reports only when a listener is set and getAdapterPosition() is non-negative.
        if (view.equals(itemView) && listener != null && getAdapterPosition() >= 0) {
            listener.onPositionClick(getAdapterPosition());
        }
    }

    public interface PositionClickListener {

        void onPositionClick(int position);
    }
}
