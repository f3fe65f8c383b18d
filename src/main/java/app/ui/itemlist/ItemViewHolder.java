/*
 * Binds one MediaList row of a RecyclerView and reports taps on it. The constructor looks up the
 * child views, sends clicks from four of them to this holder, and tints icons from the ScreenInfo
 * row color and a theme attribute. bind() picks a stripped layout for YouTube mixes or a full one
 * with title, creator, view-count text and an action icon. onClick maps the clicked view's id to
 * one of four ItemActionListener callbacks and skips the call when no listener was given.
 */
package app.ui.itemlist;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalmera.rubbit.R;
import com.dalmera.rubbit.ui.customvies.CircleImageView;

import java.text.NumberFormat;

import app.media3.MediaList;

import app.adapter5.ScreenInfo;

import theming.ThemeUtils;
import theming.ColorUtils;
import theming.TintUtils;
import app.util2.AppUtils;

public class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    /**
     * Uses the default locale's grouping, so 12345 becomes "12,345" in a US locale; both the media
     * count and the view count go through it.
     */
    private NumberFormat numberFormat = NumberFormat.getInstance();

    /**
     * May be null; every branch of onClick checks it before calling.
     */
    private ItemActionListener listener;

    private TextView titleView, subtitleView, countView, sizeView;
    private ImageView toggleButton, actionButton;
    private CircleImageView avatarView;
    private View divider;

    public ItemViewHolder(View view, ScreenInfo themeConfig, ItemActionListener listener) {
        super(view);

        this.listener = listener;

        this.titleView = view.findViewById(R.id.a11);
        this.subtitleView = view.findViewById(R.id.sub_title);
        this.countView = view.findViewById(R.id.a3s);
        this.sizeView = view.findViewById(R.id.a4i);
        this.toggleButton = view.findViewById(R.id.xf);
        this.actionButton = view.findViewById(R.id.ob);
        this.avatarView = view.findViewById(R.id.oc);
        this.divider = view.findViewById(R.id.xi);

        // t3 and i7 are not kept in fields; their taps reach onClick and are told apart only by
        // view id.
        view.findViewById(R.id.t3).setOnClickListener(this);
        view.findViewById(R.id.i7).setOnClickListener(this);
        toggleButton.setOnClickListener(this);
        actionButton.setOnClickListener(this);

        // Runs last because it tints toggleButton, which must already be assigned.
        applyTheme(themeConfig);
    }

    /**
     * Fills t4 with the solid ScreenInfo row color; t3's tint is chosen against that same color,
     * while the other icons follow the theme attribute.
     */
    private void applyTheme(ScreenInfo themeConfig) {
        ((ImageView) itemView.findViewById(R.id.t4)).setImageDrawable(new ColorDrawable(themeConfig.rows));
        // Gives t3 a contrasting tint against themeConfig.rows: black on a light color, white
        // otherwise.
        TintUtils.setTint((ImageView) itemView.findViewById(R.id.t3), ColorUtils.isColorLight(themeConfig.rows) ? Color.BLACK : Color.WHITE);
        // Icons are tinted dark on a light theme color and light otherwise
        int iconTint = ColorUtils.isColorLight(ThemeUtils.resolveColor(itemView.getContext(), R.attr.gq)) ? 0xFF515151 : 0xFFFBFBFB;
        // The same theme-based tint goes to both the toggle and i7.
        TintUtils.setTint(toggleButton, iconTint);
        TintUtils.setTint((ImageView) itemView.findViewById(R.id.i7), iconTint);
    }

    /**
     * Sets every visibility on each call, because a recycled holder may still carry the state of a
     * mix row or a normal row.
     */
    public void bind(MediaList mediaList) {

        if (mediaList.isYoutubeMix()) {

            titleView.setVisibility(View.GONE);
            subtitleView.setVisibility(View.GONE);

            sizeView.setVisibility(View.GONE);

            // INVISIBLE keeps the toggle's and divider's space in the layout, unlike GONE; the
            // toggle is also made unclickable.
            toggleButton.setVisibility(View.INVISIBLE);
            divider.setVisibility(View.INVISIBLE);
            toggleButton.setClickable(false);

            actionButton.setVisibility(View.GONE);

        } else {

            // Shows count and size only for an exact, nonzero count; a "plus" count or 0 hides
            // both. The count's visibility is set again at the end of bind.
            if (!mediaList.isMediaCountIsPlus() && mediaList.getMediaCount() != 0) {
                countView.setVisibility(View.VISIBLE);
                sizeView.setVisibility(View.VISIBLE);
            } else {
                countView.setVisibility(View.GONE);
                sizeView.setVisibility(View.GONE);
            }

            titleView.setVisibility(View.VISIBLE);
            subtitleView.setVisibility(View.VISIBLE);

            toggleButton.setVisibility(View.VISIBLE);
            divider.setVisibility(View.VISIBLE);
            toggleButton.setClickable(true);

            titleView.setText(mediaList.getTitle());
            subtitleView.setText(mediaList.getCreatorName());

            final String str;

            // A view-count string, when present, is shown as is; otherwise the number is formatted
            // and string u5 is appended, e.g. 1500 gives "1,500 " + u5, and 0 gives "-- " + u5.
            if (AppUtils.StringUtils.isEmpty(mediaList.getViewCountString())) {
                str = (mediaList.getViewCount() == 0 ? "--" : numberFormat.format(mediaList.getViewCount())) + " " +
                        itemView.getContext().getResources().getString(R.string.u5);
            } else {
                str = mediaList.getViewCountString();
            }

            sizeView.setText(str);

            actionButton.setVisibility(
                    AppUtils.StringUtils.isEmpty(mediaList.getLikeActionData(), mediaList.getIndifferentActionData()) ? View.GONE : View.VISIBLE);
            // The avatar follows the action button's visibility.
            avatarView.setVisibility(actionButton.getVisibility());

            // Drawable dz marks a toggled list, d9 an untoggled one.
            actionButton.setImageResource(mediaList.isToggled() ? R.drawable.dz : R.drawable.d9);
        }

        // Set in both branches; string ty is used for counts above 1 and tq for 0 or 1, e.g. 25
        // gives "25 " + ty.
        countView.setText(numberFormat.format(mediaList.getMediaCount()) + " " +
                itemView.getContext().getResources().getString(mediaList.getMediaCount() > 1 ? R.string.ty : R.string.tq));

        // Final word on the count's visibility: hidden for mixes, "plus" counts and a zero count,
        // whichever branch ran.
        countView.setVisibility(mediaList.isYoutubeMix() || mediaList.isMediaCountIsPlus() || mediaList.getMediaCount() == 0
                ? View.GONE : View.VISIBLE);

    }

    @Override
    public void onClick(View v) {
        // Any id not listed here is ignored.
        switch (v.getId()) {
            case R.id.t3: {
                if (listener != null) {
                    listener.onIconClick();
                }
            }
            break;
            case R.id.xf: {
                if (listener != null) {
                    listener.onToggleClick();
                }
            }
            break;
            case R.id.ob: {
                if (listener != null) {
                    listener.onActionClick();
                }
            }
            break;
            case R.id.i7: {
                if (listener != null) {
                    listener.onSecondaryClick();
                }
            }
            break;
        }
    }

    /**
     * One callback per clickable view: t3, the toggle, the action button and i7.
     */
    public interface ItemActionListener {

        void onIconClick();

        void onToggleClick();

        void onActionClick();

        void onSecondaryClick();
    }
}
