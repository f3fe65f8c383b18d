/*
 * Shows a circular scroll-to-top button over a list and hides it while the list is at its top.
 * Visibility is recomputed from the layout manager that the Callback returns for the ViewPager's
 * current page. This happens on refresh and whenever the pager settles. A click hides the button
 * and asks the Callback to scroll. Showing and hiding switch the alpha between 0 and 1 and toggle
 * clickability; the View visibility is never changed.
 */
package com.dalmera.rubbit.ui.customvies;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager.widget.ViewPager;

import com.dalmera.rubbit.R;

import app.util2.AppUtils.DisplayUtils;

import theming.ThemeUtils;

import theming.ColorUtils;
import theming.TintUtils;

public class ScrollToTopView extends FrameLayout {
    private int scrollThreshold;
    private ViewPager viewPager;
    private Callback callback;

    public interface Callback {
        LinearLayoutManager layoutManagerAt(int position);
        void onScrollToTop();
    }

    public ScrollToTopView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        setupViews();
    }

    private void setupViews() {
        // The list counts as away from the top once its first item is scrolled up by 30dp or more.
        scrollThreshold = DisplayUtils.dpToPx(30);

        int spacing = DisplayUtils.dpToPx(6);
        setPadding(spacing, spacing, spacing, spacing);

        int color = ThemeUtils.isNightMode(getContext()) ? 0xFFE1E1E1 : 0xFF999999;
        int fillColor = ColorUtils.adjustAlpha(ThemeUtils.resolveColor(getContext(), R.attr.e_), 0.8f);

        ImageView imageView = new ImageView(getContext());
        imageView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        imageView.setImageDrawable(getResources().getDrawable(R.drawable.hy));
        imageView.setRotation(180);
        imageView.setTranslationY(-DisplayUtils.dpToPx(1));
        TintUtils.setImageTint(imageView, color);

        CircleView circleView = new CircleView(getContext());
        circleView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        circleView.setFillColor(fillColor);
        circleView.setStrokeWidth(DisplayUtils.dpToPx(1));
        circleView.setStrokeColor(color);
        circleView.setCircleRadius(DisplayUtils.dpToPx(16));

        // FrameLayout draws children in the order they are added, so the icon is drawn over the
        // circle.
        addView(circleView);
        addView(imageView);

        // The button starts hidden, except in the layout preview where it is shown.
        setVisible(isInEditMode());
        setOnClickListener(this::onButtonClick);
    }


    private void onButtonClick(View v) {
        // setOnClickListener makes the view clickable again after setVisible(false) turned that
        // off in setupViews, so this alpha check is what keeps a hidden button from reacting.
        if (getAlpha() == 1f) {
            setVisible(false);
            if (callback != null) callback.onScrollToTop();
        }
    }

    private void updateVisibility() {
        // Without a ViewPager, the Callback is asked for page 0.
        int position = viewPager == null ? 0 : viewPager.getCurrentItem();

        if (callback != null) {
            LinearLayoutManager lm = callback.layoutManagerAt(position);
            boolean isAtTop = true;

            if (lm != null) {
                final int firstVisiblePosition = lm.findFirstVisibleItemPosition();
                if (firstVisiblePosition >= 0) {
                    final View firstView = lm.findViewByPosition(firstVisiblePosition);

                    if (firstView != null) {
                        final int offset = Math.abs(firstView.getTop());
                        // Example with the 30dp threshold: if item 0 is first with its top at
                        // -20dp, the list is at the top and the button hides. At -40dp, or with
                        // any later first item, the button shows. No layout manager, no visible
                        // item (-1) or no view for that item all count as being at the top.
                        if (offset >= scrollThreshold || firstVisiblePosition != 0) {
                            isAtTop = false;
                        }
                    }
                }
            }

            setVisible(!isAtTop);
        } else {
            setVisible(false);
        }
    }

    /**
     * 自定义显隐，不依赖动画
     */
    private void setVisible(boolean visible) {
        float alpha = getAlpha();
        boolean clickable;

        if (visible) {
            // Returning when the alpha already matches skips redundant setAlpha and setClickable
            // calls; these checks rely on the alpha being exactly 0 or 1.
            if (alpha == 1f) return;
            clickable = true;
            setAlpha(1f);
        } else {
            if (alpha == 0f) return;
            clickable = false;
            setAlpha(0f);
        }

        setClickable(clickable);
    }

    public void refresh() {
        updateVisibility();
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void setUpViewPager(ViewPager vp) {
        viewPager = vp;
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int position) {
                // The argument is the pager's scroll state. At idle (0) visibility is recomputed
                // for the page that has settled, and while the pager is dragging or settling the
                // button stays hidden.
                if (position == 0) {
                    updateVisibility();
                } else {
                    setVisible(false);
                }
            }
            @Override
            public void onPageSelected(int state) {

            }
        });
    }
}
