/*
 * Renders one comment row in a RecyclerView and forwards taps on its parts to an
 * ArticleClickListener, keyed by adapter position. The constructor looks up the child views, makes
 * itself the click handler for eight of them, and applies theme colors once from ScreenInfo. bind
 * then fills text, avatar and visibility from a Comment each time the row is reused. When the
 * reply author's name appears in the comment text, that match becomes a colored clickable span
 * reported through onTitleSpanClick. The like and dislike icons take the highlight color while the
 * comment is liked or disliked.
 */
package app.list2;

import android.graphics.drawable.ColorDrawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dalmera.rubbit.R;

import request.ImageOptions;


import app.adapter5.ScreenInfo;

import app.comments.model.Comment;

import theming.TextColors;
import theming.ThemeUtils;
import theming.TintUtils;
import app.util2.AppUtils;

public class ArticleViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private TextView infoView;
    private TextView detailView;
    private TextView titleView;
    private TextView badgeView;
    private TextView timeView;
    private TextView countView;
    private ImageView topIcon;
    private ImageView leftIcon;
    private ImageView iconView;
    private ImageView rightIcon;
    private ImageView bottomIcon;
    private ImageView coverImage;
    /**
     * Default icon tint, set once by applyTheme.
     */
    private int normalColor;
    /**
     * Tint for the top or left icon while its liked or disliked state is active; taken from
     * ScreenInfo.rows.
     */
    private int highlightColor;

    /**
     * Kept for bind, which reads rows again as the color of the reply-author span.
     */
    private ScreenInfo options;
    private ArticleClickListener clickListener;
    /**
     * Glide request options whose placeholder is a theme color drawable, shown while the avatar
     * loads.
     */
    private ImageOptions placeholder;

    public ArticleViewHolder(View itemView, ScreenInfo options, ArticleClickListener listener) {
        super(itemView);
        coverImage = itemView.findViewById(R.id.n5);
        infoView = itemView.findViewById(R.id.cq);
        detailView = itemView.findViewById(R.id.a10);
        titleView = itemView.findViewById(R.id.a0f);
        badgeView = itemView.findViewById(R.id.v4);
        countView = itemView.findViewById(R.id.a4n);
        topIcon = itemView.findViewById(R.id.o_);
        leftIcon = itemView.findViewById(R.id.hs);
        rightIcon = itemView.findViewById(R.id.j2);
        bottomIcon = itemView.findViewById(R.id.h4);
        timeView = itemView.findViewById(R.id.a4d);
        iconView = itemView.findViewById(R.id.icon);
        infoView.setOnClickListener(this);
        coverImage.setOnClickListener(this);
        badgeView.setOnClickListener(this);
        topIcon.setOnClickListener(this);
        leftIcon.setOnClickListener(this);
        timeView.setOnClickListener(this);
        rightIcon.setOnClickListener(this);
        bottomIcon.setOnClickListener(this);
        clickListener = listener;
        // applyTheme reads only its parameter, so it can run before options is stored; bind needs
        // options set by the end of the constructor.
        applyTheme(options);
        this.options = options;
    }


    private void applyTheme(ScreenInfo theme) {
        // On the enabled branch !theme.enabled is false, so the text color lookup always gets
        // false; when disabled a fixed ARGB constant is used instead.
        normalColor = theme.enabled ? TextColors.getTextColor(itemView.getContext(), !theme.enabled) : 0xff434343;
        highlightColor = theme.rows;
        // Only these three icons are tinted once here; the top and left icons get their tint per
        // comment in updateIcons.
        TintUtils.applyTint(iconView, normalColor);
        TintUtils.applyTint(bottomIcon, normalColor);
        TintUtils.applyTint(rightIcon, normalColor);
        // Taken from a theme attribute, so the placeholder follows the theme of the item's
        // context.
        int color = ThemeUtils.resolveAttrColor(itemView.getContext(), R.attr.go);
        placeholder = new ImageOptions().placeholder(new ColorDrawable(color));
    }

    // Makes the first case-insensitive match of the keyword clickable and colored
    private void highlightTitle(Comment comment, String text, String keyword, int color) {
        // TextUtils.isEmpty covers both null and "", so a comment with no reply author gets plain
        // text and no span.
        if (TextUtils.isEmpty(keyword)) {
            titleView.setText(text);
            return;
        } else {
            SpannableStringBuilder builder = new SpannableStringBuilder();
            builder.append(text);
            // Reads the adapter position when tapped rather than when bound, so the reported row
            // stays right after items shift.
            ClickableSpan span = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if (clickListener != null) {
                        clickListener.onTitleSpanClick(getAdapterPosition());
                    }
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    // Keeps the link color but drops the underline a ClickableSpan draws by
                    // default.
                    ds.setColor(ds.linkColor);
                    ds.setUnderlineText(false);
                }
            };
            // Both strings are lower-cased so case is ignored; for text "Hi Bob" and keyword
            // "bob", start is 3 and end is 6, covering "Bob".
            int start = text.toLowerCase().indexOf((keyword).toLowerCase());
            // Keyword not in the text: plain text is shown and the builder is dropped.
            if (start < 0) {
                titleView.setText(text);
                return;
            }
            int end = start + keyword.length();
            builder.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            titleView.setText(builder);

            // The color span covers the same range as the clickable span; LinkMovementMethod is
            // what routes taps on the span to its onClick, and the last setText hands the view the
            // builder carrying both spans.
            ForegroundColorSpan foregroundColorSpan1 = new ForegroundColorSpan(color);
            builder.setSpan(foregroundColorSpan1, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            titleView.setMovementMethod(LinkMovementMethod.getInstance());
            titleView.setText(builder);
        }
    }

    /**
     * Must run on every bind, since a recycled row otherwise keeps the tint of the comment it
     * showed before.
     */
    private void updateIcons(Comment comment) {
        TintUtils.applyTint(topIcon, comment.isLiked() ? highlightColor : normalColor);
        TintUtils.applyTint(leftIcon, comment.isDisliked() ? highlightColor : normalColor);
    }


    /**
     * Every view's visibility is set on each path, so a recycled holder carries nothing over from
     * an earlier comment. showDetails hides the badge, replies text and icon whatever the comment
     * holds.
     */
    public void bind(Comment comment, boolean showDetails) {
        // Plain text first; highlightTitle replaces it when the reply author name is found.
        titleView.setText(comment.getText());
        highlightTitle(comment, comment.getText(), comment.getReplyAuthorName(), options.rows);
        Glide.with(coverImage).load(comment.getAuthorThumbnail()).apply(placeholder).into(coverImage);
        infoView.setText(comment.getAuthorName());
        detailView.setText(comment.getPublishedTimeText());
        countView.setText(String.valueOf(comment.getLikeCount()));
        // Uses string u4 for a count of 0 or 1 and u3 above that, both formatted with the count;
        // e.g. 5 replies picks u3.
        timeView.setText(itemView.getContext().getString(comment.getRepliesCount() <= 1 ? R.string.u4 : R.string.u3, comment.getRepliesCount()));
        if (showDetails) {
            badgeView.setVisibility(View.GONE);
            timeView.setVisibility(View.GONE);
            iconView.setVisibility(View.GONE);
        } else {
            badgeView.setVisibility(AppUtils.StringUtils.isEmpty(comment.getCreateReplyParams()) ? View.GONE : View.VISIBLE);
            // Shown only when replies data exists and the count is non-zero; a count of 0 hides it
            // even when data is present.
            timeView.setVisibility(AppUtils.StringUtils.isEmpty(comment.getRepliesData()) || comment.getRepliesCount() == 0 ? View.GONE : View.VISIBLE);
            // Copies timeView's visibility, so it must come after the line above.
            iconView.setVisibility(timeView.getVisibility());
        }
        // The top and left icons show only as a pair, and only when like, dislike and indifferent
        // action data are all non-empty; any one missing hides both.
        if (AppUtils.StringUtils.isEmpty(comment.getLikeActionData())) {
            topIcon.setVisibility(View.GONE);
            leftIcon.setVisibility(View.GONE);
        } else if (!AppUtils.StringUtils.isEmpty(comment.getDislikeActionData()) && !AppUtils.StringUtils.isEmpty(comment.getIndifferentActionData())) {
            topIcon.setVisibility(View.VISIBLE);
            leftIcon.setVisibility(View.VISIBLE);
        } else {
            topIcon.setVisibility(View.GONE);
            leftIcon.setVisibility(View.GONE);
        }
        rightIcon.setVisibility(AppUtils.StringUtils.isEmpty(comment.getEditActionData()) ? View.GONE : View.VISIBLE);
        bottomIcon.setVisibility(AppUtils.StringUtils.isEmpty(comment.getDeleteActionData()) ? View.GONE : View.VISIBLE);
        // Runs after the span setup, so it works on the text highlightTitle left in the view.
        AppUtils.linkifyText(titleView, 15);
        updateIcons(comment);
    }


    @Override
    public void onClick(View view) {
        // A negative position means the holder is not tied to adapter data, and the tap is
        // dropped.
        int position = getAdapterPosition();
        if (clickListener != null && position >= 0) {
            // The cover image and the info text both report onTitleClick; any id not listed is
            // ignored.
            switch (view.getId()) {
                case R.id.n5:
                    clickListener.onTitleClick(position);
                    break;
                case R.id.o_:
                    clickListener.onTopIconClick(position);
                    break;
                case R.id.hs:
                    clickListener.onLeftIconClick(position);
                    break;
                case R.id.j2:
                    clickListener.onRightIconClick(position);
                    break;
                case R.id.h4:
                    clickListener.onBottomIconClick(position);
                    break;
                case R.id.cq:
                    clickListener.onTitleClick(position);
                    break;
                case R.id.a4d:
                    clickListener.onTimeClick(position);
                    break;
                case R.id.v4:
                    clickListener.onBadgeClick(position);
                    break;
            }
        }
    }

    /**
     * Each callback gets the adapter position of the tapped row, never a negative one when it
     * comes from onClick.
     */
    public interface ArticleClickListener {
        void onRightIconClick(int index);

        void onTopIconClick(int index);

        void onLeftIconClick(int index);

        void onBottomIconClick(int index);

        void onTitleClick(int index);

        void onTimeClick(int index);

        void onBadgeClick(int index);


        /**
         * Called from the clickable reply-author span in the title, with the position read at tap
         * time.
         */
        void onTitleSpanClick(int adapterPosition);
    }
}
