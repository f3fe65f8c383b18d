/*
 * Runs a theme settings panel made of a RecyclerView over the presenter's list and a horizontal
 * row of colour preset swatches. The constructor finds the views, builds an ItemAdapter that calls
 * back into this panel, registers it with the presenter, creates a main-thread Handler and tints
 * the header. When the adapter inflates R.layout.fv, onLayoutInflated fills the swatch row, checks
 * the preset matching the current primary and accent colours, and restores the scroll position.
 * Choosing a swatch saves the scroll offset in AppPreferences and hands the preset to
 * presenter.setConfig. scheduleDismiss waits 600 ms, scrolls to the matching list item, then 400
 * ms later starts its pulse animation.
 */
package app.ui.theme;

import android.content.Context;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalmera.rubbit.R;
import com.kabouzeid.appthemehelper.color.OooO0O0_2;
import com.kabouzeid.appthemehelper.color.OooO0OO_2;
import com.kabouzeid.appthemehelper.color.OooO0o_2;
import com.kabouzeid.appthemehelper.color.OooOO0O_2;
import com.kabouzeid.appthemehelper.color.OooOOO0_2;
import com.kabouzeid.appthemehelper.color.OooO_2;

import common.ViewUtils;
import app.captions.EmptyStateView;
import app.clip.CrashReporter;
import app.holder4.CheckableItemHolder;
import app.holder4.LayoutHolder;
import app.list4.ListItem;
import app.list5.DividerDecoration;
import app.list5.ItemAdapter;
import app.list5.SpacingDecoration;
import app.player.PlayerView;
import app.settings3.AppPreferences;
import app.ui.swatch.ColorItem;
import app.ui.swatch.SwatchViewHolder;
import app.ui5.DeferredRequest;
import app.ui5.Tooltip;

import app.util2.AppUtils.DisplayUtils;

import appearance.StatusBarUtils;
import theming.ThemeUtils;

import theming.ColorUtils;
import theming.TextColors;
import theming.TintUtils;

public class ThemePickerPanel implements View.OnClickListener, LayoutHolder.OnLayoutInflatedListener, CheckableItemHolder.OnItemClickListener, ThemeChooserView {

    /**
     * Presets offered when the current theme is not dark; populateOptions checks the swatch whose
     * colour equals the primary colour and whose border colour equals the accent colour.
     */
    public static final ColorItem[] lightPresets = {
            new ColorItem("red_900_blue_800", OooOOO0_2._900.OooO0Oo(), com.kabouzeid.appthemehelper.color.OooO00o_2._800.OooO0Oo()),
            new ColorItem("blue_grey_600_custom", OooO0O0_2._600.OooO0Oo(), 0xFFA76523),
            new ColorItem("blue_800_green_500", com.kabouzeid.appthemehelper.color.OooO00o_2._800.OooO0Oo(), OooO_2._500.OooO0Oo()),
            new ColorItem("grey_900_blue_grey_500", com.kabouzeid.appthemehelper.color.OooOO0_2._900.OooO0Oo(), OooO0O0_2._500.OooO0Oo()),
            new ColorItem("cyan_900_pink_a700", OooO0o_2._900.OooO0Oo(), OooOO0O_2._A700.OooO0Oo()),
            new ColorItem("brown_600_cyan_700", OooO0OO_2._600.OooO0Oo(), OooO0o_2._700.OooO0Oo())
    };

    /**
     * Presets offered for a dark theme; all four share the first colour 0xFF181818 and differ only
     * in the second.
     */
    public static final ColorItem[] darkPresets = {
                new ColorItem("dark_grey_neon_green", 0xFF181818, 0xFF3ED621),
                new ColorItem("dark_grey_neon_red", 0xFF181818, 0xFFC6172F),
                new ColorItem("dark_grey_neon_blue", 0xFF181818, 0xFF1E2FD4),
                new ColorItem("dark_grey_neon_bgr", 0xFF181818, 0xFF5E9BF0),
        };

    private PlayerView presenter;

    private Host host;

    private RecyclerView recyclerView;

    private ItemAdapter adapter;

    private LinearLayoutManager layoutManager;

    private TextView titleText;

    private View rootView;

    private ImageView leftArrow;

    private ImageView rightArrow;

    private EmptyStateView bannerHelper;

    /**
     * Bound to the main looper, so work given to postDelayed and runOnUiThread always runs on the
     * UI thread.
     */
    private Handler handler;

