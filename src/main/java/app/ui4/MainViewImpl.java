/*
 * Binds the drawer screen's views in an activity's content to a DrawerPresenter. The constructor
 * looks up the views, sets up the list, theme, drawer listener and click listeners, then attaches
 * itself to the presenter. User input goes out through onClick, onItemClick and onToggle as
 * presenter calls, and the presenter drives the screen back through the MainView methods. Menu
 * positions come from the presenter's menu adapter, whose not-found value is -99. The activity's
 * layout must already be set, since the views wired here are used without null checks.
 */
package app.ui4;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalmera.rubbit.R;

import app.clip.CrashReporter;

import app.adapter3.ItemAdapter;
import app.adapter3.ItemViewHolder;
import app.adapter3.SpacingDecoration;

import drawer.model.ActionEvent;

import drawer.presenter.DrawerPresenter;
import drawer.presenter.DrawerView;

import app.ui.span.ItemHost;

import app.captions.TouchConsumer;


import app.ui5.Tooltip;

import theming.ThemeUtils;

import theming.TintUtils;
import theming.ViewUtils;
import app.util2.AppUtils;

/**
 * 主视图实现
 */
public class MainViewImpl implements View.OnClickListener,
        SwitchController.OnToggleListener, ItemViewHolder.OnItemClickListener, MainView {

    private DrawerView presenter;
    private app.main.contract.MainView host;

    private TextView titleView;
    private TextView subtitleView;
    private ImageView iconView;
    private View containerView;
    private DrawerLayout drawerLayout;

    private SwitchController switchController;
    private ItemAdapter adapter;
    private RecyclerView listView;
    private View footerView;
    private LinearLayoutManager layoutManager;

    private TextView actionView;

    /**
     * Both are filled by applyTheme and read by updateFooter, so the theme has to be applied
     * before any footer update.
     */
    private int normalTextColor;
    private int secondaryTextColor;
    private View bottomBar;
    private Context context;

    public MainViewImpl(Activity context) {
        // Created first because the adapter below is built from the presenter's menu adapter.
        presenter = new DrawerPresenter();

        // The activity must implement the main screen contract, otherwise this cast throws
        // ClassCastException.
        host = (app.main.contract.MainView) context;
        this.context = context;
        View rootView = context.findViewById(android.R.id.content);

        containerView = rootView.findViewById(R.id.qr);

        titleView = rootView.findViewById(R.id.c8);
        iconView = rootView.findViewById(R.id.tk);
        footerView = rootView.findViewById(R.id.a50);
        actionView = rootView.findViewById(R.id.ez);
        subtitleView = rootView.findViewById(R.id.c9);
        listView = rootView.findViewById(R.id.uz);
        bottomBar = rootView.findViewById(R.id.g0);
        drawerLayout = rootView.findViewById(R.id.ir);
        switchController = new SwitchController(rootView, this);
        layoutManager = new LinearLayoutManager(context);
        adapter = new ItemAdapter(presenter.getMenuAdapter(), layoutManager, context, this);

        // The bottom padding starts at the navigation bar height; setContentPadding later replaces
        // all four values.
        containerView.setPadding(0, 0, 0, AppUtils.getNavigationBarHeight(context));

        listView.setLayoutManager(layoutManager);
        listView.setAdapter(adapter);
        listView.addItemDecoration(new SpacingDecoration());

        applyTheme(rootView);
        // Attaching comes after the list and adapter are bound, so getAdapter returns a working
        // adapter if the presenter calls back while attaching.
        presenter.attachView(this);

        drawerLayout.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                presenter.onDrawerOpened();
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                // Closing the drawer reloads content through reloadContent, while reloadData calls
                // the presenter's onDrawerClosed.
                presenter.reloadContent();
            }
        });

        footerView.setOnClickListener(this);
        actionView.setOnClickListener(this);
        bottomBar.setOnClickListener(this);

        rootView.findViewById(R.id.is).setVisibility(View.VISIBLE);
        // This is the same view as containerView.
        rootView.findViewById(R.id.qr).setOnTouchListener(new TouchConsumer());
    }

    /**
     * Dismisses the tooltip and, if an item with id 4 is in the menu, handles it as though that
     * item had been tapped.
     */
    private void onTooltipClicked(Tooltip tooltip, View v) {
        tooltip.dismiss();
        int position = presenter.getMenuAdapter().findPositionById(4);
        if (position != -99) {
            presenter.onMenuItemClicked(position);
        }
    }

    /**
     * Tints the bottom icon, colours the bottom bar and list, and stores the two footer text
     * colours. bottomBar must be a TextView or the cast throws. The list uses the accent colour in
     * night mode and the alternate accent otherwise.
     */
    private void applyTheme(View root) {
        int accent = ThemeUtils.getAccentColor(context);
        int altAccent = ThemeUtils.getAltAccentColor(context);
        boolean nightMode = ThemeUtils.isNightMode(context);

        ImageView bottomIcon = root.findViewById(R.id.c7);
        TintUtils.setTint(bottomIcon, theming.ThemeUtils.resolveColorAttr(context, R.attr.gr));

        TextView bottomText = (TextView) bottomBar;
        bottomText.setTextColor(accent);

        int listColor = nightMode ? accent : altAccent;

        ViewUtils.setListBackground(listView, listColor);

        secondaryTextColor = theming.ThemeUtils.resolveColorAttr(context, android.R.attr.textColorSecondary);
        normalTextColor = accent;
    }

    /**
     * Returns null in three cases: the id is not in the menu, its row is not currently laid out
     * (findViewByPosition gives null for rows off screen), or no holder contains the view.
     */
    private ItemViewHolder findHolderByType(int type) {
        int position = presenter
                .getMenuAdapter()
                .findPositionById(type);

        if (position != -99) {
            View view = layoutManager.findViewByPosition(position);
            if (view != null) {
                // 定位到视图
                ItemViewHolder holder = (ItemViewHolder) listView
                        .findContainingViewHolder(view);

                if (holder != null) {
                    return holder;
                }
            }
        }
        return null;
    }

    @Override
    public void showHint() {
        // Any failure while building the tooltip is reported to CrashReporter and not rethrown, so
        // a missing hint never breaks the screen.
        try {
            ItemViewHolder holder = findHolderByType(4);
            if (holder != null) {
                // The cast holds because the constructor only accepts an Activity.
                ViewGroup androidContent = ((Activity) getContext()).findViewById(android.R.id.content);

                Tooltip tooltip = host.getNavigator().showHintTooltip(androidContent, holder.getIconView());
                if (tooltip != null) {
                    // The lambda captures the tooltip so the click handler can dismiss that same
                    // instance.
                    tooltip.setOnClickListener(v -> onTooltipClicked(tooltip, v));
                }
            }
        } catch (Exception ignore) {
            CrashReporter.reportError(ignore);
        }
    }

    @Override
    public void onItemClick(int position) {
        presenter.onMenuItemClicked(position);
    }

    @Override
    public void openDrawer() {
        drawerLayout.openDrawer(Gravity.START);
    }

    @Override
    public void reloadData() {
        presenter.onDrawerClosed();
    }

    @Override
    public boolean isDrawerOpen() {
        return drawerLayout.isDrawerOpen(Gravity.START);
    }

    @Override
    public app.main.contract.MainView getHost() {
        return host;
    }

    @Override
    public void setSwitchChecked(boolean value) {
        switchController.setChecked(value);
    }

    @Override
    public ItemHost getAdapter() {
        return adapter;
    }

    @Override
    public void setTitle(String title) {
        titleView.setText(title);
    }

    @Override
    public void onToggle(boolean status) {
        presenter.setNightMode(status);
    }

    @Override
    public void closeDrawer() {
        try {
            // closeDrawers closes every drawer, and any exception it throws is swallowed.
            drawerLayout.closeDrawers();
        } catch (Exception ignore) {
        }
    }

    @Override
    public boolean closeDrawerIfOpen() {
        // Only the start drawer is checked, but every drawer is closed. The return value tells the
        // caller whether anything was closed.
        if (isDrawerOpen()) {
            drawerLayout.closeDrawers();
            return true;
        }
        return false;
    }

    @Override
    public void setSubtitle(String text) {
        subtitleView.setText(text);
    }

    @Override
    public void setContentPadding(int left, int right, int top, int bottom) {
        // The top value is not used as padding. It becomes the minimum height of the view R.id.is
        // instead. For example, setContentPadding(0, 0, 80, 40) sets padding (0, 0, 0, 40) and a
        // minimum height of 80 px.
        containerView.setPadding(left, 0, right, bottom);
        ConstraintSet constraintSet = new ConstraintSet();
        // Cloning the current constraints keeps all other constraints when the set is applied
        // back. containerView must be a ConstraintLayout, or the cast throws.
        constraintSet.clone((ConstraintLayout) containerView);
        constraintSet.constrainMinHeight(R.id.is, top);
        constraintSet.applyTo((ConstraintLayout) containerView);
    }

    @Override
    public void setIconVisible(boolean visible) {
        iconView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public DrawerView getPresenter() {
        return presenter;
    }

    @Override
    public void scrollToTop() {
        listView.smoothScrollToPosition(0);
    }

    @Override
    public void updateFooter(ActionEvent event) {
        // Values 1, 2 and 4 leave the action clickable, and 3 disables it. Only 1 uses the
        // secondary colour. Any other value keeps the previous text and state.
        switch (event.getValue()) {
            case 1:
                actionView.setText(R.string.cw);
                actionView.setTextColor(secondaryTextColor);
                actionView.setClickable(true);
                break;
            case 2:
                actionView.setText(R.string.tg);
                actionView.setTextColor(normalTextColor);
                actionView.setClickable(true);
                break;

            case 4:
                actionView.setText(R.string.tk);
                actionView.setTextColor(normalTextColor);
                actionView.setClickable(true);
                break;

            case 3:
                actionView.setText(R.string.fw);
                actionView.setTextColor(normalTextColor);
                actionView.setClickable(false);
                break;
        }
        // The event is always stored as the tag, even for an unmatched value, so the R.id.ez
        // branch of onClick hands the presenter the most recent event.
        actionView.setTag(event);
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.g0:
                presenter.contactSupport();
                break;

            case R.id.a50:
                presenter.showWhatsNew();
                break;

            case R.id.ez:
                // The tag is null until updateFooter has run, so the presenter can receive null
                // here.
                presenter.onUpdateAction((ActionEvent) actionView.getTag());
                break;
        }
    }

    @Override
    public void onResume() {
        presenter.showShareHint();
    }
}
