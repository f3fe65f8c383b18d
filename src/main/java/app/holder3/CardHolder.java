/*
 * Renders a media-list card: bind fills the title, creator name, item count, verified badge,
 * thumbnail and status icon from a MediaList. Click handling reports the card or its menu button
 * to a CardListener. The constructor looks up the views once, registers this holder as click
 * handler for the card and the menu button, and tints icons from ScreenInfo, so a recycled holder
 * only needs bind called again.
 */
package app.holder3;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dalmera.rubbit.R;

import request.ImageOptions;

import app.media3.MediaList;

import app.adapter5.ScreenInfo;

import app.util2.AppUtils.StringUtils;

import theming.ThemeUtils;
import theming.TintUtils;

/**
 * Holder for a media-list card (kind 1). Clicks on the card and on its menu button are forwarded
 * with getAdapterPosition() as the position.
 */
public class CardHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private TextView titleView;
    private TextView subtitleView;
    private TextView countView;
    private ImageView thumbnail;
    private ImageView statusIcon;
    private ImageView badgeView;
    private ImageView menuButton;
    private CardListener listener;
    private ImageOptions requestOptions;

    public CardHolder(View v, ScreenInfo config, CardListener messageListener) {
        super(v);
        // The placeholder color comes from a theme attribute and is reused for every image load
        // and for the empty-URL case in bind.
        ColorDrawable colorDrawable = new ColorDrawable(ThemeUtils.getThemeColor(v.getContext(), R.attr.gr));

        listener = messageListener;
        requestOptions = new ImageOptions().placeholder(colorDrawable);
        thumbnail = v.findViewById(R.id.a0x);
        titleView = v.findViewById(R.id.a11);
        subtitleView = v.findViewById(R.id.sub_title);
        menuButton = v.findViewById(R.id.qj);
        badgeView = v.findViewById(R.id.a3d);
        countView = v.findViewById(R.id.a3s);
        statusIcon = v.findViewById(R.id.a2r);

        itemView.setOnClickListener(this);
        menuButton.setOnClickListener(this);
        applyTheme(config);
    }

    private void applyTheme(ScreenInfo config) {
        // Each of the first two tints picks one of two fixed values by config.enabled; the status
        // icon always gets -1.
        TintUtils.tint(menuButton, config.enabled ? -2763307 : -11184811);
        TintUtils.tint(badgeView, config.enabled ? -9868951 : -4473925);
        TintUtils.tint(statusIcon, -1);
    }

    public void bind(MediaList data) {
        titleView.setText(data.getTitle());
        subtitleView.setText(data.getCreatorName());

        // The count is formatted with formatCount(count, 0) and gets a trailing '+' when
        // isMediaCountIsPlus is set; e.g. a formatted "50" becomes "50+".
        String count = app.util2.AppUtils.formatCount(data.getMediaCount(), 0);

        if (data.isMediaCountIsPlus()) {
            count += '+';
        }

        countView.setText(count);
        badgeView.setVisibility(data.isCreatorIsVerified() ? View.VISIBLE : View.GONE);

        if (!StringUtils.isEmpty(data.getThumbnailMediumResUrl())) {
            Glide.with(thumbnail).load(data.getThumbnailMediumResUrl()).apply(requestOptions).into(thumbnail);
        } else {
            // With no URL, the pending Glide request is cleared first, so an image requested for a
            // previous card cannot land in this recycled view; then the placeholder is set
            // directly.
            Glide.with(thumbnail).clear(thumbnail);
            thumbnail.setImageDrawable(requestOptions.getPlaceholderDrawable());
        }

        statusIcon.setImageResource(data.isYoutubeMix() ? R.drawable.e6 : R.drawable.dy);
    }

    @Override
    public void onClick(View view) {
        if (view == itemView) {
            // Clicks are dropped when there is no listener or when getAdapterPosition() is negative.
            if (listener != null && getAdapterPosition() >= 0) {
                listener.onItemClick2(getAdapterPosition());
            }
        } else {
            // Only the menu button id is matched, and it passes itself as the anchor view.
            switch (view.getId()) {
                case R.id.qj:
                    if (listener != null && getAdapterPosition() >= 0) {
                        listener.onMenuClick2(getAdapterPosition(), view);
                    }
                    break;
            }
        }
    }

    public interface CardListener {
        void onMenuClick2(int position, View anchor);

        void onItemClick2(int position);
    }
}
