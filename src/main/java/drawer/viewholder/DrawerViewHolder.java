/*
 * Binds one media entry to a list row. It loads a thumbnail and a site icon with Glide, fills the
 * title, an uploader or creator subtitle and a formatted duration, and hides each view whose data
 * is empty. Two views forward taps to an ItemActionListener: the action button always, and the
 * selector only while setSelectableState(0) is in effect. The constructor looks up the views and
 * prepares the placeholder and subtitle prefix once, so bind only sets content.
 */
package drawer.viewholder;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dalmera.rubbit.R;

import request.ImageOptions;

import app.util2.AppUtils.ByteSizeFormatter;
import app.util2.AppUtils.StringUtils;

import app.media3.Media;

import app.model5.SiteInfo;

import theming.ThemeUtils;
import theming.TintUtils;

public class DrawerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private ItemActionListener listener;
    private ImageView thumbnailView, iconView;
    private TextView titleView, subtitleView, sizeView;
    public View selectorView;
    private View actionButton;
    private Media item;
    private ImageOptions thumbnailOptions;
    private String subtitlePrefix;

    public DrawerViewHolder(View itemView, ItemActionListener listener) {
        super(itemView);
        this.listener = listener;
        thumbnailView = itemView.findViewById(R.id.n_);
        // The placeholder is a flat colour drawable resolved from a theme attribute, shown while a
        // thumbnail loads.
        thumbnailOptions = new ImageOptions().placeholder(new ColorDrawable(ThemeUtils.resolveColor(itemView.getContext(), R.attr.gq)));
        titleView = itemView.findViewById(R.id.a1b);
        subtitleView = itemView.findViewById(R.id.a36);
        sizeView = itemView.findViewById(R.id.iw);
        iconView = itemView.findViewById(R.id.icon);
        actionButton = itemView.findViewById(R.id.xf);
        selectorView = itemView.findViewById(R.id.t5);
        actionButton.setOnClickListener(this);
        // The prefix gets a trailing space here and is put before the subtitle text in bind.
        subtitlePrefix = itemView.getResources().getString(R.string.ce) + " ";
        tintIcon();
    }

    private void tintIcon() {
        // The action button must be an ImageView for this cast; its tint follows the theme's
        // primary text colour.
        TintUtils.setTint((ImageView) actionButton, ThemeUtils.resolveColor(itemView.getContext(), android.R.attr.textColorPrimary));
    }

    // State 0 shows the selector and makes it clickable; any other state hides it.
    public void setSelectableState(int state) {
        if (state == 0) {
            selectorView.setAlpha(1f);
            selectorView.setOnClickListener(this);
        } else {
            // Alpha 0 keeps the selector laid out but invisible, and removing the listener stops
            // it taking taps.
            selectorView.setAlpha(0f);
            selectorView.setOnClickListener(null);
        }
    }

    public void bind(Media item, SiteInfo site) {
        this.item = item;
        // An empty thumbnail URL sets the view to GONE, so the row gives up that space.
        if (!StringUtils.isEmpty(item.getThumbnailMediumResUrl())) {
            thumbnailView.setVisibility(View.VISIBLE);
            Glide.with(thumbnailView).load(item.getThumbnailMediumResUrl()).apply(thumbnailOptions).into(thumbnailView);
        } else {
            thumbnailView.setVisibility(View.GONE);
        }

        // With a null site the icon view keeps whatever visibility and image an earlier bind left
        // on it.
        if (site != null) {
            if (!StringUtils.isEmpty(site.getIconUrl())) {
                iconView.setVisibility(View.VISIBLE);
                Glide.with(iconView).load(site.getIconUrl()).into(iconView);
            } else {
                iconView.setVisibility(View.GONE);
            }
        }

        titleView.setText(StringUtils.isEmpty(item.getTitle()) ? "" : item.getTitle());
        // The uploader name wins over the creator name. For example, an empty uploader and a
        // creator named X give the prefix followed by X, and with neither name the subtitle view
        // is hidden.
        String subtitle = "";
        if (!StringUtils.isEmpty(item.getUploaderName())) {
            subtitle = item.getUploaderName();
        } else if (!StringUtils.isEmpty(item.getCreatorName())) {
            subtitle = item.getCreatorName();
        }

        subtitleView.setVisibility(StringUtils.isEmpty(subtitle) ? View.GONE : View.VISIBLE);
        // The text depends on the visibility set just above: a hidden subtitle gets empty text.
        subtitleView.setText(subtitleView.getVisibility() == View.GONE ? "" : subtitlePrefix + subtitle);
        // A duration of zero or less hides the size view; otherwise formatDuration renders the
        // value.
        sizeView.setVisibility(item.getDuration() <= 0 ? View.GONE : View.VISIBLE);
        sizeView.setText(sizeView.getVisibility() == View.GONE ? "" : ByteSizeFormatter.formatDuration(item.getDuration()));
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id: the action button calls onPrimaryAction and the
        // selector calls onSecondaryAction, and nothing happens without a listener.
        switch (v.getId()) {
            case R.id.xf:
                if (listener != null) {
                    listener.onPrimaryAction();
                }
                break;
            case R.id.t5:
                if (listener != null) {
                    listener.onSecondaryAction();
                }
                break;
        }
    }

    public interface ItemActionListener {
        void onPrimaryAction();

        void onSecondaryAction();
    }
}
