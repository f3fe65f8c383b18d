/*
 * Resizes the top bar, spacer and pager when the tab strip is shown or hidden, and slides a fixed
 * set of header views vertically to toggle the bottom bar. Two global-layout listeners supply the
 * sizes. One records the root height a single time and then removes itself. The other watches the
 * content container and reapplies the pager constraints each time its height changes. The pager
 * constraints depend on contentHeight, so a non-animated setHeaderVisible rebuilds them only after
 * the root has been measured.
 */
package app.ui.tabs;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.dalmera.rubbit.R;

import app.captions.HideOnAnimationEnd;
import app.util2.AppUtils;


/*
 * Animates the header (top bar and tabs) and slides the header views. Once the
 * root view has been measured, the pager's height and top margin are kept in
 * sync with the header through the constraint layout.
 */
public class HeaderLayoutAnimator
        implements ViewTreeObserver.OnGlobalLayoutListener, ChromeController {

    /**
     * Last height seen on the content container; it starts at 0, so a first layout that reports
     * height 0 changes nothing.
     */
    private int measuredHeight;
    /**
     * Root view height, captured once by onGlobalLayout and then never refreshed, so later root
     * resizes do not change it.
     */
    private int contentHeight;
    private View container;

    private View rootView;
    /**
     * Views moved together by setViewsTranslationY; filled in the constructor from the ids listed
     * there.
     */
    private View[] animatedViews;
    private View bottomBar;
    /**
     * Pixel sizes read with getDimensionPixelOffset, which truncates fractional pixels.
     */
    private int headerHeight, tabsHeight;

    private View topBar, tabs, pager, spacer;
    /**
     * Kept so that a new call can cancel a running animation before starting another; otherwise
     * two animators would write the same properties in turn.
     */
    private ValueAnimator headerAnimator, barAnimator;

    /**
     * Listens on the content container while it is attached to a window. It reacts only when
     * that container's height changes.
     */
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            // When the container height changes, store it, show the bottom bar only
            // while the container has a height and update the pager constraints.
            if (measuredHeight != container.getMeasuredHeight()) {
                measuredHeight = container.getMeasuredHeight();
                // A zero-height container hides the bottom bar with GONE, so it takes no layout
                // space until the container has a height again.
                bottomBar.setVisibility(measuredHeight > 0 ? View.VISIBLE : View.GONE);
                updateLayoutConstraints();
            } // if
        }
    };

    public HeaderLayoutAnimator(View container) {
        this.topBar = container.findViewById(R.id.a1e);
        this.tabs = container.findViewById(R.id.zz);
        this.pager = container.findViewById(R.id.a4c);
        this.spacer = container.findViewById(R.id.xe);
        this.container = container.findViewById(R.id.dn);
        this.bottomBar = container.findViewById(R.id.hm);
        this.headerHeight = container.getResources().getDimensionPixelOffset(R.dimen.el);
        this.tabsHeight = container.getResources().getDimensionPixelOffset(R.dimen.ek);
        this.rootView = container;
        // Registered here as well as on attach, so the listener works even if the view is already
        // attached.
        this.container.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        this.container.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                // Removing before adding keeps the listener from being registered twice, since the
                // constructor has already added it once.
                v.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
                v.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // Stops callbacks while detached; the listener is added again on the next attach.
                v.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
            }
        });
        int[] ids = new int[] { R.id.a1e, R.id.zz,
                R.id.a4c, R.id.xe, R.id.cv,
                R.id.a11, /*title*/
                R.id.vx, R.id.a4s, R.id.i7,
                R.id.i9,
                R.id.i_ };
        animatedViews = new View[ids.length];
        for (int i = 0; i < ids.length; i++) animatedViews[i] = container.findViewById(ids[i]);
        // Registers the one-shot root measurement; onGlobalLayout removes it once the height is
        // positive.
        container.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    private boolean isTabsVisible() {
        return tabs.getVisibility() == View.VISIBLE;
    }

    private void onHeaderAnimationUpdate(ValueAnimator anim) {
        setViewsTranslationY((int) anim.getAnimatedValue());
    }

    private void setTopMargin(View v, int value) {
        ViewGroup.MarginLayoutParams lparam = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
        lparam.topMargin = value;
        // Re-setting the same params object is what makes the view request a new layout with the
        // changed margin.
        v.setLayoutParams(v.getLayoutParams());
    }

    @Override
    public void setBottomBarVisible(boolean visible) {
        // Any running slide is cancelled first, so it cannot keep writing translations after the
        // new one starts.
        if (barAnimator != null) barAnimator.cancel();
        // With headerHeight 56, hiding targets -56 and showing targets 0; if the tabs already sit
        // at that offset, no animator is created.
        int target = visible ? 0 : -headerHeight;
        int actual = (int) tabs.getTranslationY();
        if (target == actual) return;
        barAnimator = ValueAnimator.ofInt((int) tabs.getTranslationY(), visible ? 0 : -headerHeight);
        barAnimator.setDuration(200);
        // Each frame applies the same translation to every view in animatedViews, not only to the
        // tabs.
        barAnimator.addUpdateListener(anim -> onHeaderAnimationUpdate(anim));
        barAnimator.start();
    }

    @Override
    public void setHeaderVisible(boolean visible, final boolean animated) {
        if (headerAnimator != null) headerAnimator.cancel();
        if (animated) {
            // The animated value is the extra header height for the tabs: it runs 0 to tabsHeight
            // when showing and tabsHeight to 0 when hiding.
            int targetValue = visible ? tabsHeight : 0;
            headerAnimator = ValueAnimator.ofInt(visible ? 0 : tabsHeight, targetValue);
            headerAnimator.setDuration(230);
            headerAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator anim) {
                    int value = (int) anim.getAnimatedValue();
                    topBar.getLayoutParams().height = headerHeight + value;
                    topBar.setLayoutParams(topBar.getLayoutParams());
                    setTopMargin(spacer, headerHeight + value);
                    ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) pager
                                                                  .getLayoutParams();
                    // With header 56, tabs 48 and content 800, the last frame of a show gives a
                    // top bar of 104, a pager of height 752 and a pager top margin of 104.
                    params.height = contentHeight - value;
                    params.topMargin = headerHeight + value;
                    pager.setLayoutParams(params);
                } // onAnimationUpdate
            });
            if (visible) {
                tabs.setVisibility(View.VISIBLE);
                tabs.setAlpha(0);
                // The start delay equals the 230 ms resize, so the tabs fade in only once the
                // header has grown to full height.
                tabs.animate().alpha(1.0f).setDuration(150).setStartDelay(230).start();
            } else {
                // Fade the tabs out and hide them when the header animation ends.
                tabs.animate().alpha(0.0f).setDuration(100).setStartDelay(0).start();
                headerAnimator.addListener(new HideOnAnimationEnd(tabs));
            } // else

            headerAnimator.start();
        } else {
            // Apply the final sizes without animation.
            View spacer;
            int maxValue;
            if (visible) {
                tabs.setVisibility(View.VISIBLE);
                // Only the height field is changed here; the layout pass requested by setTopMargin
                // on the spacer applies it.
                topBar.getLayoutParams().height = headerHeight + tabsHeight;
                spacer = this.spacer;
                maxValue = headerHeight + tabsHeight;
            } else {
                tabs.setVisibility(View.GONE);
                topBar.getLayoutParams().height = headerHeight;
                spacer = this.spacer;
                maxValue = headerHeight;
            } // else
            setTopMargin(spacer, maxValue);
            // Before the root is measured, contentHeight is 0; the first positive measurement in
            // onGlobalLayout applies the constraints instead.
            if (contentHeight > 0) updateLayoutConstraints();
        } // else
    }

    /**
     * Rebuilds the pager's constraints from the current tab visibility. For example, content 800,
     * header 56 and visible tabs 48 give a top margin of 104 and a height of 752. With the tabs
     * hidden, they give a margin of 56 and a height of 800. The pager's parent must be a
     * ConstraintLayout, or the cast fails.
     */
    public void updateLayoutConstraints() {
        int height = contentHeight;
        if (isTabsVisible()) height -= tabsHeight;
        ConstraintLayout parent = (ConstraintLayout) pager.getParent();
        ConstraintSet set = new ConstraintSet();
        set.clone(parent);
        int offsetY = headerHeight + (isTabsVisible() ? tabsHeight : 0);
        set.setMargin(R.id.a4c, ConstraintSet.TOP, offsetY);
        set.constrainHeight(R.id.a4c, height);
        set.applyTo(parent);
    }

    public void setViewsTranslationY(int value) {
        for (View v : animatedViews) v.setTranslationY(value);
    }

    @Override
    public void onGlobalLayout() {
        // Once the root view has a height, remove the listener
        // and then call the layout update method.
        if ((contentHeight = rootView.getMeasuredHeight()) > 0) {
            AppUtils.removeLayoutListener(rootView, this);
            updateLayoutConstraints();
        } // if
    }
}
