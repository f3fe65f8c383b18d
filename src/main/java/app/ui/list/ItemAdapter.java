/*
 * Builds a list whose rows are the supplied strings followed by two fixed rows: a toggle row at
 * index items.size() and a row of three icons at the last index. getView inflates one of two
 * layouts by view type, caches a holder in the view tag and passes it to the matching bind method,
 * which reads settings and singleton state at bind time. Checkbox toggles, row taps and icon taps
 * go to ItemCallback, and toggles are also logged through AnalyticsEvents. The pinned and
 * showSwitch fields only affect rows on their next bind; setPinned forces a rebind by calling
 * notifyDataSetChanged.
 */
package app.ui.list;

import android.content.Context;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;

import com.dalmera.rubbit.R;

import java.util.List;

import app.clip.WidthMeasuringAdapter;

import app.analytics.AnalyticsEvents;

import app.adblock.HostsFetcher;
import app.adblock.WebUtils;
import app.adblock.BrowserConfig;

import app.settings3.AppPreferences;

import theming.ThemeUtils;

import theming.TintUtils;

public class ItemAdapter extends WidthMeasuringAdapter<String> {

    /**
     * Backing list, read on each bind and again at click time; the adapter keeps the reference it
     * was given.
     */
    private List<String> items;
    private ItemCallback callback;
    /**
     * When true, the toggle row shows its progress bar instead of the checkbox, the same as while
     * HostsFetcher is fetching.
     */
    private boolean showSwitch;
    private boolean pinned = false;

    public ItemAdapter(Context context, List<String> items, ItemCallback callback) {
        super(context, R.layout.f5);
        this.callback = callback;
        this.items = items;
    }

    /**
     * Binds the toggle row. The listener is detached before setChecked so that restoring the
     * ad-blocker state from BrowserConfig does not fire onPrimaryToggle, which would call the
     * callback and log an event; it is reattached at the end.
     */
    private void bindSwitchRow(RowHolder holder) {
        holder.rowView.setVisibility(View.VISIBLE);
        holder.progressBar.setVisibility(View.VISIBLE);
        holder.titleText.setVisibility(View.VISIBLE);
        holder.titleText.setText(getContext().getString(R.string.c5));
        holder.checkBox.setOnCheckedChangeListener(null);
        holder.checkBox.setChecked(BrowserConfig.getInstance().isAdBlockerEnabled());
        // While the checkbox is hidden here, rowClicked ignores taps, because it only clicks a
        // visible checkbox.
        if (HostsFetcher.getInstance().isFetching() || showSwitch) {
            holder.progressBar.setVisibility(View.VISIBLE);
            holder.checkBox.setVisibility(View.GONE);
        } else {
            holder.progressBar.setVisibility(View.GONE);
            holder.checkBox.setVisibility(View.VISIBLE);
        }
        holder.rowView.setOnClickListener(view -> rowClicked(holder, view));
        holder.checkBox.setOnCheckedChangeListener(this::onPrimaryToggle);
    }

