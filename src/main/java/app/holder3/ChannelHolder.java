/*
 * Renders a channel row from a Channel: avatar image, title, an uploads line, a followers line
 * and, when subscribe data is present, a subscribe button that takes the followers line's place.
 * Texts use supplied strings where they exist and otherwise fall back to locally formatted numbers
 * with a localized suffix. Clicks on the row and on its menu button go to a ChannelListener with
 * the current adapter position.
 */
package app.holder3;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dalmera.rubbit.R;
import com.dalmera.rubbit.ui.customvies.subscribe.YTSubscribeButton;

import java.text.NumberFormat;

import request.ImageOptions;

import app.util2.AppUtils.StringUtils;
import app.util2.AppUtils.JsonUtils;

import app.channel2.ChannelInfo;

import app.media3.Channel;

import app.adapter5.ScreenInfo;

import theming.ThemeUtils;
import theming.TintUtils;

public class ChannelHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private ImageView thumbnail;
    private TextView titleView;
    private TextView subtitleView;
    private YTSubscribeButton subscribeButton;
    private TextView infoView;
    private ImageView menuButton;

    private ChannelListener listener;
    private ImageOptions requestOptions;
    /**
     * Default-locale NumberFormat, so digit grouping follows the device locale; e.g. 1200 may show
     * as "1,200".
     */
    private NumberFormat numberFormat = NumberFormat.getInstance();

    public ChannelHolder(View v, ScreenInfo config, ChannelListener messageListener) {
        super(v);

        titleView = v.findViewById(R.id.a11);
        subtitleView = v.findViewById(R.id.a3s);
        infoView = v.findViewById(R.id.zg);
        subscribeButton = v.findViewById(R.id.zf);
        menuButton = v.findViewById(R.id.qj);
        thumbnail = v.findViewById(R.id.n5);

        final ColorDrawable colorDrawable = new ColorDrawable(ThemeUtils.getThemeColor(v.getContext(), R.attr.gr));
        // Built once per holder and applied to every load in bind, showing the theme color while
        // the image loads.
        this.requestOptions = new ImageOptions().placeholder(colorDrawable).build();

        this.listener = messageListener;

        itemView.setOnClickListener(this);
        menuButton.setOnClickListener(this);

        applyTheme(config);
    }

    private void applyTheme(ScreenInfo config) {
        TintUtils.tint(menuButton, config.enabled ? -2763307 : -11184811);
    }

    public void bind(Channel channelInfoItem) {
        Glide.with(thumbnail)
                .load(channelInfoItem.getThumbnailHighResUrl())
                .apply(requestOptions)
                .into(thumbnail);

        titleView.setText(channelInfoItem.getTitle());

        String videos;
        // When the medium-res thumbnail URL is empty, the uploads text is built locally: a count
        // above 1 takes R.string.ty and any other count takes R.string.tq, so 5 gives "5 " plus ty
        // and 1 gives "1 " plus tq. Otherwise the supplied uploads string is used as it is.
        if (StringUtils.isEmpty(channelInfoItem.getThumbnailMediumResUrl())) {
            videos = numberFormat.format(channelInfoItem.getMediaUploadsCount()) + " " + itemView.getContext().getResources().getString(
                    channelInfoItem.getMediaUploadsCount() > 1 ? R.string.ty : R.string.tq);
        } else {
            videos = channelInfoItem.getMediaUploadsCountString();
        }

        subtitleView.setText(videos);
        // The locally built text always holds at least a digit and a space, so only an empty
        // supplied string hides the subtitle.
        subtitleView.setVisibility(StringUtils.isEmpty(videos) ? View.GONE : View.VISIBLE);

        String followers;
        // When the supplied followers string is empty, the formatted numeric count plus
        // R.string.rz is used instead.
        if (StringUtils.isEmpty(channelInfoItem.getFollowersCountString())) {
            followers = numberFormat.format(channelInfoItem.getFollowersCount()) + " " + itemView.getContext().getString(R.string.rz);
        } else {
            followers = channelInfoItem.getFollowersCountString();
        }

        infoView.setText(followers);

        // Exactly one of the subscribe button and the followers text is shown, and both
        // visibilities are set on every bind because holders are reused.
        if (StringUtils.isEmpty(channelInfoItem.getSubscribeData())) {
            subscribeButton.setVisibility(View.GONE);
            infoView.setVisibility(View.VISIBLE);
        } else {
            subscribeButton.setVisibility(View.VISIBLE);

            // The subscribe data is parsed as JSON into a ChannelInfo, whose description is set to
            // the channel web page URL before the button gets it along with the followed flag and
            // both forms of the follower count.
            final ChannelInfo channelInfo = new ChannelInfo(JsonUtils.parseObject(channelInfoItem.getSubscribeData()));
            channelInfo.setDescription(channelInfoItem.getWebPageUrl());

            subscribeButton.bind(channelInfoItem.isFollowed(),
                    channelInfoItem.getFollowersCount(),
                    channelInfoItem.getFollowersCountString(),
                    channelInfo);

            infoView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        // Clicks are dropped when there is no listener or when getAdapterPosition() is negative.
        if (view.equals(itemView)) {
            if (listener != null && getAdapterPosition() >= 0) {
                listener.onItemClick(getAdapterPosition());
            }
        } else {
            // Only the menu button is matched by id, so clicks on other child views are ignored.
            switch (view.getId()) {
                case R.id.qj:
                    if (listener != null && getAdapterPosition() >= 0) {
                        listener.onMenuClick(getAdapterPosition(), view);
                    }
                    break;
            }
        }
    }

    public interface ChannelListener {
        void onItemClick(int position);

        void onMenuClick(int position, View anchor);
    }
}
