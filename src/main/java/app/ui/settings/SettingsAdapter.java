/*
 * Drives a RecyclerView that lists section titles and checkable site rows, plus a link row and a
 * static row. The SiteListProvider supplies the item count, the view types and the row data.
 * onCreateViewHolder inflates one of four layouts by view type, and onBindViewHolder fills the
 * title and site rows. Row taps and checkbox changes go to the PelneFenPresenter with the current
 * position or site, so the presenter decides what is selected. Night mode is read once in the
 * constructor and used by every site row holder.
 */
package app.ui.settings;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dalmera.rubbit.R;
import com.dalmera.rubbit.ui.customvies.CircleView;

import app.pelnefen.presenter.PelneFenPresenter;
import app.extractor3.SiteConfig;
import app.sites2.SiteListProvider;
import app.ui.span.ItemHost;

import theming.ThemeUtils;

import app.util2.AppUtils;
import theming.TintUtils;

public class SettingsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ItemHost {

    private SiteListProvider model;
    private PelneFenPresenter listener;
    private Context context;
    /**
     * Read once in the constructor and used for the checkbox tint and the icon circle fill.
     */
    private boolean nightMode;

    public SettingsAdapter(Context context, SiteListProvider model, PelneFenPresenter listener) {
        this.listener = listener;
        this.model = model;
        this.context = context;
        nightMode = ThemeUtils.isNightMode(context);
    }

    @Override
    public int getItemViewType(int position) {
        // Passes the provider's type straight through; creation and binding use the same
        // numbering: 0 title, 1 site row, 2 link, 3 static row.
        return model.getItemType(position);
    }

    @Override
    public int getItemCount() {
        return model.getCount();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int listPosition) {
        SiteListProvider.SiteListItem item = model.getItem(listPosition);
        // Switches on the item's own type, which must match getItemType for the same position, or
        // the casts below throw ClassCastException. Types 2 and 3 have nothing to bind.
        switch (item.getType()) {
            case 0:
                TitleViewHolder titleHolder = (TitleViewHolder) viewHolder;
                titleHolder.setTitle(item.getTitle());
                break;
            case 1:
                ItemViewHolder cardHolder = (ItemViewHolder) viewHolder;
                cardHolder.bind(item.getSite(), item.isSelected(), item.isSecure());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        switch (viewType) {
            case 0:
                view = LayoutInflater.from(context).inflate(R.layout.eu, parent, false);
                return new TitleViewHolder(view);
            case 1:
                view = LayoutInflater.from(context).inflate(R.layout.db, parent, false);
                return new ItemViewHolder(view);
            case 2:
                view = LayoutInflater.from(context).inflate(R.layout.dz, parent, false);
                return new LinkViewHolder(view);
            case 3:
                view = LayoutInflater.from(context).inflate(R.layout.e0, parent, false);
                // Type 3 rows show a fixed layout, so an anonymous holder with no fields is
                // enough.
                return new RecyclerView.ViewHolder(view) {
                };
        }
        return null;
    }

    /**
     * Static because it needs no adapter state; a null title leaves the text view as it is.
     */
    private static class TitleViewHolder extends RecyclerView.ViewHolder {

        private TextView titleText;

        public TitleViewHolder(View view) {
            super(view);
            titleText = (TextView) view.findViewById(R.id.m9);
        }

        void setTitle(String title) {
            if (title != null) {
                titleText.setText(title);
            }
        }
    }

    /**
     * A non-static inner class so it can reach the adapter's nightMode, listener and model. The
     * checkbox only displays state: a tap lands on the whole row, and the row asks the presenter
     * to check the site.
     */
    private class ItemViewHolder extends RecyclerView.ViewHolder {

        private TextView titleView;
        private TextView subtitleView;
        private TextView summaryView;
        private ImageView iconView;
        private CheckBox checkBox;
        private View dividerView;

        /**
         * One listener per holder, kept across binds so it can be detached and reattached around
         * setChecked calls made in code; it passes the presenter the checkbox, itself and the
         * current position.
         */
        private CompoundButton.OnCheckedChangeListener checkedListener =
                new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        listener.onItemChecked(checkBox, checkedListener, isChecked, getAdapterPosition());
                    }
                };

        public ItemViewHolder(View view) {
            super(view);
            // The accent color is applied once per holder, to the subtitle text and the checkbox
            // tint, because it does not change between binds.
            int accentColor = ThemeUtils.getAccentColor(itemView.getContext());
            titleView = (TextView) itemView.findViewById(R.id.y0);
            subtitleView = (TextView) itemView.findViewById(R.id.y1);
            subtitleView.setTextColor(accentColor);
            summaryView = (TextView) itemView.findViewById(R.id.xy);
            checkBox = (CheckBox) itemView.findViewById(R.id.db);
            TintUtils.applyTint(checkBox, accentColor, nightMode);
            iconView = itemView.findViewById(R.id.icon);
            dividerView = itemView.findViewById(R.id.rh);
        }

        public void bind(SiteConfig info, boolean checked, boolean isSecure) {
            if (info.getDisplayName() != null) {
                titleView.setText(info.getDisplayName());
            }
            if (info.getSiteUrl() != null) {
                subtitleView.setText(info.getSiteUrl());
            }
            if (info.getSiteDescription() != null) {
                summaryView.setText(info.getSiteDescription());
            }
            if (info.getIconUrl() != null) {
                Glide.with(iconView)
                        .load(info.getIconUrl())
                        .into(iconView);
            }
            if (!TextUtils.isEmpty(info.getPrimaryIconColor())) {
                // Looked up on each bind. In night mode the fill is the fixed dark grey
                // 0xff212121. Otherwise the site's color string goes through Color.parseColor,
                // which throws IllegalArgumentException for a value it cannot parse, and then
                // through AppUtils.blendColor with factor 0.885.
                CircleView colorView = (CircleView) itemView.findViewById(R.id.f8);
                colorView.setFillColor(nightMode ? 0xff212121 :
                        AppUtils.blendColor(Color.parseColor(info.getPrimaryIconColor()), 0.885f));
            }
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getAdapterPosition returns -1 (NO_POSITION) while the holder is detached or
                    // waiting for a layout update, and it can exceed the provider's count after
                    // removals; both cases drop the click.
                    int position = getAdapterPosition();
                    if (position < 0 || position >= model.getCount()) {
                        return;
                    }
                    listener.onCheckRequested(checkBox, model.getItem(getAdapterPosition()).getSite());
                }
            });
            // The listener is detached first so that setChecked on a recycled holder does not fire
            // onItemChecked for a state that came from the model rather than the user; reattaching
            // it afterwards brings reporting back. Clickable is off, so the checkbox never toggles
            // itself.
            checkBox.setOnCheckedChangeListener(null);
            checkBox.setChecked(checked);
            checkBox.setClickable(false);
            checkBox.setOnCheckedChangeListener(checkedListener);

            // The divider shows only for secure sites.
            dividerView.setVisibility(isSecure ? View.VISIBLE : View.GONE);
        }
    }

    private class LinkViewHolder extends RecyclerView.ViewHolder {

        public LinkViewHolder(View view) {
            super(view);
            view.findViewById(R.id.a2c)
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            openSettings(view);
                        }
                    });
        }

        private void openSettings(View view) {
            // Hands the fixed settings URL to AppUtils.openUrl with the adapter's context.
            AppUtils.openUrl("rubbit://settings?preference_id=9&animate=true", context);
        }
    }
}