    private boolean bindItemRow(final int position, View view, RowHolder holder) {
        // The second-to-last position is the toggle row: with three items getCount() is 5, so
        // position 3 takes this branch.
        boolean lastItem = position == getCount() - 2;
        if (lastItem) {
            bindSwitchRow(holder);
            return true;
        }
        String title = items.get(position);
        // A title equal to string resource oa gets a checkbox row bound to the desktop-site
        // preference instead of an open action.
        if (title.equals(view.getContext().getString(R.string.oa))) {
            bindPinnedRow(holder, title);
        } else {
            holder.rowView.setVisibility(View.VISIBLE);
            holder.titleText.setVisibility(View.VISIBLE);
            holder.checkBox.setVisibility(View.GONE);
            holder.progressBar.setVisibility(View.GONE);
            holder.titleText.setText(title);
            // The item is looked up again when clicked, so the callback gets whatever the list
            // holds at that position at that moment.
            holder.rowView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    callback.openItem(items.get(position));
                }
            });
        }
        return false;
    }


    /**
     * Uses the same detach, set, reattach order as bindSwitchRow, here for
     * AppPreferences.isRequestSiteDesktop and onSecondaryToggle; the progress bar ends up hidden,
     * so the checkbox stays tappable.
     */
    private void bindPinnedRow(RowHolder holder, String title) {
        holder.rowView.setVisibility(View.VISIBLE);
        holder.progressBar.setVisibility(View.VISIBLE);
        holder.titleText.setVisibility(View.VISIBLE);
        holder.titleText.setText(title);
        holder.checkBox.setOnCheckedChangeListener(null);
        holder.checkBox.setChecked(AppPreferences.isRequestSiteDesktop());
        holder.progressBar.setVisibility(View.GONE);
        holder.checkBox.setVisibility(View.VISIBLE);
        holder.rowView.setOnClickListener(view -> pinnedRowClicked(holder, view));
        holder.checkBox.setOnCheckedChangeListener(this::onSecondaryToggle);
    }

    private void bindImageRow(final int position, View view, ImageRowHolder holder) {
        // Listeners are set before the checks below because setOnClickListener makes a view
        // clickable again, undoing a setClickable(false) left on a recycled row.
        holder.firstIcon.setOnClickListener(this::onFirstActionClicked);
        holder.pinIcon.setOnClickListener(this::onPinClicked);
        holder.secondIcon.setOnClickListener(this::onSecondActionClicked);
        Pair<Boolean, String> status = callback.getStatus();
        // When status.first is true the dd image is shown at full opacity; otherwise the icon is
        // dimmed to 0.2 and made unclickable if WebUtils reports status.second as a blank or app
        // page.
        if (status.first) {
            holder.firstIcon.setAlpha(1f);
            holder.firstIcon.setImageResource(R.drawable.dd);
        } else {
            boolean disabled = WebUtils.isBlankOrAppPage(holder.firstIcon.getContext(), status.second);
            holder.firstIcon.setAlpha(disabled ? 0.2f : 1f);
            holder.firstIcon.setClickable(!disabled);
            holder.firstIcon.setImageResource(R.drawable.dc);
        }
        // The pin icon follows the same dimming rule, but its image is chosen by the pinned field
        // rather than by status.first.
        if (pinned) {
            holder.pinIcon.setAlpha(1f);
            holder.pinIcon.setImageResource(R.drawable.da);
        } else {
            boolean disabled = WebUtils.isBlankOrAppPage(holder.firstIcon.getContext(), status.second);
            holder.pinIcon.setAlpha(disabled ? 0.2f : 1f);
            holder.pinIcon.setClickable(!disabled);
            holder.pinIcon.setImageResource(R.drawable.de);
        }
    }

    /**
     * Lets a tap anywhere on the row toggle the checkbox; performClick changes the checked state
     * and so fires the attached listener.
     */
    private static void rowClicked(RowHolder holder, View view) {
        if (holder.checkBox.getVisibility() == View.VISIBLE) {
            holder.checkBox.performClick();
        }
    }

    private static void pinnedRowClicked(RowHolder holder, View view) {
        if (holder.checkBox.getVisibility() == View.VISIBLE) {
            holder.checkBox.performClick();
        }
    }

    private void onPrimaryToggle(CompoundButton buttonView, boolean isChecked) {
        callback.setPrimaryEnabled(isChecked);
        AnalyticsEvents.logBrowserAdBlock(isChecked);
    }

    private void onSecondaryToggle(CompoundButton buttonView, boolean isChecked) {
        callback.setSecondaryEnabled(isChecked);
        AnalyticsEvents.logBrowserDesktop(isChecked);
    }

    private void onPinClicked(View view){
        // Only requests the opposite state; the pinned field and the icon change once setPinned is
        // called.
        callback.setPinned(!pinned);
    }

    private void onFirstActionClicked(View view){
        callback.onRefresh();
    }

    private void onSecondActionClicked(View view){
        callback.onClearRequested();
    }

    /**
     * Does not notify the adapter; the new value is seen on the next bind of the toggle row.
     */
    public void setShowSwitch(boolean showSwitch) {
        this.showSwitch = showSwitch;
    }

    public void setPinned(boolean pinned) {
        this.pinned = pinned;
        notifyDataSetChanged();
    }

    // The items, then a switch row, then a row of icons
    @Override
    public int getCount() {
        return items.size() + 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last position has type 1, the icon row; the items and the toggle row share type
        // 0 and the f5 layout.
        return position == getCount() - 1 ? 1 : 0;
    }

    @Override
    public int getViewTypeCount() {
        // Adds one type to the base count so icon-row views are recycled separately from the other
        // rows.
        return super.getViewTypeCount() + 1;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        int type = getItemViewType(position);
        // A view is inflated only when none is recycled, and its holder is then reused, so the
        // tag's type picks the bind method.
        if (view == null) {
            if(type == 0){
                view = LayoutInflater.from(getContext()).inflate(R.layout.f5, viewGroup, false);
                view.setTag(new RowHolder(view));
            } else {
                view = LayoutInflater.from(getContext()).inflate(R.layout.ee, viewGroup, false);
                view.setTag(new ImageRowHolder(view));
            }
        }
        Object object = view.getTag();
        if(object instanceof RowHolder){
            RowHolder holder = (RowHolder) object;
            bindItemRow(position, view, holder);
        } else {
            ImageRowHolder holder = (ImageRowHolder) object;
            bindImageRow(position, view, holder);
        }
        return view;
    }

    /**
     * Implemented by the host; getStatus supplies the flag and string used to style and enable the
     * first icon and the pin icon.
     */
    public interface ItemCallback {
        void openItem(String name);

        void onRefresh();

        void onClearRequested();

        Pair<Boolean, String> getStatus();

        void setPrimaryEnabled(boolean enabled);

        void setSecondaryEnabled(boolean enabled);

        void setPinned(boolean pinned);
    }

    /**
     * Caches the row's subviews and tints the checkbox and progress bar once with the theme's
     * primary color, so a recycled row keeps the tint it got when it was created.
     */
    private static class RowHolder {

        public View rowView;
        public ProgressBar progressBar;
        public TextView titleText;
        public AppCompatCheckBox checkBox;

        RowHolder(View rowView) {
            this.rowView = rowView.findViewById(R.id.s_);
            this.progressBar = rowView.findViewById(R.id.sd);
            this.titleText = rowView.findViewById(R.id.sc);
            this.checkBox = rowView.findViewById(R.id.s9);

            int colorPrimary = ThemeUtils.getPrimaryColor(rowView.getContext());
            TintUtils.tintCheckBox(checkBox,
                    colorPrimary,
                    ThemeUtils.isDarkTheme(rowView.getContext()));
            TintUtils.tintProgressBar(progressBar, colorPrimary);
        }

    }

    private static class ImageRowHolder {

        public AppCompatImageView secondIcon;
        public AppCompatImageView firstIcon;
        public AppCompatImageView pinIcon;

        public ImageRowHolder(View rowView) {
            this.secondIcon = rowView.findViewById(R.id.ns);
            this.firstIcon = rowView.findViewById(R.id.nt);
            this.pinIcon = rowView.findViewById(R.id.nu);
        }
    }
}
