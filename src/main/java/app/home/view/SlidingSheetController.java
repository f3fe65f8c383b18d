/*
 * Coordinates three effects on views inside a ConstraintLayout: a shared vertical shift of a fixed
 * group of children (setExpanded), a horizontal slide plus cross-fade of two views driven by a
 * scroll position (setCurrentTab, updateState, animateTab through slideTo), and a content block
 * whose top margin and height change by an extra offset when the sheet is shown or hidden
 * (setVisibleAnimated). Content sizing depends on maxHeight, taken either from the listener or
 * from the root's first measured height, and on the header's measured height, which a second
 * layout listener tracks. updateLayoutConstraints recomputes margin and height from these values.
 * A scroll update that arrives while the vertical animation runs is stored in pendingAlpha and
 * applied when that animation ends.
 */
package app.home.view;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.dalmera.rubbit.R;


import app.captions.HideOnAnimationEnd;
import app.util2.AppUtils;


/**
 * Controller for sliding content sheet behavior.
 * Handles expand/collapse/peek state, fade animations, and header measurement.
 */
public class SlidingSheetController implements ViewTreeObserver.OnGlobalLayoutListener, PagerController {

    private final View topView;
    private final View sheetView;
    private final View contentView;
    private final View headerView;
    private final View dividerView;
    private final View spacerView;
    private final int headerHeight;
    private final int extraOffset;
    private final View rootView;
    private final SlideListener listener;
    /**
     * Views shifted together by setChildrenTranslationY; isExpanded reads only index 0, relying on
     * all of them sharing one translation.
     */
    private View[] childViews;
    /**
     * Zero until a height arrives from the listener or from the first root layout pass; content
     * height is derived from it.
     */
    private int maxHeight;
    private final View slidingView;
    private final View fadingView;
    private final View secondFadingView;
    /**
     * Scroll positions below this 220dp threshold count as expanded.
     */
    private final int openThreshold;
    /**
     * Largest horizontal offset of slidingView, and also the unit used to scale the fade in
     * setCurrentTab.
     */
    private final int peekDistance;
    private final boolean rtl;
    private ValueAnimator sheetAnimator;
    private ValueAnimator contentAnimator;
    /**
     * Last measured header height, subtracted from maxHeight when sizing the content view.
     */
    private int lastHeaderHeight;
    private ValueAnimator alphaAnimator;
    private ValueAnimator translationAnimator;
    /**
     * End values of the running slide and fade animators, compared in slideTo to avoid restarting
     * an animation already headed to the same place.
     */
    private float targetAlpha;
    private float targetTranslation;
    /**
     * -1 means nothing is pending; otherwise a fade value from 0 to 1 that was held back while
     * sheetAnimator was running.
     */
    private float pendingAlpha = -1;
    private ViewTreeObserver.OnGlobalLayoutListener headerLayoutListener = this::updateHeaderVisibility;

    public interface SlideListener {
        int getInitialHeight();
        void onHeightMeasured(int height);
        void onSheetStateChanged(boolean expanded);
    }

