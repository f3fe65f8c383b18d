/*
 * Shows one uploader's thumbnail as a tappable card with two indicators. The constructor builds
 * the placeholder request options once and fills the round avatar with the theme's row colour.
 * bind loads the low-resolution thumbnail through Glide, shows the avatar when the uploader has
 * new videos, and shows the badge when the active flag is set. Card taps are reported by adapter
 * position through ImageCardListener.
 */
package ui.imagecard;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dalmera.rubbit.R;
import com.dalmera.rubbit.ui.customvies.CircleImageView;

import request.ImageOptions;

import app.model.UploaderState;

import app.adapter5.ScreenInfo;

import theming.ThemeUtils;

public class ImageCardHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private ImageCardListener listener;

    private ImageView image;
    private ImageOptions requestOptions;
    private CircleImageView avatar;
    private View badge;

    public interface ImageCardListener {
        void onCardClick(int position);
    }

    public ImageCardHolder(View itemView, ScreenInfo theme, ImageCardListener listener) {
        super(itemView);
        this.listener = listener;

        image = itemView.findViewById(R.id.a0x);
        Context context = itemView.getContext();
        // The placeholder colour comes from a theme attribute and fills the image while Glide
        // loads.
        ColorDrawable placeholder = new ColorDrawable(ThemeUtils.resolveColor(context, R.attr.gq));
        requestOptions = new ImageOptions()
                .placeholder(placeholder)
                .build();
        avatar = itemView.findViewById(R.id.nc);
        badge = itemView.findViewById(R.id.j7);

        itemView.setOnClickListener(this);

        applyTheme(theme);
    }

    private void applyTheme(ScreenInfo theme) {
        // The avatar is filled with a plain colour rather than a picture, so it serves as a solid
        // colour marker whose visibility bind controls.
        avatar.setImageDrawable(new ColorDrawable(theme.rows));
    }

    public void bind(UploaderState uploaderState, boolean isActive) {
        // Glide replaces any earlier request on the same view, so rebinding a recycled card does
        // not leave a stale thumbnail.
        Glide.with(image)
                .load(uploaderState.getUploader().getThumbnailLowResUrl())
                .apply(requestOptions)
                .into(image);

        // For example, an uploader with new videos bound as the adapter's last card shows both the
        // avatar and the badge. One without new videos at an earlier position shows neither.
        avatar.setVisibility(uploaderState.getHasNewVideos() ? View.VISIBLE : View.GONE);
        badge.setVisibility(isActive ? View.VISIBLE : View.GONE);

    }

    @Override
    public void onClick(View view) {
        // Only clicks on the whole card count. The listener is called only when getAdapterPosition() returns
        // zero or more, and it receives that value.
        if (view.equals(itemView) && listener != null && getAdapterPosition() >= 0) {
            listener.onCardClick(getAdapterPosition());
        }
    }

}
