/*
 * Renders a video row from ChannelSettings, whose Ref supplies the Media. It fills the title,
 * uploader, view count and duration, the live and verified markers and the action buttons, and
 * shows a thumbnail that is either a preview image or the medium-res image. Most child views may
 * be absent from the inflated layout, so the constructor and bind null-check them. bind must run
 * on every reuse because it resets visibility, tint, scale and the long-click listener, while
 * lastThumbnail carries over between binds to skip reloading an image already requested. Clicks
 * and long presses go to a VideoListener with the current adapter position.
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

import app.adapter5.ScreenInfo;

import app.media3.Media;

import app.message.ChannelSettings;

import app.util2.AppUtils.StringUtils;

import theming.ThemeUtils;
import theming.TintUtils;
import app.util2.AppUtils;

public class VideoHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private ImageOptions requestOptions;
    protected VideoListener listener;
    private ImageView moreButton;
    private ImageView favoriteButton;
    private ImageView overflowButton;
    protected ImageView thumbnail;
    private ImageView liveBadge;
    private TextView durationView;
    private TextView titleView;
    private TextView subtitleView;
    private TextView viewCountView;
    private TextView liveView;
    private View footerView;
    private View liveContainer;
    private String imageUrl;
    /**
     * Medium-res URL last requested by bind, kept across binds of a recycled holder; the preview
     * branch reads it but never writes it.
     */
    private String lastThumbnail;
    protected int textColor;
    protected int defaultColor;
    private long duration;
    private boolean isWatched;
    private String defaultLabel;
    private String liveLabel;
    private int accentColor;

    /**
     * Always returns true, so the long press is consumed even when no listener is set or the
     * position is negative; bind attaches this handler only to items that are not live.
     */
    protected View.OnLongClickListener onLongClickListener = new View.OnLongClickListener() {
        public boolean onLongClick(View v) {
            if (listener == null || getAdapterPosition() < 0) {
                return true;
            }
            listener.onLongClick2(getAdapterPosition());
            return true;
        }
    };

    public VideoHolder(View v, ScreenInfo config, VideoListener messageListener) {
        super(v);
        defaultLabel = v.getContext().getString(R.string.u5);
        liveLabel = v.getContext().getString(R.string.uf);

        final ColorDrawable colorDrawable = new ColorDrawable(ThemeUtils.getThemeColor(v.getContext(), R.attr.gr));
        this.requestOptions = new ImageOptions().placeholder(colorDrawable);

        listener = messageListener;
        // findViewById returns null for ids missing from the inflated layout, which is why each
        // optional view below is null-checked before use.
        thumbnail = v.findViewById(R.id.a0x);
        viewCountView = v.findViewById(R.id.iv);
        titleView = v.findViewById(R.id.a11);
        subtitleView = v.findViewById(R.id.sub_title);
        durationView = v.findViewById(R.id.a4i);
        moreButton = v.findViewById(R.id.um);
        overflowButton = v.findViewById(R.id.qj);
        favoriteButton = v.findViewById(R.id.wx);
        liveView = v.findViewById(R.id.os);
        liveContainer = v.findViewById(R.id.wz);
        liveBadge = v.findViewById(R.id.a3d);
        footerView = v.findViewById(R.id.to);

        itemView.setOnClickListener(this);

        if (null != overflowButton) {
            overflowButton.setOnClickListener(this);
        }

        if (null != moreButton) {
            moreButton.setOnClickListener(this);
        }

        if (null != favoriteButton) {
            favoriteButton.setOnClickListener(this);
        }

        if (null != footerView) {
            footerView.setOnClickListener(this);
        }

        // config.rows is kept as the favorite button tint used while preferences.isEnabled() is
        // true, and applyTheme also uses it to tint moreButton.
        accentColor = config.rows;
        defaultLabel = v.getContext().getString(R.string.u5);
        applyTheme(config);
    }

    private void applyTheme(ScreenInfo config) {
        if (moreButton != null) {
            TintUtils.tint(moreButton, config.rows);
        }

        if (overflowButton != null) {
            TintUtils.tint(overflowButton, config.enabled ? -2763307 : -11184811);
        }

        if (liveBadge != null) {
            TintUtils.tint(liveBadge, config.enabled ? -9868951 : -4473925);
        }

        textColor = ThemeUtils.getThemeColor(itemView.getContext(), android.R.attr.textColorSecondary);
        defaultColor = -1;
    }

    /**
     * Returns the URL with "3000" replaced by "6000" when the flag is set and the URL is not empty.
     */
    private String resolveThumbnailUrl(boolean sound, String previewUrl) {
        if (StringUtils.isEmpty(previewUrl) || !sound) {
            return previewUrl;
        }
        // String.replace changes every occurrence; e.g. "a3000_b3000" becomes "a6000_b6000".
        return previewUrl.replace("3000", "6000");
    }

    private void setVisibilityIfChanged(View view, int visibility) {
        if (view.getVisibility() != visibility) {
            view.setVisibility(visibility);
        }
    }

    public void bind(ChannelSettings preferences) {
        final Media video = preferences.getRef().getMedia();
        duration = preferences.isSound() ? video.getPreviewDuration() * 2L : video.getPreviewDuration();
        imageUrl = app.util2.AppUtils.shouldLoadImage(itemView.getContext(), video.getPreviewThumbnail()) ? video.getPreviewThumbnail() : null;
        // Enabled items are drawn at 95 percent scale; Y copies the value just set on X, so this
        // order keeps both axes equal.
        itemView.setScaleX(preferences.isEnabled() ? 0.95f : 1.0f);
        itemView.setScaleY(itemView.getScaleX());
        isWatched = preferences.isVibrate();

        if (null != titleView) {
            titleView.setText(video.getTitle());
        }

        if (null != subtitleView) {
            subtitleView.setText(video.getUploaderName());
        }

        if (null != durationView) {
            String count = null;

            // The view-count text prefers the supplied string, then a formatted count with the
            // live or default label when the count is positive; with neither, count stays null and
            // the view is hidden, as with an empty string and a count of 0.
            if (!StringUtils.isEmpty((video.getViewCountString()))) {
                count = video.getViewCountString();
            } else if (video.getViewCount() > 0) {
                count = String.format("%s %s",
                        AppUtils.formatCount(video.getViewCount(), 0),
                        video.isLive() ? liveLabel : defaultLabel);
            }

            durationView.setText(count);
            setVisibilityIfChanged(durationView, StringUtils.isEmpty(count) ? View.GONE : View.VISIBLE);
        }

        if (viewCountView != null) {
            viewCountView.setText(AppUtils.formatDuration(video.getDuration()));
            // Duration is shown only for videos that are not live and have a positive length, so a
            // live video or a length of 0 hides it.
            viewCountView.setVisibility(!video.isLive() && video.getDuration() > 0 ? View.VISIBLE : View.GONE);
        }

        if (liveView != null) {
            liveView.setVisibility(video.isLive() ? View.VISIBLE : View.GONE);
        }

        if (null != favoriteButton) {
            // The favorite tint switches between accentColor while enabled and the fixed value -1
            // otherwise.
            TintUtils.tint(favoriteButton,
                    preferences.isEnabled() ? accentColor : -1);
        }

        if (null != liveContainer) {
            liveContainer.setVisibility(preferences.isEnabled() ? View.VISIBLE : View.GONE);
        }

        if (null != liveBadge) {
            liveBadge.setVisibility(video.isVerified() ? View.VISIBLE : View.GONE);
        }

        // The footer is hidden whenever isVibrate is set; the thumbnail branch below may set its
        // visibility again.
        if (footerView != null) {
            if (preferences.isVibrate()) {
                footerView.setVisibility(View.GONE);
            } else {
                footerView.setVisibility(View.VISIBLE);
            }
        }

        // With an empty high-res URL no thumbnail work is done, so the image view keeps whatever
        // it showed last.
        if (!StringUtils.isEmpty(video.getThumbnailHighResUrl())) {
            if (thumbnail != null) {
                // Preview thumbnail needs both a loadable preview URL and the footer view; otherwise the medium-res thumbnail is shown.
                if (app.util2.AppUtils.shouldLoadImage(itemView.getContext(), video.getPreviewThumbnail()) && footerView != null) {
                    if (preferences.isVibrate()) {
                        footerView.setVisibility(View.GONE);
                    } else {
                        footerView.setVisibility(View.VISIBLE);
                    }

                    // The preview loads only when isMuted holds and, beyond that, isVibrate is off
                    // or the preview URL differs from lastThumbnail; isSound decides whether
                    // resolveThumbnailUrl rewrites the URL.
                    if (preferences.isMuted() && (!preferences.isVibrate() || !video.getPreviewThumbnail().equals(lastThumbnail))) {
                        Glide.with(thumbnail)
                                .load(resolveThumbnailUrl(preferences.isSound(), video.getPreviewThumbnail()))
                                .apply(requestOptions)
                                .into(thumbnail);
                    }
                } else {
                    if (footerView != null) {
                        footerView.setVisibility(View.GONE);
                    }

                    if (!video.getThumbnailMediumResUrl().equals(lastThumbnail)) {
                        // Recorded before the load, so a later bind of the same item finds a match
                        // and skips the request.
                        lastThumbnail = video.getThumbnailMediumResUrl();

                        Glide.with(thumbnail)
                                .load(video.getThumbnailMediumResUrl())
                                .apply(requestOptions)
                                .into(thumbnail);
                    }
                }
            }
        }

        // Live items lose the favorite and more buttons and the long-click handler; the else
        // branch restores all three because the holder may next show an item that is not live.
        if (video.isLive()) {
            if (null != favoriteButton) {
                favoriteButton.setVisibility(View.GONE);
            }

            if (null != moreButton) {
                moreButton.setVisibility(View.GONE);
            }

            itemView.setOnLongClickListener(null);
        } else {
            if (null != favoriteButton) {
                favoriteButton.setVisibility(View.VISIBLE);
            }

            if (null != moreButton) {
                moreButton.setVisibility(View.VISIBLE);
            }

            itemView.setOnLongClickListener(onLongClickListener);
        }
    }

    @Override
    public void onClick(View view) {
        if (view == itemView) {
            if (listener != null && getAdapterPosition() >= 0) {
                listener.onVideoClick(getAdapterPosition());
            }
        } else {
            // Each child id maps to one listener method; the more button reports itemView as its
            // anchor, while the overflow button reports itself.
            switch (view.getId()) {
                case R.id.to:
                    // A negative getAdapterPosition means the holder has no current adapter
                    // position, as during removal, so the click is dropped.
                    if (listener != null && getAdapterPosition() >= 0) {
                        listener.onFooterClick(getAdapterPosition());
                    }
                    break;
                case R.id.qj:
                    if (listener != null && getAdapterPosition() >= 0) {
                        listener.onOverflowClick(getAdapterPosition(), view);
                    }
                    break;
                case R.id.um:
                    if (listener != null && getAdapterPosition() >= 0) {
                        listener.onMoreClick(getAdapterPosition(), itemView);
                    }
                    break;
                case R.id.wx:
                    if (listener != null && getAdapterPosition() >= 0) {
                        listener.onFavoriteClick(getAdapterPosition());
                    }
                    break;
            }
        }
    }

    public interface VideoListener {
        void onVideoClick(int position);

        void onLongClick2(int position);

        void onOverflowClick(int position, View anchor);

        void onFooterClick(int position);

        void onFavoriteClick(int position);

        void onMoreClick(int position, View anchor);
    }
}