    public SlidingSheetController(View rootView, SlideListener listener) {
        topView = rootView.findViewById(R.id.a1e);
        sheetView = rootView.findViewById(R.id.zz);
        contentView = rootView.findViewById(R.id.a4c);
        headerView = rootView.findViewById(R.id.dn);
        dividerView = rootView.findViewById(R.id.divider);
        spacerView = rootView.findViewById(R.id.xe);
        headerHeight = (int) rootView.getResources().getDimension(R.dimen.el);
        extraOffset = rootView.getResources().getDimensionPixelOffset(R.dimen.ek);
        this.rootView = rootView;
        this.listener = listener;
        // Runs updateHeaderVisibility on each header layout pass so the content height follows
        // header size changes.
        headerView.getViewTreeObserver().addOnGlobalLayoutListener(headerLayoutListener);
        int[] ids = new int[]{R.id.a1e, R.id.a4c, R.id.zz, R.id.xe, R.id.cv, R.id.wc, R.id.a1g};
        childViews = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            childViews[i] = rootView.findViewById(ids[i]);
        }
        // A positive height from the listener is used at once; otherwise the controller waits for
        // the root's first layout to measure it in onGlobalLayout.
        int initialHeight = listener != null ? listener.getInitialHeight() : 0;
        if (initialHeight > 0) {
            maxHeight = initialHeight;
            updateLayoutConstraints();
        } else {
            this.rootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
        }
        slidingView = rootView.findViewById(R.id.a1g);
        fadingView = rootView.findViewById(R.id.a1n);
        secondFadingView = rootView.findViewById(R.id.a1i);
        openThreshold = AppUtils.DisplayUtils.dpToPx(220.0F);
        peekDistance = AppUtils.DisplayUtils.dpToPx(48.0F);
        // In right-to-left layouts the horizontal offsets below are negated, so the slide goes the
        // other way.
        rtl = AppUtils.isRtl(topView.getContext());
    }

    /**
     * Animate the sliding position and fade state for the current tab.
     */
    @Override
    public void animateTab(boolean isCurrentItem, int value) {
        if (!isCurrentItem) {
            return;
        }
        // A position below the threshold slides back to zero offset with fade 0; any other value
        // slides out by peekDistance with fade 1.
        if (value < openThreshold) {
            slideTo(true, true);
        } else {
            slideTo(false, true);
        }
    }

    /**
     * Update the sliding state based on position.
     */
    @Override
    public void updateState(boolean isCurrentItem, int value, boolean animate) {
        // A page that is not current is always moved to the slid-out state.
        boolean expanded = isCurrentItem && value < openThreshold;
        slideTo(expanded, animate);
    }

    /**
     * Animate the views between their shown and shifted-up vertical offsets.
     */
    @Override
    public void setExpanded(boolean expanded) {
        // Cancelling a running ValueAnimator also fires its onAnimationEnd, so any pending fade
        // state is applied before a new animation starts.
        if (sheetAnimator != null) {
            sheetAnimator.cancel();
        }
        int offset = 0;
        if (!expanded) {
            // Collapsing shifts the children up by exactly the header height.
            offset = -headerHeight;
        }
        // Nothing starts and the listener is not called when the sheet is already at the target
        // offset.
        if (offset != (int) sheetView.getTranslationY()) {
            sheetAnimator = ValueAnimator.ofInt((int) sheetView.getTranslationY(), offset);
            sheetAnimator.setDuration(200L);
            sheetAnimator.addUpdateListener(this::applyChildOffsetAnimation);
            sheetAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // Apply a slide/fade state that arrived while this animation was running
                    if (pendingAlpha >= 0) {
                        // The pending fade value scales the slide; for example 0.5 with a 96px
                        // peekDistance gives 48px, or -48px in right-to-left.
                        float directionalOffset = pendingAlpha * (1 * (rtl ? -1 : 1) * peekDistance);
                        float alpha = pendingAlpha;
                        if (directionalOffset == slidingView.getTranslationX() && alpha == fadingView.getAlpha()) {
                            return;
                        }
                        slidingView.setTranslationX(directionalOffset);
                        fadingView.setAlpha(alpha);
                        fadingView.setAlpha(alpha);
                        secondFadingView.setAlpha(1 - alpha);
                    }
                    pendingAlpha = -1;
                }
            });
            sheetAnimator.start();
            if (listener != null) {
                // Listeners are told of the new state when the animation starts, not when it
                // finishes.
                listener.onSheetStateChanged(expanded);
            }
        }
    }

    /**
     * Animate or directly apply content visibility.
     */
    @Override
    public void setVisibleAnimated(boolean visible, boolean animate) {
        if (contentAnimator != null) {
            contentAnimator.cancel();
        }
        if (animate) {
            // Animates the extra offset from 0 up to extraOffset when showing, and from
            // extraOffset down to 0 when hiding; applyHeightAnimation turns each value into sizes.
            contentAnimator = ValueAnimator.ofInt(visible ? 0 : extraOffset, visible ? extraOffset : 0);
            contentAnimator.setDuration(230L);
            contentAnimator.addUpdateListener(this::applyHeightAnimation);
            if (visible) {
                sheetView.setVisibility(View.VISIBLE);
                // The sheet starts transparent and fades in only after the 230ms size animation,
                // so it appears once its space is open.
                sheetView.setAlpha(0.0f);
                sheetView.animate().alpha(1.0f).setDuration(150).setStartDelay(230).start();
            } else {
                sheetView.animate().alpha(0.0f).setDuration(100).setStartDelay(0).start();
                contentAnimator.addListener(new HideOnAnimationEnd(sheetView));
            }
            contentAnimator.start();
            return;
        }
        // The non-animated path writes the final sizes directly, matching the end values of the
        // animated path.
        if (visible) {
            sheetView.setVisibility(View.VISIBLE);
            sheetView.animate().cancel();
            sheetView.setAlpha(1.0f);
            topView.getLayoutParams().height = headerHeight + extraOffset;
            setTopMargin(spacerView, headerHeight + extraOffset);
        } else {
            sheetView.setVisibility(View.GONE);
            topView.getLayoutParams().height = headerHeight;
            setTopMargin(spacerView, headerHeight);
        }
        // Constraints are recomputed only once maxHeight is known, because the content height is
        // derived from it.
        if (maxHeight > 0) {
            updateLayoutConstraints();
        }
    }

    /**
     * @return true when the views are not shifted vertically
     */
    @Override
    public boolean isExpanded() {
        return childViews[0].getTranslationY() == 0.0f;
    }

    /**
     * Update the slide offset and fade state from a scroll position.
     */
    @Override
    public void setCurrentTab(boolean isCurrentItem, int position) {
        if (!isCurrentItem) {
            return;
        }
        ValueAnimator valueAnimator = alphaAnimator;
        if (valueAnimator != null) {
            valueAnimator.cancel();
        }
        ValueAnimator valueAnimator2 = translationAnimator;
        if (valueAnimator2 != null) {
            valueAnimator2.cancel();
        }
        // Distance scrolled past the open threshold; negative values clamp to fade 0 below.
        float alpha = (float) position - openThreshold;
        // The fade reaches 1 at three peekDistances past the threshold; with a 144px peekDistance,
        // 216px past gives 216/144/3 = 0.5, an offset of 72px and alpha 0.5.
        float visibility = (alpha / peekDistance) / 3;
        if (visibility < 0.0f) {
            visibility = 0.0f;
        }
        if (visibility > 1.0f) {
            visibility = 1.0f;
        }
        float scale = visibility * peekDistance;
        float directionalOffset = scale * (1 * (rtl ? -1 : 1));
        if (directionalOffset != slidingView.getTranslationX() || visibility != fadingView.getAlpha()) {
            ValueAnimator valueAnimator3 = sheetAnimator;
            // While the vertical animation runs, the value is deferred and applied by that
            // animation's end listener.
            if (valueAnimator3 != null && valueAnimator3.isRunning()) {
                pendingAlpha = visibility;
                return;
            }
            pendingAlpha = -1;
            slidingView.setTranslationX(directionalOffset);
            fadingView.setAlpha(visibility);
            secondFadingView.setAlpha(1 - visibility);
        }
    }

    private void slideTo(boolean expanded, boolean animate) {
        float translationX;
        float fadeAlpha;
        if (expanded) {
            translationX = 0.0f;
        } else {
            translationX = peekDistance * (1 * (rtl ? -1 : 1));
        }
        float currentTranslation = slidingView.getTranslationX();
        // Drops any deferred scroll value so it cannot override this explicit target when the
        // vertical animation ends.
        pendingAlpha = -1;
        if (!expanded) {
            fadeAlpha = 1.0f;
        } else {
            fadeAlpha = 0.0f;
        }
        float currentAlpha = fadingView.getAlpha();
        if (currentTranslation != translationX || currentAlpha != fadeAlpha) {
            // The immediate path cancels both animators first so neither overwrites the values set
            // here on a later frame.
            if (!animate) {
                ValueAnimator valueAnimator = translationAnimator;
                if (valueAnimator != null) {
                    valueAnimator.cancel();
                }
                ValueAnimator valueAnimator2 = alphaAnimator;
                if (valueAnimator2 != null) {
                    valueAnimator2.cancel();
                }
                slidingView.setTranslationX(translationX);
                fadingView.setAlpha(fadeAlpha);
                secondFadingView.setAlpha(1 - fadeAlpha);
                return;
            }
            // When both animators are already running toward these same targets they are left
            // alone, which keeps repeated calls from restarting the motion.
            if (translationAnimator != null && translationAnimator.isRunning() && targetTranslation == translationX) {
                if (alphaAnimator != null && alphaAnimator.isRunning() && targetAlpha == fadeAlpha) {
                    return;
                }
            }
            if (translationAnimator != null) {
                translationAnimator.cancel();
            }
            if (alphaAnimator != null) {
                alphaAnimator.cancel();
            }
            targetAlpha = fadeAlpha;
            targetTranslation = translationX;
            // Each animation starts from the current values, so an interrupted slide continues
            // from where it stopped.
            translationAnimator = ValueAnimator.ofFloat(currentTranslation, translationX);
            translationAnimator.setDuration(200L);
            translationAnimator.setInterpolator(new FastOutSlowInInterpolator());
            translationAnimator.addUpdateListener(this::applyTranslationAnimation);
            alphaAnimator = ValueAnimator.ofFloat(currentAlpha, fadeAlpha);
            alphaAnimator.setDuration(200L);
            alphaAnimator.setInterpolator(new FastOutSlowInInterpolator());
            alphaAnimator.addUpdateListener(this::applyFadeAnimation);
            alphaAnimator.start();
            translationAnimator.start();
        }
    }

    /**
     * Applies one frame of the extra offset: header area and spacer grow by the value while the
     * content shrinks by it, for example maxHeight 1000, header 100 and value 60 give content
     * height 840.
     */
    private void applyHeightAnimation(ValueAnimator animation) {
        int value = (int) animation.getAnimatedValue();
        topView.getLayoutParams().height = headerHeight + value;
        topView.setLayoutParams(topView.getLayoutParams());
        setTopMargin(spacerView, headerHeight + value);
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) contentView.getLayoutParams();
        layoutParams.height = maxHeight - value - lastHeaderHeight;
        layoutParams.topMargin = headerHeight + value;
        contentView.setLayoutParams(layoutParams);
    }

    private void applyTranslationAnimation(ValueAnimator animation) {
        slidingView.setTranslationX((Float) animation.getAnimatedValue());
    }

    private boolean isSheetVisible() {
        return sheetView.getVisibility() == View.VISIBLE;
    }

    private void applyFadeAnimation(ValueAnimator animation) {
        fadingView.setAlpha((Float) animation.getAnimatedValue());
        secondFadingView.setAlpha(1 - ((Float) animation.getAnimatedValue()));
    }

    private void applyChildOffsetAnimation(ValueAnimator animation) {
        setChildrenTranslationY((int) animation.getAnimatedValue());
    }

    private void setTopMargin(View targetView, int topMargin) {
        ((ViewGroup.MarginLayoutParams) targetView.getLayoutParams()).topMargin = topMargin;
        targetView.setLayoutParams(targetView.getLayoutParams());
    }

    /**
     * Acts only when the measured height changed, so repeated layout passes with the same header
     * size do not reapply constraints each time.
     */
    private void updateHeaderVisibility() {
        int height = headerView.getMeasuredHeight();
        if (lastHeaderHeight != height) {
            lastHeaderHeight = headerView.getMeasuredHeight();
            // The divider is shown only while the header has a nonzero height.
            dividerView.setVisibility(lastHeaderHeight > 0 ? View.VISIBLE : View.GONE);
            updateLayoutConstraints();
        }
    }

    private void setChildrenTranslationY(int translationY) {
        for (View childView : childViews) {
            childView.setTranslationY(translationY);
        }
    }

    /**
     * With headerHeight 120, extraOffset 60, maxHeight 1000 and header height 100, a visible sheet
     * gives a top margin of 180 and content height 840; a hidden sheet gives 120 and 900.
     */
    private void updateLayoutConstraints() {
        int topMargin = headerHeight + (isSheetVisible() ? extraOffset : 0);
        int contentHeight = maxHeight - lastHeaderHeight;
        if (isSheetVisible()) {
            contentHeight -= extraOffset;
        }
        ConstraintLayout parent = (ConstraintLayout) contentView.getParent();
        ConstraintSet constraintSet = new ConstraintSet();
        // Cloning the parent's current constraints means only the content's top margin and height
        // change when the set is applied.
        constraintSet.clone(parent);
        constraintSet.setMargin(R.id.a4c, ConstraintSet.TOP, topMargin);
        constraintSet.constrainHeight(R.id.a4c, contentHeight);
        constraintSet.applyTo(parent);
    }

    @Override
    public void onGlobalLayout() {
        int height = rootView.getMeasuredHeight();
        // On the first pass with no known height, the root's measured height becomes maxHeight,
        // this listener is detached, and the height is reported to the listener.
        if (maxHeight <= 0) {
            maxHeight = height;
            AppUtils.removeLayoutListener(rootView, this);
            if (listener != null) {
                listener.onHeightMeasured(height);
            }
        }
        // Constraints are recomputed on every call, including the one that first records
        // maxHeight.
        updateLayoutConstraints();
    }
}