    public ThemePickerPanel(PlayerView presenter, View view, Host host) {
        this.presenter = presenter;
        this.host = host;
        this.rootView = view;
        leftArrow = view.findViewById(R.id.cv);
        rightArrow = view.findViewById(R.id.w2);
        titleText = view.findViewById(R.id.a11);
        bannerHelper = new EmptyStateView(view);
        recyclerView = view.findViewById(R.id.uz);
        leftArrow.setOnClickListener(this);
        rightArrow.setOnClickListener(this);
        // getContext reads host.getActivity(), so host must be assigned before this line and the
        // adapter creation below.
        layoutManager = new LinearLayoutManager(getContext());
        adapter = new ItemAdapter(presenter.getAdapter(), layoutManager, getContext(), this, this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new SpacingDecoration());
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        addDivider(recyclerView);
        presenter.addItem(adapter);
        handler = new Handler(Looper.getMainLooper());
        applyTheme(view);
    }

    @Override
    public void onClick(View v) {
        // The left arrow asks the presenter for showProgress and the right arrow for refresh;
        // clicks from any other view are ignored.
        switch (v.getId()) {
            case R.id.cv:
                presenter.showProgress();
                break;
            case R.id.w2:
                presenter.refresh();
                break;
        }
    }

    private void applyTheme(View view) {
        int color = ThemeUtils.getPrimaryColor(getContext());
        // The flag is the negation of isColorLight, so a dark primary gives true, getTextColor
        // then receives false, and the same flag selects the arrow backgrounds.
        boolean lightBackground = !ColorUtils.isColorLight(color);
        int textColor = TextColors.getTextColor(getContext(), !lightBackground);
        view.findViewById(R.id.a1e).setBackgroundColor(color);
        TintUtils.setTint(rightArrow, textColor);
        TintUtils.setTint(leftArrow, textColor);
        titleText.setTextColor(textColor);
        ViewUtils.setBackgroundKeepPadding(rightArrow, TextColors.getArrowBackground(getContext(), lightBackground, true));
        ViewUtils.setBackgroundKeepPadding(leftArrow, TextColors.getArrowBackground(getContext(), lightBackground, true));
    }

    @Override
    public void applyWindowTheme() {
        // The status bar gets a darkened copy of the host activity's primary colour.
        StatusBarUtils.setStatusBarColor(host.getActivity().getWindow(), ColorUtils.darkenColor(ThemeUtils.getPrimaryColor(host.getActivity())));
    }

    @Override
    public void setAnimationEnabled(boolean enabled) {
        // When disabled, change animations still run but last 1 ms instead of 200 ms.
        recyclerView.getItemAnimator().setChangeDuration(enabled ? 200L : 1L);
    }

    private void addDivider(RecyclerView view) {
        ShapeDrawable divider = new ShapeDrawable(new RectShape());
        // A 1 dp tall rectangle whose colour depends on whether the theme is dark.
        divider.setIntrinsicHeight(DisplayUtils.dp(1f));
        divider.getPaint().setColor(ThemeUtils.isDarkTheme(getContext()) ? 0xFF202020 : 0xFFEFEFEF);
        view.addItemDecoration(new DividerDecoration(divider));
    }

    @Override
    public void onItemClick(int position) {
        presenter.selectItem(position);
    }

    @Override
    public void showBanner() {
        bannerHelper.hideLoading();
    }

    @Override
    public void hideBanner() {
        bannerHelper.showLoading();
    }

    @Override
    public void scheduleDismiss(int itemId) {
        // After 600 ms dismissItem looks up every list item whose option id equals itemId.
        postDelayed(() -> dismissItem(itemId), 600);
    }

    @Override
    public void postDelayed(Runnable action, long delayMillis) {
        handler.postDelayed(action, delayMillis);
    }

    @Override
    public void showTooltip(int position, String text) {
        // Only a holder already bound at that adapter position is found; for an off-screen
        // position this returns null and no tooltip is shown.
        RecyclerView.ViewHolder view = recyclerView.findViewHolderForAdapterPosition(position);
        if (view != null) {
            // The tooltip appears after 500 ms, closes after 7000 ms, and is at most the screen
            // width minus 58 dp wide.
            new DeferredRequest.Builder(view.itemView.getContext(), new Tooltip.Builder(getContext())
                    .setAnchorView(view.itemView)
                    .setDefaultGravity(3)
                    .setParent((ViewGroup) rootView)
                    .setShowDelay(500L)
                    .setTimeout(7000L)
                    .setBackgroundColorRes(R.color.bs)
                    .setText(R.string.el)
                    .setMaxWidth(DisplayUtils.getScreenWidth(view.itemView.getContext()) - DisplayUtils.dp(58f))
                    .build())
                    .setRequestCode(6)
                    .getRequest()
                    .perform(view.itemView.getContext());
        }
    }

    @Override
    public void setTitle(String title) {
        titleText.setText(title);
    }

    @Override
    public void onLayoutInflated(int layoutResId, View view) {
        // Only R.layout.fv triggers work; inflations of other layouts are ignored.
        switch (layoutResId) {
            case R.layout.fv:
                populateOptions(view);
                break;
        }
    }

