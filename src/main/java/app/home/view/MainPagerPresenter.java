/*
 * Binds the home screen's root view. It looks up the toolbar buttons, header, tab strip and
 * ViewPager, wires the pager to a SitePagerAdapter kept by the PagerHost, and forwards clicks and
 * item events to HomeCommands. A SlidingSheetController, held as the PagerController field, is
 * told about page changes. In turn it pushes sheet state into every loaded TabPageFragment. Theme
 * colors are applied once at construction, and 700 ms later a tooltip flow gated by AppPreferences
 * flags may run; onPause and onResume detach and reattach the badge presenter and resync the
 * controller with the current page.
 */
package app.home.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.dalmera.rubbit.R;
import com.dalmera.rubbit.ui.customvies.CircleView;
import com.dalmera.rubbit.ui.customvies.sparkbutton.SparkButton;
import com.google.android.material.tabs.TabLayout;

import java.util.List;

import ad.container.AdView;
import app.banner.BannerAdAdapter;
import app.captions.DownloadBadgePresenter;
import app.captions.EmptyStateView;
import app.channel3.Channel;
import app.clip.CrashReporter;
import app.util2.AppUtils.DisplayUtils;
import app.home.tab.TabPageFragment;
import app.home4.HomeCommands;
import request.ImageOptions;
import app.main.contract.MainView;
import app.main.contract.ObjectReceiver;
import app.settings3.AppPreferences;
import app.ui5.Tooltip;
import appearance.StatusBarUtils;
import theming.ColorUtils;
import theming.TextColors;
import theming.ThemeUtils;
import theming.TintUtils;
import theming.ViewUtils;
import ui.attrs.LayoutHelper;
import ui.holder.ItemViewHolder;
import app.util2.AppUtils;

public class MainPagerPresenter implements View.OnClickListener, HomeView {

    /**
     * Receives showLoading, hideLoading and clearItems unchanged; it is built from the same root
     * view.
     */
    private EmptyStateView toolbarPresenter;
    /**
     * Badge around the spark button. It is attached in onResume and detached in onPause, and its
     * listener expands the pager control.
     */
    private DownloadBadgePresenter sparkController;

    private ViewGroup contentContainer;
    private ViewPager viewPager;
    private TabLayout tabLayout;

    private View rootView;
    private View headerView;
    private PagerHost hostProvider;
    private ImageView menuButton;
    private ImageView actionImage;
    private ImageView backImage;
    private ImageView emptyImage;
    private View emptyView;
    private View emptyPanel;
    private View backgroundView;
    /**
     * Assigned in the constructor only after setupPager has run. The page listener added there
     * reads it only later, when a page is selected.
     */
    public PagerController pagerControl;

    private HomeCommands host;
    /**
     * Set only when the search-bar tooltip is shown; pulseView keeps looping while this tooltip is
     * still showing.
     */
    private Tooltip tooltip;
    /**
     * Main-looper handler behind postDelayed and runOnUi, so runnables posted through them run on
     * the UI thread whatever thread calls them.
     */
    private Handler uiHandler;

    /**
     * Supplies the pager adapter, which is stored by the host rather than here. It also supplies
     * the activity used for the screen width and the fragment whose child manager owns the page
     * fragments.
     */
    public interface PagerHost {
        void setPagerAdapter(SitePagerAdapter adapter);

        SitePagerAdapter getPagerAdapter();

        androidx.appcompat.app.AppCompatActivity getActionBar();

        Fragment getParentFragment();
    }

    /**
     * Callbacks for the item views inflated in showChannel. The three actions go straight to
     * HomeCommands, and the layout, container and view-type answers are fixed constants.
     */
    private ItemViewHolder.ItemActions itemListener = new ItemViewHolder.ItemActions() {
        @Override
        public void onRetry(int position) {
            host.onPageError(position);
        }

        @Override
        public void setItemTitle(int position, String title) {
            host.logError(position, title);
        }

        @Override
        public void bindItem(int position, AdView item) {
            host.bindChannel(position, item);
        }

        @Override
        public int getLayoutId() {
            return 1;
        }

        @Override
        public int getContainerId() {
            return R.id.b_;
        }

        @Override
        public int getViewType(int position) {
            return 2;
        }
    };

