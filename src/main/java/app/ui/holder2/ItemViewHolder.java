/*
 * Binds a ChannelSettings entry to a media card. The card shows the title and formatted duration
 * of the referenced Media and a cover image, and marks the enabled state with a favorite tint, a
 * slight shrink and a badge. The constructor fixes the colors once from a ScreenInfo, and bind
 * only switches between them. Taps on the card and on its menu, share and favorite buttons all go
 * to one CardActionListener, each tagged with the adapter position.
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

import app.message.ChannelSettings;

import app.media3.Media;

import app.adapter5.ScreenInfo;


import app.util2.AppUtils;
import theming.TintUtils;
import theming.ThemeUtils;

public class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private Drawable placeholder;
    private int accentColor;
    private int secondaryTextColor;
    private int unselectedColor;
    private String lastImageUrl = null;

    private TextView titleText;
    private TextView countText;
    private ImageView coverImage;
    private ImageView shareButton;
    private ImageView favoriteButton;
    private ImageView menuButton;
    private CardActionListener actionListener;
    private ImageOptions imageOptions;
    private View badgeView;

    public ItemViewHolder(View itemView, ScreenInfo configInfo, CardActionListener listener) {
        super(itemView);
        this.actionListener = listener;

        // The theme-colored placeholder serves both as Glide's loading placeholder and as the
        // image shown when the media has no thumbnail URL.
        placeholder = new ColorDrawable(ThemeUtils.getAttrColor(itemView.getContext(), R.attr.gr));

        titleText = itemView.findViewById(R.id.a11);
        countText = itemView.findViewById(R.id.iv);
        coverImage = itemView.findViewById(R.id.n5);
        menuButton = itemView.findViewById(R.id.um);
        shareButton = itemView.findViewById(R.id.qj);
        favoriteButton = itemView.findViewById(R.id.wx);
        badgeView = itemView.findViewById(R.id.wz);

        imageOptions = new ImageOptions().placeholder(placeholder);

        itemView.setOnClickListener(this);
        menuButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        favoriteButton.setOnClickListener(this);
        applyTheme(configInfo);
    }

    private void applyTheme(ScreenInfo configInfo) {
        // The rows field of ScreenInfo is used as an int color. It tints the menu button here and
        // tints the favorite button in bind when an entry is enabled.
        accentColor = configInfo.rows;

        TintUtils.setTint(menuButton, accentColor);
        // The share button gets one of two fixed grays, the lighter one when ScreenInfo.enabled is
        // true.
        TintUtils.setTint(shareButton, configInfo.enabled ? 0xFFD5D5D5 : 0xFF555555);

        secondaryTextColor = ThemeUtils.getAttrColor(itemView.getContext(), android.R.attr.textColorSecondary);
        unselectedColor = 0xFFFFFFFF;
    }

    public void bind(ChannelSettings item) {
        Media media = item.getRef().getMedia();

        titleText.setText(media.getTitle());
        // The text is set before the visibility check, so the field is already current whenever it
        // is shown.
        countText.setText(AppUtils.formatDuration(media.getDuration()));
        // The duration is shown only for non-live media with a positive duration. A live stream,
        // or media with a duration of 0, hides it.
        countText.setVisibility(!media.isLive() && media.getDuration() > 0 ? View.VISIBLE : View.GONE);

        TintUtils.setTint(favoriteButton, item.isEnabled() ? accentColor : 0xFFFFFFFF);
        // Enabled entries are drawn at 95 percent scale with the badge shown. Other entries go
        // back to full scale, which matters because a recycled holder may keep an earlier scale. Y
        // copies X, so the two scales always match.
        itemView.setScaleX(item.isEnabled() ? 0.95f : 1.0f);
        itemView.setScaleY(itemView.getScaleX());
        badgeView.setVisibility(item.isEnabled() ? View.VISIBLE : View.GONE);

        // Glide loads the image only when the URL is non-empty and differs from lastImageUrl. A
        // non-empty URL equal to lastImageUrl falls through both branches and leaves the current
        // image in place.
        if (!AppUtils.StringUtils.isEmpty(media.getThumbnailMediumResUrl()) &&
                !media.getThumbnailMediumResUrl().equals(lastImageUrl)) {
            Glide.with(coverImage)
                    .load(media.getThumbnailMediumResUrl())
                    .apply(imageOptions)
                    .into(coverImage);
        } else if (AppUtils.StringUtils.isEmpty(media.getThumbnailMediumResUrl())) {
            // Clearing cancels any pending load from a previous bind before the placeholder is
            // set, so a late result cannot overwrite it.
            Glide.with(coverImage).clear(coverImage);
            coverImage.setImageDrawable(placeholder);
        }
    }

    @Override
    public void onClick(View view) {
        // Each callback fires only when a listener is set and getAdapterPosition() is non-negative. The menu
        // reports itemView as its anchor, while share reports the tapped button.
        if (view.equals(itemView)) {
            if (actionListener != null && getAdapterPosition() >= 0)
                actionListener.onCardClick(getAdapterPosition());
        } else {
            switch (view.getId()) {
                case R.id.um:
                    if (actionListener != null && getAdapterPosition() >= 0)
                        actionListener.onMenuClick(getAdapterPosition(), itemView);
                    break;

                case R.id.qj:
                    if (actionListener != null && getAdapterPosition() >= 0)
                        actionListener.onShareClick(getAdapterPosition(), view);
                    break;

                case R.id.wx:
                    if (actionListener != null && getAdapterPosition() >= 0)
                        actionListener.onFavoriteClick(getAdapterPosition());
                    break;
            }
        }
    }

    public interface CardActionListener {

        void onCardClick(int position);

        void onFavoriteClick(int position);

        void onShareClick(int position, View anchor);

        void onMenuClick(int position, View anchor);
    }
}
