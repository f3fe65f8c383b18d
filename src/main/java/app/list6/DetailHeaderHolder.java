/*
 * Fills a detail header from a ResultHolder: avatar, subscribe button, follower count, a linkified
 * description, three label/value rows and a row of tag chips created at runtime. Theme colors for
 * the labels are applied once in the constructor. The tag chips are torn down and rebuilt on every
 * bind, so recycled holders show only the current item's tags. A tag click opens its link only
 * when the view's context is a MainView, and clicks on R.id.xf go to the optional listener.
 */
package app.list6;

import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dalmera.rubbit.R;
import com.dalmera.rubbit.ui.customvies.subscribe.YTSubscribeButton;

import java.text.NumberFormat;
import java.util.List;

import request.ImageOptions;


import app.adapter5.ScreenInfo;

import app.channel.ChannelInfo;


import app.feed.TextLink;

import app.media3.Channel;
import app.media3.KeyValue;

import app.main.contract.MainView;

import app.captions.UrlLinkMovementMethod;

import util.StringUtils;

import model2.ResultHolder;

import theming.ColorUtils;
import theming.ThemeUtils;
import theming.TintUtils;
import app.util2.AppUtils;

public class DetailHeaderHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private NumberFormat numberFormat = NumberFormat.getInstance();
    private OnActionClickListener listener;
    private ImageView avatar;
    private YTSubscribeButton subscribeButton;
    private TextView viewCount;
    private TextView description;
    private View divider;
    private ImageOptions imageOptions;
    private TextView ownerName;
    private TextView ownerDetail;
    private TextView thirdName;
    private TextView thirdDetail;
    private TextView secondName;
    private TextView secondDetail;
    private LinearLayout tagContainer;
    /**
     * Kept because addTags, which runs on every bind, reads theme.rows to pick a contrasting chip
     * text color.
     */
    private ScreenInfo theme;

    public DetailHeaderHolder(View itemView, ScreenInfo theme, OnActionClickListener listener) {
        super(itemView);
        this.listener = listener;
        this.theme = theme;
        avatar = itemView.findViewById(R.id.a0x);
        // Built once here and reused unchanged for every avatar load in bind.
        imageOptions = new ImageOptions().
                placeholder(new ColorDrawable(ThemeUtils.getThemeColor(itemView.getContext(), R.attr.e8))).
                build();
        viewCount = itemView.findViewById(R.id.zg);

        description = itemView.findViewById(R.id.h6);
        ownerName = itemView.findViewById(R.id.ze);
        ownerDetail = itemView.findViewById(R.id.zc);
        thirdName = itemView.findViewById(R.id.a4k);
        thirdDetail = itemView.findViewById(R.id.a4i);

        secondName = itemView.findViewById(R.id.nw);
        secondDetail = itemView.findViewById(R.id.nx);
        tagContainer = itemView.findViewById(R.id.om);
        subscribeButton = itemView.findViewById(R.id.zf);
        divider = itemView.findViewById(R.id.x3);
        itemView.findViewById(R.id.xf).setOnClickListener(this);
        applyTheme(theme);
    }

    private void applyTheme(ScreenInfo theme) {
        // theme.rows colors the three row labels, the extra label at R.id.op and the description's
        // link color.
        ownerName.setTextColor(theme.rows);
        thirdName.setTextColor(theme.rows);
        secondName.setTextColor(theme.rows);
        ((TextView) itemView.findViewById(R.id.op)).setTextColor(theme.rows);
        TintUtils.tintImage((ImageView) itemView.findViewById(R.id.xf), ColorUtils.isLightColor(ThemeUtils.getThemeColor(itemView.getContext(), R.attr.gq)) ? 0xFF515151 : 0xFFFBFBFB);
        description.setLinkTextColor(theme.rows);
    }

    private void addTags(List<TextLink> tags) {
        // Clearing first keeps chips from a previous bind from piling up. A null list leaves the
        // container empty.
        tagContainer.removeAllViews();
        if (tags != null) {
            for (TextLink tag : tags) {
                TextView view = new TextView(itemView.getContext());
                LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // dpToPx converts to pixels for the display: 5dp top margin, then 7dp horizontal
                // and 4dp vertical padding below.
                layoutParams2.topMargin = AppUtils.DisplayUtils.dpToPx(5.0F);
                view.setLayoutParams(layoutParams2);
                view.setPadding(AppUtils.DisplayUtils.dpToPx(7.0F), AppUtils.DisplayUtils.dpToPx(4.0F), AppUtils.DisplayUtils.dpToPx(7.0F), AppUtils.DisplayUtils.dpToPx(4.0F));
                view.setTextColor(ColorUtils.contrastColor(theme.rows));
                view.setText(tag.getText());
                // The lambda captures this chip's own TextLink, so each chip opens its own link.
                view.setOnClickListener(v -> onTagClicked(tag, v));
                view.setBackground(ThemeUtils.getThemeDrawable(itemView.getContext(), R.attr.s8));
                view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
                tagContainer.addView(view);
            }
        }
    }

    private String getString2(int id) {
        return itemView.getContext().getString(id);
    }

    /**
     * Static because it needs only the tag and the clicked view. An empty link does nothing, and
     * so does a context that is not a MainView.
     */
    private static void onTagClicked(TextLink tagData, View btn) {
        if (AppUtils.StringUtils.isEmpty(tagData.getLink()))
            return;
        if (btn.getContext() != null && btn.getContext() instanceof MainView)
            UrlLinkMovementMethod.handleUrl(tagData.getLink(), btn.getContext(), (MainView) btn.getContext());
    }

    public void bind(ResultHolder holder) {
        ChannelInfo info = holder.getTab();
        Channel source = holder.getDataSource();
        Glide.with(avatar).load(source.getThumbnailLowResUrl()).apply(imageOptions).into(avatar);
        // The subscribe button gets a channel2.ChannelInfo built from the parsed subscribe JSON,
        // with its description replaced by the web page URL.
        app.channel2.ChannelInfo ch = new app.channel2.ChannelInfo(AppUtils.JsonUtils.parseObject(source.getSubscribeData()));
        ch.setDescription(source.getWebPageUrl());

        subscribeButton.bind(source.isFollowed(), source.getFollowersCount(), source.getFollowersCountString(), ch);
        // A non-empty follower-count string wins; otherwise the numeric count is locale-formatted
        // and followed by the R.string.rz text.
        viewCount.setText(!AppUtils.StringUtils.isEmpty(source.getFollowersCountString()) ? source.getFollowersCountString() :
                numberFormat.format(source.getFollowersCount()) + " " + itemView.getContext().getString(R.string.rz)
        );

        // The count is hidden when the subscribe button is showing, or when the count is 0 and its
        // string is empty. This must follow subscribeButton.bind, which sets that visibility.
        if (subscribeButton.getVisibility() == View.VISIBLE || (source.getFollowersCount() == 0 && AppUtils.StringUtils.isEmpty(source.getFollowersCountString())))
            viewCount.setVisibility(View.GONE);
        else viewCount.setVisibility(View.VISIBLE);
        description.setText(info.getAbout());
        // The description and its divider are shown or hidden together, so an empty about text
        // leaves no stray divider.
        if (AppUtils.StringUtils.isEmpty(info.getAbout())) {
            description.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
        } else {
            description.setVisibility(View.VISIBLE);
            divider.setVisibility(View.VISIBLE);
        }
        // Each row follows the same rule. A null KeyValue gives the row's default label string and
        // "--"; otherwise the trimmed key goes through StringUtils.capitalize, and the trimmed
        // value is shown.
        KeyValue views = info.getSubscribersCount();
        ownerName.setText(views == null ? getString2(R.string.rz) : StringUtils.capitalize(views.getKey().trim()));
        ownerDetail.setText(views == null ? "--" : views.getValue().trim());

        // The same variable is reused in turn for the subscriber, joined and view-count pairs,
        // filling the owner, second and third rows.
        views = info.getJoinedData();
        secondName.setText(views == null ? getString2(R.string.j2) : StringUtils.capitalize(views.getKey().trim()));
        secondDetail.setText(views == null ? "--" : views.getValue().trim());

        views = info.getViewCount();
        thirdName.setText(views == null ? getString2(R.string.tx) : StringUtils.capitalize(views.getKey().trim()));
        thirdDetail.setText(views != null ? views.getValue().trim() : "--");
        addTags(info.getExternalLinks());

        // Runs after setText, since it works on whatever text the description holds at this point.
        AppUtils.linkifyText(description, 1);
    }

    @Override
    public void onClick(View v) {
        // Only R.id.xf is registered; with a null listener the click is ignored.
        switch (v.getId()) {
            case R.id.xf:
                if (listener != null) listener.onAction(v);
                break;
        }
    }

    public interface OnActionClickListener {
        void onAction(View v);
    }
}