    @Override
    public void runOnUiThread(Runnable action) {
        // On the main thread the action runs at once, before anything already queued; from other
        // threads it is queued behind pending handler work.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            action.run();
        } else {
            handler.post(action);
        }
    }

    private void populateOptions(View view) {
        LinearLayout layout = view.findViewById(R.id.tl);
        // The inflated view may itself be the scroll view; otherwise it is looked up inside it by
        // id.
        HorizontalScrollView scrollView = (view instanceof HorizontalScrollView) ? (HorizontalScrollView) view : (HorizontalScrollView) view.findViewById(R.id.tm);
        // Clears earlier children so that repeated inflation of this layout starts from an empty
        // row.
        layout.removeAllViews();
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final boolean isDark = ThemeUtils.isDarkTheme(getContext());
        final ColorItem[] array = ThemeUtils.isDarkTheme(getContext()) ? darkPresets : lightPresets;
        boolean present = false;
        int primary = ThemeUtils.getPrimaryColor(getContext());
        int accent = ThemeUtils.getAccentColor(getContext());
        int checkedPosition = -1;
        for (int position = 0; position < array.length; position++) {
            SwatchViewHolder holder = new SwatchViewHolder(position, isDark, array[position], inflater, layout, preset -> onThemeSelected(scrollView, preset));
            // Both colours must match exactly; if none matches, every swatch stays unchecked and
            // restoreScroll is not called, so a saved offset is kept for later.
            if (array[position].getBorderColor() == accent && array[position].getColor() == primary) {
                present = true;
                checkedPosition = position;
                holder.setChecked(true);
            } else {
                holder.setChecked(false);
            }
        }
        if (present) {
            int position = checkedPosition;
            // Posting defers the scroll until after layout, when child positions and the measured
            // width are known.
            scrollView.post(() -> restoreScroll(scrollView, position, layout));
        }
    }

    // A saved scroll offset is used once and then cleared; otherwise the checked preset is scrolled into view.
    private static void restoreScroll(HorizontalScrollView view, int position, LinearLayout layout) {
        try {
            int px = AppPreferences.getSettingsThemeScrollX();
            // A negative value means nothing is saved.
            if (px >= 0) {
                view.setHorizontalScrollBarEnabled(false);
                view.scrollTo(px, 0);
                view.setHorizontalScrollBarEnabled(true);
                // Resetting to -1 makes later populations scroll to the checked preset instead of
                // reusing this offset.
                AppPreferences.setSettingsThemeScrollX(-1);
            } else if(position >= 0 && position < layout.getChildCount()) {
                view.setHorizontalScrollBarEnabled(true);
                // Example: a child left of 600 px, a measured width of 400 px and 60 dp equal to
                // 150 px give scrollX 600 - (400 - 150) = 350, leaving the child's left edge 60 dp
                // in from the right edge.
                view.scrollTo(layout.getChildAt(position).getLeft() - (view.getMeasuredWidth() - DisplayUtils.dp(60f)), 0);
            }
        } catch (Exception e) {
            CrashReporter.reportError(e);
        }
    }

    // Remembers the current scroll offset before the chosen preset is applied.
    private void onThemeSelected(HorizontalScrollView scrollView, ColorItem preset) {
        AppPreferences.setSettingsThemeScrollX(scrollView.getScrollX());
        presenter.setConfig(preset);
    }

    private void dismissItem(int menuId) {
        // Every item whose option id matches is handled, null items are skipped, and an exception
        // on one item is reported without stopping the loop.
        for (int position = 0; position < adapter.getItemCount(); position++) {
            ListItem item = adapter.getItem(position);
            if (item != null) {
                try {
                    if (item.getOption() != null && item.getOption().getId() == menuId) {
                        recyclerView.smoothScrollToPosition(position);
                        // The view is looked up before the smooth scroll finishes, so it may be
                        // null for an item not yet laid out; stopItemAnimation ignores null.
                        View view = layoutManager.findViewByPosition(position);
                        // The pulse starts 400 ms after the scroll begins.
                        postDelayed(() -> stopItemAnimation(view), 400);
                    }
                } catch (Exception e) {
                    CrashReporter.reportError(e);
                }
            }
        }
    }

    @Override
    public Context getContext() {
        // Every context this panel uses comes from the host activity.
        return host.getActivity();
    }

    private void stopItemAnimation(View view) {
        try {
            if (view != null) {
                RecyclerView.ViewHolder v = recyclerView.getChildViewHolder(view);
                // Only CheckableItemHolder instances get the pulse animation; other holder types
                // are left unchanged.
                if (v instanceof CheckableItemHolder) {
                    ((CheckableItemHolder) v).startPulseAnimation();
                }
            }
        } catch (Exception e) {
            CrashReporter.reportError(e);
        }
    }
}
