/*
 * Extends VideoHolder for a video row. It turns the base class's VideoListener callbacks into
 * calls on an ItemActions through an inner adapter, and fills extra views: the uploader image, up
 * to three text lines and a badge. The constructor passes null as the base listener, then puts the
 * adapter into the inherited listener field. A click on the uploader image starts playback of that
 * position.
 */
package app.list6;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dalmera.rubbit.R;

import request.ImageOptions;


import app.adapter5.ScreenInfo;

import app.media3.Media;

import app.message.ChannelSettings;

import app.holder3.VideoHolder;

import theming.ThemeUtils;
import app.util2.AppUtils;

public class ItemHolder extends VideoHolder {
    private ImageView thumbnail2;
    private TextView titleView2;
    private TextView subtitleView2;
    private View anchor;
    private ItemActions actions;
    /**
     * Created at field initialization, so it already exists when the constructor stores it in the
     * inherited listener field.
     */
    private VideoListener adapterListener = new VideoListenerImpl();
    private ImageOptions imageOptions;
    private TextView extraView;
    protected View badge;

    public ItemHolder(View itemView, ScreenInfo theme, ItemActions listener) {
        // A null listener goes to the base constructor, and the next line replaces the inherited
        // field with the adapter.
        super(itemView, theme, null);
        this.listener = adapterListener;
        this.actions = listener;
        thumbnail2 = itemView.findViewById(R.id.ew);
        anchor = itemView.findViewById(R.id.a44);
        titleView2 = itemView.findViewById(R.id.eu);
        subtitleView2 = itemView.findViewById(R.id.ey);
        extraView = itemView.findViewById(R.id.ev);
        badge = itemView.findViewById(R.id.a1v);
        thumbnail2.setOnClickListener(this);
        imageOptions = new ImageOptions().placeholder(new ColorDrawable(ThemeUtils.getThemeColor(itemView.getContext(), R.attr.gq)));
        // Resets the inherited text color to the inherited default.
        textColor = defaultColor;
    }

    @Override
    public void bind(ChannelSettings item) {
        // The base bind runs first, and the views below are then filled on top of it.
        super.bind(item);
        // The badge is visible only when getAdapterPosition() returns 0.
        badge.setVisibility(getAdapterPosition() == 0 ? View.VISIBLE : View.GONE);

        Media media = item.getRef().getMedia();
        // Fill the lines in order with uploader, view count and release date, skipping empty ones
        String line1 = AppUtils.StringUtils.isEmpty(media.getUploaderName()) ? null : media.getUploaderName();
        String line2;
        String line3;
        // Example: empty uploader name, view count 1500 and no count string. line2 becomes
        // formatCount(1500, 0) followed by the R.string.u5 text, and is then moved up to line1,
        // leaving line2 null.
        if (media.getViewCount() > 0 || !AppUtils.StringUtils.isEmpty(media.getViewCountString())) {
            line2 = !AppUtils.StringUtils.isEmpty(media.getViewCountString()) ? media.getViewCountString() :
                    AppUtils.formatCount(media.getViewCount(), 0) + " " + itemView.getContext().getString(R.string.u5);
            if (AppUtils.StringUtils.isEmpty(line1)) {
                line1 = line2;
                line2 = null;
            }
        } else line2 = null;
        // The release date takes the first empty slot, so line3 is used only when both line1 and
        // line2 are already filled.
        line3 = null;
        if (!AppUtils.StringUtils.isEmpty(media.getReleaseDate())) {
            if (AppUtils.StringUtils.isEmpty(line1)) line1 = media.getReleaseDate();
            else if (AppUtils.StringUtils.isEmpty(line2))
                line2 = media.getReleaseDate();
            else line3 = media.getReleaseDate();
        }
        titleView2.setText(line1);
        subtitleView2.setText(line2);
        extraView.setText(line3);
        // Empty lines are set to GONE, so the lines that remain close up with no blank gaps.
        titleView2.setVisibility(AppUtils.StringUtils.isEmpty(line1) ? View.GONE : View.VISIBLE);
        subtitleView2.setVisibility(AppUtils.StringUtils.isEmpty(line2) ? View.GONE : View.VISIBLE);
        extraView.setVisibility(AppUtils.StringUtils.isEmpty(line3) ? View.GONE : View.VISIBLE);

        if (AppUtils.StringUtils.isEmpty(media.getUploaderImageUrl())) {
            // INVISIBLE keeps the image's layout space, unlike the GONE used for the text lines,
            // and no Glide load is made.
            thumbnail2.setVisibility(View.INVISIBLE);
        } else {
            thumbnail2.setVisibility(View.VISIBLE);
            Glide.with(thumbnail2).load(media.getUploaderImageUrl()).apply(imageOptions).into(thumbnail2);
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks the base class handles are processed before this class's own case.
        super.onClick(v);
        switch (v.getId()) {
            // R.id.ew is the uploader image registered in the constructor. getAdapterPosition
            // returns RecyclerView.NO_POSITION (-1) while the holder has no bound position.
            case R.id.ew:
                // play runs only when getAdapterPosition() is not negative.
                if (getAdapterPosition() >= 0) actions.play(getAdapterPosition());
                break;
        }
    }

    /**
     * Every method receives the adapter position of the row; the two menu methods also get a view
     * to anchor to.
     */
    public interface ItemActions {
        void play(int position);

        void delete(int position);

        void pin(int position);

        void share(int position);

        void menuAt(int position, View view);

        void menuClick(int position, View view);

        void dismiss(int position);
    }

    /**
     * Maps video click to delete, more to menuClick, favorite to share, long click to pin,
     * overflow to menuAt and footer to dismiss. Both menu callbacks pass the holder's anchor view,
     * not the view they receive.
     */
    class VideoListenerImpl implements VideoHolder.VideoListener {
        @Override
        public void onVideoClick(int position) {
            actions.delete(position);
        }


        @Override
        public void onMoreClick(int position, View anchor2) {
            actions.menuClick(position, anchor);
        }

        @Override
        public void onFavoriteClick(int position) {
            actions.share(position);
        }

        @Override
        public void onLongClick2(int position) {
            actions.pin(position);
        }

        @Override
        public void onOverflowClick(int position, View view) {
            actions.menuAt(position, anchor);
        }

        @Override
        public void onFooterClick(int position) {
            actions.dismiss(position);
        }
    }
}
