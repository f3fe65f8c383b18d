/*
 * Binds the main tabbed page to a TabPresenter. Header button clicks, empty-state card buttons and
 * item callbacks all forward to presenter methods. A ViewPager backed by TabPagerAdapter shows one
 * ChannelTabFragment per Tab. A HeaderLayoutAnimator serves as the ChromeController that resizes
 * and slides the header. A main-looper Handler runs posted work on the UI thread, and the download
 * badge presenter is attached in onResume and detached in onPause.
 */
package app.ui.tabs;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager.widget.ViewPager;

import com.dalmera.rubbit.R;
import com.dalmera.rubbit.ui.customvies.ScrollToTopView;
import com.google.android.material.tabs.TabLayout;

import java.util.List;

import ui.holder.ItemViewHolder;

import ad.container.AdView;

import app.banner.BannerAdAdapter;

import app.feed.Tab;

import app.channel.presenter.TabPresenter;

import app.channel.fragment.ChannelFragmentView;

import fragment.ChannelTabFragment;

import app.captions.EmptyStateView;
import app.captions.DownloadBadgePresenter;

import app.adapter5.ScreenInfo;


import ui.attrs.LayoutHelper;

import appearance.StatusBarUtils;

import theming.ThemeUtils;
import theming.ViewUtils;
import theming.ColorUtils;
import theming.TextColors;
import theming.TintUtils;
import app.util2.AppUtils;

public class MainPageController implements View.OnClickListener, MainPageView, ScrollToTopView.Callback {

    /*
     * Layout managment
     */
    private DownloadBadgePresenter sparkController;
    private View rootView;
    private ViewPager viewPager;
    private TabLayout tabLayout;
    private TextView titleView;
    private ViewGroup container;
    /**
     * Shows the empty or error card and the loading state inside the page.
     */
    private EmptyStateView cardHelper;
    private TabPagerAdapter adapter;

    /**
     * Supplies the hosting fragment and activity; it must be set before setupPager, which uses
     * both.
     */
    private MainPageView.Provider2 provider;
    private TabPresenter actions;
    private ChromeController chrome;
    private Handler handler;
    private ScreenInfo theme;

    /*
     * Item managment
     */
    private View.OnClickListener prevListener;
    private View.OnClickListener nextListener;

    /**
     * Forwards item-view events to the presenter. getLayoutId, getViewType and getContainerId
     * return fixed values, whatever position they are given.
     */
    private ItemViewHolder.ItemActions callbacks = new ItemViewHolder.ItemActions() {
        @Override
        public void onRetry(int pos) {
            actions.onChannelSelected(pos);
        }

        @Override
        public void setItemTitle(int itemCount, String title) {
            actions.openUrl(itemCount, title);
        }

        @Override
        public void bindItem(int pos, AdView itemChanged) {
            actions.onTabChanged(pos, itemChanged);
        }

        @Override
        public int getLayoutId() {
            return 7;
        }

        @Override
        public int getViewType(int position) {
            return 2;
        }

        @Override
        public int getContainerId() {
            return R.id.b_;
        }
    };

    public MainPageController(View view, TabPresenter presenter, MainPageView.Provider2 provider) {
        this.prevListener = v -> onPrevClick(v);
        this.nextListener = v -> onNextClick(v);
        this.rootView = view;
        this.actions = presenter;
        this.provider = provider;
        // The fields set before setupPager and applyTheme are all read by those two calls, so this
        // order must be kept.
        this.container = view.findViewById(R.id.dn);
        this.titleView = view.findViewById(R.id.a11);
        this.cardHelper = new EmptyStateView(view);
        this.theme = new ScreenInfo(view.getContext());
        this.tabLayout = view.findViewById(R.id.zz);
        this.sparkController = new DownloadBadgePresenter(view.findViewById(R.id.i9),
                view.findViewById(R.id.i_), null);
        this.viewPager = view.findViewById(R.id.a4c);
        setupPager();
        view.findViewById(R.id.vx).setOnClickListener(this);
        view.findViewById(R.id.cv).setOnClickListener(this);
        view.findViewById(R.id.a4s).setOnClickListener(this);
        view.findViewById(R.id.i7).setOnClickListener(this);
        this.chrome = new HeaderLayoutAnimator(view);
        this.handler = new Handler(Looper.getMainLooper());
        applyTheme();
    }

