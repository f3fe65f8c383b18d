/*
 * Binds a video's details row from a PlayerState: the title, a view or watching count, like and
 * dislike counts with tinted icons, repost and watch-later actions, an uploader block with avatar
 * and subscribe button, and an expandable description with release date. The constructor looks up
 * every view, builds the avatar placeholder, registers seven action views for clicks, loads three
 * strings and applies the theme. applyTheme fixes the on and off tint colours that bind later
 * reads. Clicks are routed by view id, each id to one VideoActionListener callback.
 */
package app.switchlist;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dalmera.rubbit.R;
import com.dalmera.rubbit.ui.customvies.subscribe.YTSubscribeButton;

import java.text.NumberFormat;

import app.adapter5.ScreenInfo;

import request.ImageOptions;

import app.media3.Media;

import app.subtitle.model.PlayerState;

import app.channel2.ChannelInfo;

import theming.TextColors;
import theming.ThemeUtils;
import theming.TintUtils;
import app.util2.AppUtils;


public class VideoHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private VideoActionListener listener;
    /**
     * The formatter uses the default locale and formats raw view counts in bind. For example,
     * 1234567 becomes "1,234,567" in an English locale.
     */
    private NumberFormat numberFormat = NumberFormat.getInstance();
    /**
     * Holds the placeholder drawable, a theme attribute colour, that the uploader avatar load
     * starts from.
     */
    private ImageOptions imageOptions;
    private TextView titleView;
    private TextView subtitleView;
    private ImageView expandIcon;
    private View likeView;
    private ImageView likeIcon;
    private TextView likeCountView;
    private View dislikeView;
    private ImageView dislikeIcon;
    private TextView dislikeCountView;
    private View playlistView;
    private ImageView playlistIcon;
    private TextView playlistLabelView;
    private View repostView;
    private ImageView repostIcon;
    private TextView repostCountView;
    private View watchLaterView;
    private ImageView watchLaterIcon;
    private TextView watchLaterLabelView;
    private View uploaderContainer;
    private ImageView uploaderAvatar;
    private TextView uploaderNameView;
    private TextView uploaderFollowersView;
    private View channelView;
    private YTSubscribeButton subscribeButton;
    private View uploaderDivider;
    private TextView releaseDateView;
    private TextView descriptionView;
    private View detailsContainer;
    /**
     * The off tint is applied once to the playlist, repost, expand and watch-later icons. bind
     * also uses it for like and dislike icons the user has not chosen.
     */
    private int textColorOff;
    /**
     * The on tint is theme.rows; bind uses it to mark the user's own like or dislike.
     */
    private int textColorOn;
    private String defaultText;
    private String viewsText;
    private String watchingText;

    public VideoHolder(View view, ScreenInfo theme, VideoActionListener listener) {
        super(view);

        this.listener = listener;

        titleView = view.findViewById(R.id.a11);
        subtitleView = view.findViewById(R.id.a4i);
        expandIcon = view.findViewById(R.id.a4_);

        likeView = view.findViewById(R.id.od);
        likeIcon = view.findViewById(R.id.oa);
        likeCountView = view.findViewById(R.id.oe);

        dislikeView = view.findViewById(R.id.hu);
        dislikeIcon = view.findViewById(R.id.ht);
        dislikeCountView = view.findViewById(R.id.hv);

        playlistView = view.findViewById(R.id.xk);
        playlistIcon = view.findViewById(R.id.xj);
        playlistLabelView = view.findViewById(R.id.xl);

        repostView = view.findViewById(R.id.a4p);
        repostIcon = view.findViewById(R.id.a4o);
        repostCountView = view.findViewById(R.id.a4q);

        watchLaterView = view.findViewById(R.id.ii);
        watchLaterIcon = view.findViewById(R.id.ic);
        watchLaterLabelView = view.findViewById(R.id.ij);

        uploaderContainer = view.findViewById(R.id.q5);
        uploaderAvatar = view.findViewById(R.id.a33);
        uploaderNameView = view.findViewById(R.id.a37);
        uploaderFollowersView = view.findViewById(R.id.a35);
        channelView = view.findViewById(R.id.a34);
        subscribeButton = view.findViewById(R.id.zf);
        uploaderDivider = view.findViewById(R.id.a32);

        releaseDateView = view.findViewById(R.id.gx);
        descriptionView = view.findViewById(R.id.h6);
        detailsContainer = view.findViewById(R.id.h7);

        ColorDrawable backupAvatar = new ColorDrawable(ThemeUtils.resolveAttrColor(view.getContext(), R.attr.gq));
        imageOptions = new ImageOptions().placeholder(backupAvatar);

        likeView.setOnClickListener(this);
        dislikeView.setOnClickListener(this);
        playlistView.setOnClickListener(this);
        watchLaterView.setOnClickListener(this);
        repostView.setOnClickListener(this);
        expandIcon.setOnClickListener(this);
        channelView.setOnClickListener(this);

        viewsText = view.getContext().getString(R.string.u5);
        watchingText = view.getContext().getString(R.string.uf);
        defaultText = view.getContext().getString(R.string.rz);

        applyTheme(theme);
    }

    /**
     * The off colour starts as a fixed opaque colour and is replaced by TextColors only when the
     * theme is enabled, which passes the negated flag. The four action icons are tinted here once;
     * like and dislike icons are tinted again on every bind.
     */
    private void applyTheme(ScreenInfo theme) {
        textColorOn = theme.rows;
        textColorOff = 0xff434343;

        if (theme.enabled) {
            textColorOff = TextColors.forTheme(itemView.getContext(), !theme.enabled);
        }

        TintUtils.setTint(playlistIcon, textColorOff);
        TintUtils.setTint(repostIcon, textColorOff);
        TintUtils.setTint(expandIcon, textColorOff);
        TintUtils.setTint(watchLaterIcon, textColorOff);
        descriptionView.setLinkTextColor(theme.rows);
    }

    /**
     * Sets the text first, then uses GONE when AppUtils.StringUtils.isEmpty reports the text
     * empty, so an empty field takes no layout space.
     */
    private void setTextOrHide(TextView textView, String text) {
        textView.setText(text);
        boolean visibility = AppUtils.StringUtils.isEmpty(text);
        int result = visibility ? View.GONE : View.VISIBLE;
        textView.setVisibility(result);
    }

    /**
     * A null varargs array is ignored, but null entries inside it are not checked.
     */
    private void setVisibilityAll(int visibility, View... args) {
        if (args != null) {
            for (View arg : args) {
                arg.setVisibility(visibility);
            }
        }
    }

    public void bind(PlayerState state) {
        Media video = state.getSource();
        setTextOrHide(titleView, video.getTitle());
        String str = "";

        boolean bVisible;
        // A preformatted count string wins. Otherwise a positive numeric count is formatted and
        // paired with the watching label for live videos or the views label otherwise. For
        // example, 1500 on a live video gives "1,500 " followed by watchingText. With neither, str
        // stays empty and the subtitle hides.
        if (!AppUtils.StringUtils.isEmpty(video.getViewCountString())) {
            str = video.getViewCountString();
        } else if (video.getViewCount() > 0) {
            String format = "%s %s";
            String number = numberFormat.format(video.getViewCount());
            str = String.format(format, number, video.isLive() ? watchingText : viewsText);
        }

        setTextOrHide(subtitleView, str);

        //likes
        if (state.isEnabled()) {
            likeView.setClickable(true);
            setVisibilityAll(View.VISIBLE, likeIcon, likeCountView, likeView);
        } else {
            likeView.setClickable(false);

            if (video.getLikeCount() > 0 || !AppUtils.StringUtils.isEmpty(video.getLikeCountString())) {
                bVisible = true;
            } else {
                bVisible = false;
            }

            setVisibilityAll(bVisible ? View.VISIBLE : View.GONE, likeIcon, likeCountView, likeView);
        }

        // The count text is set even when the like group was just hidden. The string form wins
        // over formatting the number.
        if (!AppUtils.StringUtils.isEmpty(video.getLikeCountString())) {
            str = video.getLikeCountString();
        } else {
            str = AppUtils.formatCount(video.getLikeCount(), 0);
        }

        likeCountView.setText(str);

        // Dislikes follow the same rule as likes, but driven by isVisible. A single visibility
        // flag is computed for both branches and applied after them.
        if (state.isVisible()) {
            dislikeView.setClickable(true);
            bVisible = true;
        } else {
            dislikeView.setClickable(false);
            bVisible = false;
            if (video.getDislikeCount() > 0 || !AppUtils.StringUtils.isEmpty(video.getDislikeCountString())) {
                bVisible = true;
            }
        }

        setVisibilityAll(bVisible ? View.VISIBLE : View.GONE, dislikeIcon, dislikeCountView, dislikeView);

        if (!AppUtils.StringUtils.isEmpty(video.getDislikeCountString())) {
            str = video.getDislikeCountString();
        } else {
            str = AppUtils.formatCount(video.getDislikeCount(), 0);
        }

        dislikeCountView.setText(str);
        // The like and dislike tints are recomputed on every bind, so a recycled row never keeps
        // the previous video's choice.
        TintUtils.setTint(likeIcon, video.isLiked() ? textColorOn : textColorOff);
        TintUtils.setTint(dislikeIcon, video.isDisliked() ? textColorOn : textColorOff);

        // The repost group's visibility depends only on isReady.
        if (state.isReady()) {
            bVisible = true;
        } else {
            bVisible = false;
        }

        setVisibilityAll(bVisible ? View.VISIBLE : View.GONE, repostIcon, repostCountView, repostView);

        // Watch later is hidden for live videos and shown for all others.
        if (video.isLive()) {
            bVisible = false;
        } else {
            bVisible = true;
        }

        setVisibilityAll(bVisible ? View.VISIBLE : View.GONE, watchLaterIcon, watchLaterLabelView, watchLaterView);

        // An empty uploader name hides the whole uploader block, including its divider. The
        // divider's visibility is read again further down when deciding on the details container.
        if (AppUtils.StringUtils.isEmpty(video.getUploaderName())) {
            setVisibilityAll(View.GONE, uploaderContainer, channelView, uploaderAvatar, uploaderNameView,
                    uploaderFollowersView, subscribeButton, uploaderDivider);
        } else {
            setVisibilityAll(View.VISIBLE, uploaderContainer, uploaderDivider);
            setTextOrHide(uploaderNameView, video.getUploaderName());

            if (AppUtils.StringUtils.isEmpty(video.getUploaderImageUrl())) {
                uploaderAvatar.setVisibility(View.GONE);
            } else {
                uploaderAvatar.setVisibility(View.VISIBLE);
                Glide.with(uploaderAvatar).load(video.getUploaderImageUrl())
                        .apply(imageOptions.clone().circleCrop()).into(uploaderAvatar);
            }

            // Follower text is cleared and hidden on every bind; follower counts go to the
            // subscribe button instead.
            setTextOrHide(uploaderFollowersView, null);

            // Subscribing needs both the channel's page and its subscribe data. Without either, the
            // button is hidden.
            if (!AppUtils.StringUtils.isEmpty(video.getUploaderUrl()) && !AppUtils.StringUtils.isEmpty(video.getUploaderSubscribeData())) {
                // The subscribe data is parsed as JSON into a ChannelInfo, and the uploader URL is
                // stored as its description. The button is then bound with the follow state, the
                // numeric follower count and the count string.
                ChannelInfo request = new ChannelInfo(AppUtils.JsonUtils.parseObject(video.getUploaderSubscribeData()));
                request.setDescription(video.getUploaderUrl());
                subscribeButton.bind(video.isUploaderFollowed(), video.getUploaderFollowersCount(), video.getUploaderFollowersCountString(), request);
            } else {
                subscribeButton.setVisibility(View.GONE);
            }
        }

        // With neither a description nor a release date, the expand icon and all detail views
        // hide. Otherwise the icon shows, and isLoading chooses between expanded (icon turned 180
        // degrees, details shown) and collapsed (icon at 0, details hidden).
        if (AppUtils.StringUtils.isEmpty(video.getDescription()) && AppUtils.StringUtils.isEmpty(video.getReleaseDate())) {
            setVisibilityAll(View.GONE, expandIcon, releaseDateView, descriptionView, detailsContainer);
        } else {
            expandIcon.setVisibility(View.VISIBLE);

            if (state.isLoading()) {
                expandIcon.setRotation(180F);
                setTextOrHide(releaseDateView, video.getReleaseDate());
                setTextOrHide(descriptionView, video.getDescription());
                detailsContainer.setVisibility(View.VISIBLE);
            } else {
                expandIcon.setRotation(0F);
                setVisibilityAll(View.GONE, descriptionView, releaseDateView, detailsContainer);
            }
        }

        // Show the details container when neither it nor the uploader divider is visible
        if ((detailsContainer.getVisibility() == View.GONE) && (uploaderDivider.getVisibility() == View.GONE)) {
            // For example, with no uploader name and a collapsed description, the container ends
            // up visible while its description and date views stay hidden.
            detailsContainer.setVisibility(View.VISIBLE);
        }

        // Runs on every bind, after any new description text above. It runs even when the
        // description view is hidden.
        AppUtils.linkifyText(descriptionView, 1);

        // The channel view's visibility and clickability follow the video's web page URL, not the
        // uploader URL.
        if (!AppUtils.StringUtils.isEmpty(video.getWebPageUrl())) {
            channelView.setVisibility(View.VISIBLE);
            channelView.setClickable(true);
        } else {
            channelView.setVisibility(View.GONE);
            channelView.setClickable(false);
        }
    }

    @Override
    public void onClick(View view) {
        // Each action id maps to one callback, and a click is ignored while the listener is null.
        // Any other id does nothing.
        switch (view.getId()) {
            case R.id.ii:
                if (this.listener != null) {
                    this.listener.onWatchLaterClick();
                }
                return;
            case R.id.od:
                if (this.listener != null) {
                    this.listener.onLikeClick();
                }
                return;
            case R.id.a4p:
                if (this.listener != null) {
                    this.listener.onRepostClick();
                }
                return;
            case R.id.hu:
                if (this.listener != null) {
                    this.listener.onDislikeClick();
                }
                return;
            case R.id.xk:
                if (this.listener != null) {
                    this.listener.onPlaylistClick();
                }
                return;
            case R.id.a4_:
                if (this.listener != null) {
                    this.listener.onExpandClick();
                }
                return;
            case R.id.a34:
                if (this.listener != null) {
                    this.listener.onChannelClick();
                }
                return;
        }
    }

    /**
     * None of the callbacks carries arguments, so the receiver must already know which video this
     * row shows.
     */
    public interface VideoActionListener {
        void onChannelClick();

        void onDislikeClick();

        void onExpandClick();

        void onLikeClick();

        void onPlaylistClick();

        void onRepostClick();

        void onWatchLaterClick();
    }
}