    /**
     * The sheet's measured height is stored in HomeCommands through setTabIndex and read back
     * through getTabIndex as the initial height.
     */
    private SlidingSheetController.SlideListener stateListener = new SlidingSheetController.SlideListener() {
        @Override
        public void onHeightMeasured(int h) {
            host.setTabIndex(h);
        }

        @Override
        public int getInitialHeight() {
            return host.getTabIndex();
        }

        @Override
        public void onSheetStateChanged(boolean expanded) {
            // Each loaded page gets the new visibility, and positions whose fragment is not
            // instantiated return null and are skipped. Any exception, such as a page that is not
            // a TabPageFragment, is printed and ends the loop.
            try {
                if (hostProvider.getPagerAdapter() != null) {
                    for (int i = 0; i < hostProvider.getPagerAdapter().getCount(); i++) {
                        TabPageFragment fragment = (TabPageFragment) hostProvider.getPagerAdapter().getFragment(i);
                        if (fragment != null) {
                            fragment.setTabVisible(expanded);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Any object delivered by the spark badge just expands the pager control; the object itself is
     * ignored.
     */
    private ObjectReceiver sparkListener = new ObjectReceiver() {
        @Override
        public void onReceive(Object item) {
            pagerControl.setExpanded(true);
        }
    };

    private View.OnClickListener primaryActionListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            host.reload();
        }
    };

    private View.OnClickListener secondaryActionListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            host.onDataChanged();
        }
    };

    /**
     * All view lookups happen first because setupPager, applyThemeColors and the click wiring use
     * those fields. The handler is created before the tooltip check is scheduled.
     */
    public MainPagerPresenter(HomeCommands host, View rootView, PagerHost hostProvider) {
        this.rootView = rootView;
        this.host = host;
        this.hostProvider = hostProvider;

        menuButton = rootView.findViewById(R.id.cv);
        contentContainer = rootView.findViewById(R.id.dn);
        headerView = rootView.findViewById(R.id.wc);
        actionImage = rootView.findViewById(R.id.a1n);
        backImage = rootView.findViewById(R.id.a1f);
        emptyPanel = rootView.findViewById(R.id.a1j);
        emptyImage = rootView.findViewById(R.id.a1h);
        emptyView = rootView.findViewById(R.id.a1i);
        tabLayout = rootView.findViewById(R.id.zz);
        viewPager = rootView.findViewById(R.id.a4c);

        backgroundView = rootView.findViewById(R.id.a1e);

        toolbarPresenter = new EmptyStateView(rootView);
        sparkController = new DownloadBadgePresenter((SparkButton) rootView.findViewById(R.id.i9), (TextView) rootView.findViewById(R.id.i_), sparkListener);

        setupPager();

        pagerControl = new SlidingSheetController(rootView, stateListener);

        menuButton.setOnClickListener(this);
        backImage.setOnClickListener(this);
        emptyImage.setOnClickListener(this);
        emptyPanel.setOnClickListener(this);
        actionImage.setOnClickListener(this);
        headerView.setOnClickListener(this);

        uiHandler = new Handler(Looper.getMainLooper());

        applyThemeColors();

        scheduleTooltips();
    }

    /**
     * Order-sensitive element-wise comparison using Channel.equals: two nulls are equal, and one
     * null against a list is not. For example [a, b] against [b, a] fails at index 0, while [a]
     * against [a, b] fails on size before any element is compared.
     */
    private boolean listsEqual(List<Channel> list, List<Channel> list2) {
        if (list == null && list2 == null) {
            return true;
        }

        if (list != null && list2 == null) {
            return false;
        }

        if (list == null && list2 != null) {
            return false;
        }

        if (list.size() != list2.size()) {
            return false;
        }

        for (int i = 0; i < list.size(); i++) {
            if (!list.get(i).equals(list2.get(i))) {
                return false;
            }
        }

        return true;
    }

    /**
     * Shows the view and pulses it outward: starting from scale 0.6 and alpha 0, it grows to 6x
     * over 1000 ms. Meanwhile alpha jumps to 0.17, holds, then fades to 0, and the deceleration
     * factor 3 puts most of the growth early. A null view is ignored.
     */
    private void pulseView(View view) {
        if (view != null) {

            view.setVisibility(View.VISIBLE);
            view.setAlpha(0f);
            view.setScaleX(0.6f);
            view.setScaleY(0.6f);

            PropertyValuesHolder fade = PropertyValuesHolder.ofFloat(View.ALPHA, 0.17f, 0.17f, 0f);

            PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat(View.SCALE_X, 6f);

            PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat(View.SCALE_Y, 6f);

            ObjectAnimator pulser = ObjectAnimator.ofPropertyValuesHolder(view, fade, scaleX, scaleY);

            pulser.setDuration(1000);
            pulser.setInterpolator(new DecelerateInterpolator(3));

            // When a run ends, the same animator restarts after a 700 ms delay as long as the
            // tooltip is still showing, so the pulse repeats until the tooltip is gone; errors
            // during the restart are ignored.
            pulser.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    try {
                        if (tooltip != null && tooltip.isShowing()) {
                            super.onAnimationEnd(animation);

                            animation.setStartDelay(700);
                            animation.start();
                        }
                    } catch (Exception e) {
                    }
                }
            });
            pulser.start();
        }
    }

    /**
     * Returns the context as a MainView when it implements that interface, otherwise null.
     */
    private MainView getHostActivity() {
        return getContext() != null && getContext() instanceof MainView ? (MainView) getContext() : null;
    }

    /**
     * Tapping the tooltip opens the host's dialog with a null first argument and the flags false,
     * false, true; this happens only when the context is a MainView.
     */
    private void onTooltipAction(View click) {
        if (getContext() != null && getHostActivity() != null) {
            getHostActivity().showDialog(null, false, false, true);
        }
    }

    /**
     * Each call acts on at most one of two hints. The search-bar tooltip needs two qualifying
     * calls: the first only records search_bar_tooltip_delayed_once, and a later one shows the
     * tooltip, pulses the header circle and records it as shown so it never returns. Once that
     * hint is done or the input was opened, the first tab's view-all button is offered instead,
     * under the same delay-once rule.
     */
    private void showTooltips() {
        if (getContext() != null) {
            try {
                if (!AppPreferences.isTaskDone("search_bar_tooltip_shown") && !AppPreferences.isTaskDone("fragment_input_opened_once")) {
                    if (AppPreferences.isTaskDone("search_bar_tooltip_delayed_once")) {
                        // Anchored to the header with an offset of minus 5 dp, no wider than the
                        // screen width minus 80 dp, and timed out after 8000 ms.
                        tooltip = new Tooltip.Builder(getContext()).setAnchorView(headerView).setParent((ViewGroup) rootView).setAnchorOffset(-DisplayUtils.dpToPx(5f)).setBackgroundColorRes(R.color.bs).setTimeout(8 * 1000).setDefaultGravity(3).setMaxWidth(DisplayUtils.getScreenWidth(hostProvider.getActionBar()) - DisplayUtils.dpToPx(80f)).setText(R.string.pc).setOnClickListener(this::onTooltipAction).build();

                        tooltip.show();

                        pulseView(rootView.findViewById(R.id.a0d));

                        AppPreferences.setTaskDone("search_bar_tooltip_shown", true);
                    } else {
                        AppPreferences.setTaskDone("search_bar_tooltip_delayed_once", true);
                    }
                } else if (getHeaderHeight() == 0 && getTabOffset(0) < DisplayUtils.dpToPx(30f) && !AppPreferences.isTaskDone("view_all_sites_tooltip_shown") && !AppPreferences.isTopSitesViewAllClicked()) {
                    // Reached only when page 0 is shown, the first tab's offset is under 30 dp,
                    // and the view-all hint has been neither shown nor clicked; the first
                    // qualifying call only records the delay.
                    if (!AppPreferences.isTaskDone("view_all_tooltip_delayed_once")) {
                        AppPreferences.setTaskDone("view_all_tooltip_delayed_once", true);
                    } else {
                        if (getHostActivity() != null) {
                            // If the first tab is not instantiated yet, nothing is recorded and
                            // the hint stays pending.
                            TabPageFragment fragment = (TabPageFragment) hostProvider.getPagerAdapter().getFragment(0);

                            if (fragment != null) {
                                fragment.showViewAllButton();

                                AppPreferences.setTaskDone("view_all_sites_tooltip_shown", true);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // Any failure here is reported rather than thrown, so a tooltip problem cannot
                // stop construction.
                CrashReporter.reportError(e);
            }
        }
    }

    /**
     * Reuses the adapter the host already holds and creates one only when it has none, with the
     * parent fragment's child manager owning the pages.
     */
    private void setupPager() {
        if (hostProvider.getPagerAdapter() == null) {
            hostProvider.setPagerAdapter(new SitePagerAdapter(hostProvider.getParentFragment().getChildFragmentManager()));
        }

        viewPager.setAdapter(hostProvider.getPagerAdapter());

        // Tabs are built from the adapter's page titles, so each tab shows its Channel's title.
        tabLayout.setupWithViewPager(viewPager);

        // Adjacent pages are separated by a 14 dp gap filled with the theme color resolved from
        // R.attr.e6.
        viewPager.setPageMargin(DisplayUtils.dpToPx(14f));

        viewPager.setPageMarginDrawable(new ColorDrawable(ThemeUtils.resolveColor(getContext(), R.attr.e6)));

        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                // Once a swipe settles, the page now shown reloads. If its fragment is not
                // instantiated, the null access throws and is dropped.
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    try {
                        TabPageFragment fragment = (TabPageFragment) hostProvider.getPagerAdapter().getFragment(viewPager.getCurrentItem());

                        fragment.reloadTab();
                    } catch (Exception e) {
                    }
                }
            }

            @Override
            public void onPageSelected(int position) {
                // The controller learns whether the first page is selected and that page's tab
                // offset, and it animates the change.
                pagerControl.updateState(position == 0, getTabOffset(position), true);
            }
        });
    }

    /**
     * Picks a text color that contrasts with the theme background and uses it for tab text, the
     * indicator, icon tints and the header's title and divider. Example: a light background makes
     * darkTheme false, so TextColors is asked with true and presses use 0x22000000.
     */
    private void applyThemeColors() {
        Context context = rootView.getContext();

        int bgColor = theming.ThemeUtils.getBackgroundColor(context);

        theming.ThemeUtils.getAccentColor(context);

        boolean darkTheme = !ColorUtils.isLightColor(bgColor);

        int textColor = TextColors.getTextColor(context, !darkTheme);

        backgroundView.setBackgroundColor(bgColor);

        ViewUtils.applyTheme(viewPager);

        // Unselected tabs use the text color at 60% alpha, and the selected tab uses the full
        // color.
        tabLayout.setTabTextColors(ColorUtils.adjustAlpha(textColor, 0.6f), textColor);

        tabLayout.setSelectedTabIndicatorColor(textColor);

        StatusBarUtils.applyTabColors(context, tabLayout, bgColor);

        TintUtils.setTint(menuButton, textColor);

        TintUtils.setTint((ImageView) headerView.findViewById(R.id.w2), textColor);

        TintUtils.setTint(backImage, textColor);

        TintUtils.setTint(actionImage, textColor);

        TintUtils.setTint(emptyImage, textColor);

        ((TextView) headerView.findViewById(R.id.wi)).setTextColor(textColor);

        headerView.findViewById(R.id.wd).setBackgroundColor(textColor);

        // The press color is translucent white on dark backgrounds and translucent black on light
        // ones.
        int pressColor = darkTheme ? 0x33ffffff : 0x22000000;

        // These ids are the menu, back, action and empty-image buttons already held in fields.
        // Each gets a rounded state background that is transparent apart from pressColor, then the
        // tint again.
        for (int id : new int[]{R.id.cv, R.id.a1f, R.id.a1n, R.id.a1h}) {
            ImageView view = rootView.findViewById(id);

            AppUtils.setRoundedStateBackground(view, Color.TRANSPARENT, Color.TRANSPARENT, pressColor, true);

            TintUtils.setTint(view, textColor);
        }

        AppUtils.setRoundedStateBackground(emptyPanel, Color.TRANSPARENT, Color.TRANSPARENT, pressColor, true);

        // The circle behind the header takes the text color; it is the same view that showTooltips
        // pulses.
        CircleView headBg = rootView.findViewById(R.id.a0d);

        headBg.setFillColor(textColor);
    }

    private void scheduleTooltips() {
        rootView.postDelayed(this::showTooltips, 700);
    }

    @Override
    public void hideLoading() {
        toolbarPresenter.hideLoading();
    }

    @Override
    public void showLoading() {
        toolbarPresenter.showLoading();
    }

    /**
     * When page 0 is already shown, returns false and changes nothing. Otherwise it expands the
     * controller, jumps to page 0, hides item 0 in the first tab if that fragment exists, and
     * returns true.
     */
    @Override
    public boolean isReady() {
        if (viewPager.getCurrentItem() == 0) {
            return false;
        }

        pagerControl.setExpanded(true);
        viewPager.setCurrentItem(0);

        Fragment fragment = hostProvider.getPagerAdapter().getFragment(0);

        if (fragment != null) {
            ((TabPageFragment) fragment).setItemVisible(0, false);
        }

        return true;
    }

    /**
     * Posts through the main-looper handler, so the runnable runs on the UI thread after the
     * delay.
     */
    @Override
    public void postDelayed(Runnable runnable, long delay) {
        uiHandler.postDelayed(runnable, delay);
    }

    @Override
    public PagerController getScheduler() {
        return pagerControl;
    }

    @Override
    public void clearItems() {
        toolbarPresenter.hideViews();
    }

    /**
     * Inflates the item layout without attaching it, then LayoutHelper places the holder in the
     * content container. The channel must be a BannerAdAdapter, or the cast throws
     * ClassCastException.
     */
    @Override
    public void showChannel(AdView channel) {
        View view = LayoutInflater.from(rootView.getContext()).inflate(R.layout.d2, contentContainer, false);

        ItemViewHolder holder = new ItemViewHolder(view, itemListener);

        LayoutHelper.attachView(holder, contentContainer, (BannerAdAdapter) channel);
    }

    @Override
    public void runOnUi(Runnable runnable) {
        uiHandler.post(runnable);
    }

    /**
     * Passes false as the first argument and the flag as the second to setVisibleAnimated.
     */
    @Override
    public void setHeaderEnabled(boolean enabled) {
        pagerControl.setVisibleAnimated(false, enabled);
    }

    /**
     * Returns the index of the page currently shown, not a pixel height; showTooltips relies on it
     * being 0 on the first page.
     */
    @Override
    public int getHeaderHeight() {
        return viewPager.getCurrentItem();
    }

    @Override
    public Context getContext() {
        return rootView.getContext();
    }

    /**
     * Measured height of the content container, so it is 0 before the first measure pass.
     */
    @Override
    public int getCount2() {
        return contentContainer.getMeasuredHeight();
    }

    /**
     * Returns the offset reported by the tab fragment at the position, or 0 when that page is not
     * instantiated.
     */
    public int getTabOffset(int position) {
        TabPageFragment fragment = (TabPageFragment) hostProvider.getPagerAdapter().getFragment(position);

        if (fragment != null) {
            return fragment.getTabIndex();
        }

        return 0;
    }

    /**
     * The adapter is reset and notified only when the channel list differs, so an equal list
     * leaves existing tabs and pages untouched. channels must not be null, since its size is read.
     * With two or more channels the controller is shown, using top as the second flag. Tab colors
     * are reapplied because TabLayout rebuilds its tabs when the adapter changes.
     */
    @Override
    public void showList(List<Channel> channels, boolean top) {
        if (!listsEqual(hostProvider.getPagerAdapter().getItems(), channels)) {
            hostProvider.getPagerAdapter().setItems(channels);
            hostProvider.getPagerAdapter().notifyDataSetChanged();
        }

        if (channels.size() > 1) {
            pagerControl.setVisibleAnimated(true, top);
        }

        StatusBarUtils.applyTabColors(rootView.getContext(), tabLayout, theming.ThemeUtils.getBackgroundColor(rootView.getContext()));
    }

    /**
     * With empty true, the panel with the user photo replaces the empty image, and INVISIBLE keeps
     * the hidden view's space. Glide shows a translucent black placeholder until photoUrl loads.
     */
    @Override
    public void showUser(boolean empty, String name, String photoUrl) {
        if (empty) {
            emptyPanel.setVisibility(View.VISIBLE);
            emptyImage.setVisibility(View.INVISIBLE);

            ImageView userImage = (ImageView) emptyPanel.findViewById(R.id.a1k);

            Glide.with(getContext()).load(photoUrl).apply(new ImageOptions().placeholder(new ColorDrawable(0x22000000)).build()).into(userImage);
        } else {
            emptyImage.setVisibility(View.VISIBLE);
            emptyPanel.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Most buttons act only when fully opaque. The back and action buttons check their own alpha,
     * while the empty image and panel both check emptyView's alpha. Menu and header clicks always
     * reach the host.
     */
    @Override
    public void onClick(View clicked) {
        switch (clicked.getId()) {
            case R.id.cv: {
                host.hideMenu();
                break;
            }

            case R.id.a1f: {
                if (clicked.getAlpha() == 1f) {
                    host.showHomeTab();
                }
                break;
            }

            case R.id.a1n: {
                if (clicked.getAlpha() == 1f) {
                    host.openFromBrowser();
                }
                break;
            }

            case R.id.a1h: {
                if (emptyView.getAlpha() == 1f) {
                    host.refreshPage();
                }
                break;
            }

            case R.id.a1j: {
                if (emptyView.getAlpha() == 1f) {
                    host.onRefresh();
                }
                break;
            }

            case R.id.wc: {
                host.openHome();

                break;
            }
        }
    }

    @Override
    public void onPause() {
        sparkController.detach();
    }

    /**
     * Reattaches the badge, then resyncs the controller with the current page and its tab offset
     * without animation.
     */
    @Override
    public void onResume() {
        sparkController.attach();

        pagerControl.updateState(viewPager.getCurrentItem() == 0, getTabOffset(viewPager.getCurrentItem()), false);
    }
}