    /**
     * Compares two lists element by element with equals, so order matters. Both null gives true,
     * exactly one null gives false, [a, b] against [a, b] gives true and [a, b] against [b, a]
     * gives false.
     */
    private boolean isSameList(List<Tab> previous, List<Tab> items) {
        if (previous == null && items == null) return true;
        if (previous != null && items == null) return false;
        if (previous == null && items != null) return false;
        if (previous.size() != items.size()) return false;
        for (int i = 0; i < previous.size(); i++)
            if (previous.get(i).equals(items.get(i)) == false) return false;
        return true;
    }

    private void onNextClick(View v) {
        actions.releaseResources();
    }

    private void onPrevClick(View v) {
        actions.clearSelection();
    }

    private void setupPager() {
        // Uses the host fragment's child manager, so the page fragments are nested in that
        // fragment and follow its lifecycle.
        adapter = new TabPagerAdapter(provider.getFragment().getChildFragmentManager());
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
        // The 14 dp gap between pages is filled with a color resolved from the current theme
        // attribute.
        int padding = AppUtils.DisplayUtils.dpToPx(14f);
        viewPager.setPageMargin(padding);
        viewPager.setPageMarginDrawable(new ColorDrawable(
                ThemeUtils.resolveColor(getContext(), R.attr.e6)));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                // An exception, for example when no fragment is cached for the current item, is
                // dropped without reloading.
                if (state == ViewPager.SCROLL_STATE_IDLE) try {
                    // Reload the current page once scrolling has settled
                    ChannelTabFragment fragment = (ChannelTabFragment) adapter
                            .getCachedFragment(viewPager.getCurrentItem());
                    fragment.reloadData();
                } catch (Exception e) {
                }
            }
        });
    }

    private void applyTheme() {
        Context context = rootView.getContext();
        ScreenInfo theme = this.theme;
        // The ScreenInfo fields are used as colors: columns as the header background, rows as the
        // accent.
        int background = theme.columns;
        int colorAccent = theme.rows;
        // The text color is chosen to contrast with the background, so dark backgrounds get light
        // text and button highlights of translucent white, and light backgrounds get translucent
        // black.
        boolean dark = !ColorUtils.isLight(background);
        int textColor = TextColors.getTextColor(context, !dark);
        rootView.findViewById(R.id.a1e).setBackgroundColor(background);
        int buttonHighlight = dark ? 0x33ffffff : 0x22000000;
        for (int id : new int[]{R.id.cv, R.id.vx, R.id.i7, R.id.a4s}) {
            ImageView v = rootView.findViewById(id);
            AppUtils.setRoundedStateBackground(v, 0, 0, buttonHighlight, true);
            TintUtils.setTint(v, textColor);
        }
        titleView.setTextColor(textColor);
        // The accent color is applied to the pager only when theme.enabled is true; otherwise the
        // background color is used.
        ViewUtils.applyColor(viewPager, theme.enabled ? colorAccent : background);
        // Unselected tab titles use the text color at 60% opacity, and the selected tab uses the
        // full color.
        int dimTextColor = ColorUtils.withAlpha(textColor, 0.6f);
        tabLayout.setTabTextColors(dimTextColor, textColor);
        tabLayout.setSelectedTabIndicatorColor(textColor);
        StatusBarUtils.styleTabLayout(context, tabLayout, background);
    }

    @Override
    public void showContent(String title, String desc, boolean mode, int res,
            boolean back, String mesage, boolean flag) {
        cardHelper.bind(mode, title, desc, res, nextListener, prevListener);
        // A null footer message falls back to a string resource.
        if (mesage == null) mesage = getContext().getString(R.string.ox);
        cardHelper.setFooterText(mesage);
    }

    @Override
    public void showLoading() {
        cardHelper.hideLoading();
    }

    @Override
    public void hideLoading() {
        cardHelper.showLoading();
    }

    @Override
    public void setTitle(String wrap) {
        titleView.setText(wrap);
    }

    @Override
    public void postDelayed(Runnable r, long delay) {
        // The handler is bound to the main looper, so runnables run on the UI thread whatever
        // thread posts them.
        handler.postDelayed(r, delay);
    }

    @Override
    public ChromeController getChromeController() {
        return chrome;
    }

    @Override
    public void clearContent() {
        cardHelper.hideViews();
    }

    @Override
    public int getCurrentPosition() {
        return viewPager.getCurrentItem();
    }

    @Override
    public void addItemView(AdView itemChanged) {
        View itemView = LayoutInflater.from(rootView.getContext())
                .inflate(R.layout.d2, container, false);
        final ItemViewHolder holder = new ItemViewHolder(itemView, callbacks);
        LayoutHelper.attachView(holder, container, (BannerAdAdapter) itemChanged);
    }

    @Override
    public void post(Runnable r) {
        handler.post(r);
    }

    @Override
    public void setTabsVisible(boolean visible) {
        chrome.setHeaderVisible(false, visible);
    }

    @Override
    public void onScrollToTop() {
        // Each missing piece (adapter, cached fragment or binder) ends the call quietly. Only when
        // all three exist is the first page hidden on the binder and the bottom bar slid back into
        // view.
        if (adapter == null) return;
        ChannelTabFragment tab = (ChannelTabFragment) adapter
                .getCachedFragment(viewPager.getCurrentItem());
        if (tab == null) return;
        ChannelFragmentView binder = tab.getBinder();
        if (binder == null) return;
        binder.setPageVisible(0, false);
        chrome.setBottomBarVisible(true);
    }

    @Override
    public LinearLayoutManager layoutManagerAt(int pos) {
        // Returns null when the page at pos has not been created or its binder is not ready.
        if (adapter == null) return null;
        ChannelTabFragment tab = (ChannelTabFragment) adapter.getCachedFragment(pos);
        if (tab == null) return null;
        ChannelFragmentView binder = tab.getBinder();
        return binder == null ? null : binder.getLayoutManager2();
    }

    @Override
    public Context getContext() {
        // Uses the host activity from the provider, not the root view's context; setupPager relies
        // on this during construction.
        return provider.getHostContext();
    }

    @Override
    public int getPagerPosition() {
        return viewPager.getCurrentItem();
    }

    @Override
    public int getCount2() {
        return container.getMeasuredHeight();
    }

    @Override
    public void setCurrentPosition(int pos, boolean smooth) {
        viewPager.setCurrentItem(pos, smooth);
    }

    @Override
    public void setItems(List<Tab> items, boolean isVisible) {
        // The adapter is replaced and notified only when the list really differs, so the same tabs
        // do not rebuild every page.
        if (!isSameList(adapter.getItems(), items)) {
            adapter.setItems(items);
            adapter.notifyDataSetChanged();
        } // if

        // The header grows for the tab strip only when there are at least two tabs; isVisible
        // chooses animated or immediate. A single tab leaves the header as it is. items must not
        // be null.
        if (items.size() > 1) chrome.setHeaderVisible(true, isVisible);
        // The tab layout is restyled because its tabs may have just been rebuilt.
        StatusBarUtils.styleTabLayout(getContext(), tabLayout, theme.columns);
    }

    @Override
    public void onClick(View v) {
        int vid = v.getId();
        // Clicks from any other view id are ignored.
        switch (vid) {
            case R.id.cv:
                actions.closeActivity();
                break;
            case R.id.vx:
                actions.showBrowserIcon();
                break;
            case R.id.i7:
                actions.showChannelDetail();
                break;
            case R.id.a4s:
                actions.loadChannels();
                break;
        }
    }

    @Override
    public void onPause() {
        sparkController.detach();
    }

    @Override
    public void onResume() {
        sparkController.attach();
    }
}
