package app.ui.overlay;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalmera.rubbit.R;

import java.util.List;


import app.captions.TouchConsumer;

import app.extractor4.ExtractedItem;

import app.util2.AppUtils;

/**
 * Cycles through items in a wrapper added to the given container, switching every 3800 ms with a
 * fade and an overlay pulse. items must be non-empty: get(0) in showNextItem throws on an empty
 * list.
 */
public class OverlayCarousel {
    private final List<ExtractedItem> items;
    private ViewGroup container;
    private int currentIndex = 0;

    /**
     * The first item is shown from inside the constructor.
     */
    public OverlayCarousel(List<ExtractedItem> items, ViewGroup container) {
        this.items = items;
        attachTo(container);
    }

    private void advanceCarousel() {
        if (container != null) {
            showNextItem();
        }
    }

    /**
     * Skips positioning and animation when fewer than two values are given. Measured sizes are
     * zero before layout, so the work waits for the first global layout pass; the listener is then
     * handed to AppUtils.removeLayoutListener.
     */
    private void positionOnLayout(View v, float[] transform, View anchor) {
        if (transform == null || transform.length < 2) return;

        anchor.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                positionView(v, transform, anchor);
                playEntranceAnimation(v.findViewById(R.id.a0d), v.findViewById(R.id.a0e));

                AppUtils.removeLayoutListener(anchor, this);
            }
        });
    }

    private void attachTo(ViewGroup rootView) {
        // Inflate the carousel wrapper and attach it to the root
        View root = LayoutInflater.from(rootView.getContext())
                .inflate(R.layout.b_, rootView, false);
        // Inflated with attachToRoot false, then added explicitly.
        rootView.addView(root);

        // Find the container defined in the wrapper layout
        container = root.findViewById(R.id.ml);
        container.setOnTouchListener(new TouchConsumer());
        // Start the carousel by showing the first item
        showNextItem();
    }

    /**
     * Timeline from layout: pop-in starts at 600 ms and runs to 900 ms, with the icon pulse
     * running alongside for 400 ms. The idle pulse runs from 900 to 3400 ms and the fade-out to
     * about 3700 ms, just before the 3800 ms switch.
     */
    private void playEntranceAnimation(View icon, View overlay) {

        // Initial states
        overlay.setScaleX(.5f);
        overlay.setScaleY(.5f);
        overlay.setAlpha(0f);

        icon.setAlpha(0);
        icon.setScaleX(.4f);
        icon.setScaleY(.4f);


        // 2️⃣ First overlay pop-in
        ObjectAnimator pulseIn = ObjectAnimator.ofPropertyValuesHolder(
                overlay,
                PropertyValuesHolder.ofFloat("alpha", .5f),
                PropertyValuesHolder.ofFloat("scaleX", 1.2f),
                PropertyValuesHolder.ofFloat("scaleY", 1.2f)
        );
        pulseIn.setDuration(300);
        pulseIn.setStartDelay(600);
        pulseIn.setInterpolator(new OvershootInterpolator());
        pulseIn.start();

        // 1️⃣ Icon pulse-out (played together with the overlay pop-in)
        ObjectAnimator iconPulseOut = ObjectAnimator.ofPropertyValuesHolder(
                icon,
                PropertyValuesHolder.ofFloat("alpha", 1f, 1f, 0f),
                PropertyValuesHolder.ofFloat("scaleX", 1.9f),
                PropertyValuesHolder.ofFloat("scaleY", 1.9f)
        );
        iconPulseOut.setDuration(400);
        iconPulseOut.setInterpolator(new DecelerateInterpolator(2f));


        // 3️⃣ Overlay pulse (played once after the pop-in)
        ObjectAnimator idlePulse = ObjectAnimator.ofPropertyValuesHolder(
                overlay,
                PropertyValuesHolder.ofFloat("scaleX", 1.2f, 1.45f, 1.15f),
                PropertyValuesHolder.ofFloat("scaleY", 1.2f, 1.45f, 1.15f)
        );
        idlePulse.setDuration(2500);

        // Overlay fade-out, started when the whole set has ended
        ObjectAnimator idlePulseOut = ObjectAnimator.ofPropertyValuesHolder(
                overlay,
                PropertyValuesHolder.ofFloat("alpha", .5f, .5f, 0f),
                PropertyValuesHolder.ofFloat("scaleX", .75f, .75f, 1.6f),
                PropertyValuesHolder.ofFloat("scaleY", .75f, .75f, 1.6f)
        );
        idlePulseOut.setDuration(300);

        // 4️⃣ Chain everything
        AnimatorSet set = new AnimatorSet();
        set.play(pulseIn)
                .with(iconPulseOut)
                .before(idlePulse);

        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (container != null)
                    idlePulseOut.start();
            }
        });
        set.start();
    }

    /**
     * Core carousel method.
     * Responsible for:
     * - Inflating the next item view
     * - Binding extracted data
     * - Playing fade animations
     * - Cleaning up the previous view
     * - Scheduling the next transition
     * - Triggering entrance / pulse animations
     */
    private void showNextItem() {
        if (container == null) return;

        // Cache the currently visible item (if any) for removal after the animation
        View toRemove = container.getChildCount() > 0 ? container.getChildAt(0) : null;

        // Inflate a new carousel item
        View newView = LayoutInflater.from(container.getContext()).inflate(R.layout.ft, container, false);

        // Bind extracted data to views
        ItemViewHolder holder = new ItemViewHolder(newView);
        ExtractedItem item = items.get(currentIndex);
        holder.bind(item);

        // Prepare index for the next carousel cycle
        currentIndex = (currentIndex + 1) % items.size();

        // Add the new view and start the fade-in animation
        container.addView(newView);
        // Alpha is set before the next frame is drawn, so the new view never appears at full
        // opacity before fading in.
        newView.setAlpha(0f);

        // Cleanup the old view after the fade-in of the new view completes
        newView.animate().alpha(1f).setDuration(200).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Removing only after the fade-in keeps the container from going empty between
                // items.
                if (toRemove != null && container != null) {
                    container.removeView(toRemove);
                }
            }
        }).start();
        if (toRemove != null) {
            // Only the old subtitle fades, over 180 ms, finishing before the 200 ms fade-in ends
            // and the old view is removed.
            toRemove.findViewById(R.id.g3).animate().alpha(0f).setDuration(180).setListener(null).start();
        }
        // Schedule the next transition
        container.postDelayed(this::advanceCarousel, 3800);

        // Animate the icon and overlay pulse when the layout is ready
        positionOnLayout(holder.overlayContainer, item.getValues(), holder.thumbnailView);
    }

    /**
     * transform holds fractions of the anchor's size. Example: a 300x200 px anchor and values
     * {0.5, 0.25} at 2x density give translation 150-40=110 px and 50-40=10 px.
     */
    private void positionView(View v, float[] transform, View anchorView) {
        int width = anchorView.getMeasuredWidth();
        int height = anchorView.getMeasuredHeight();

        float translateX = width * transform[0];
        float translateY = height * transform[1];
        v.setTranslationX(translateX - AppUtils.DisplayUtils.dpToPx(20));
        v.setTranslationY(translateY - AppUtils.DisplayUtils.dpToPx(20));
    }

    /**
     * The title view shows the item's URL and the subtitle shows its name; R.id.g3 is also the
     * view faded out on the old item.
     */
    private static class ItemViewHolder {
        TextView titleView, subtitleView;
        ImageView thumbnailView;
        View backgroundView;
        ViewGroup overlayContainer;

        ItemViewHolder(View root) {
            titleView = root.findViewById(R.id.a11);
            subtitleView = root.findViewById(R.id.g3);
            thumbnailView = root.findViewById(R.id.n_);
            backgroundView = root.findViewById(R.id.fx);
            overlayContainer = root.findViewById(R.id.a0c);
        }

        void bind(ExtractedItem extractedItem) {
            titleView.setText(extractedItem.getUrl());
            subtitleView.setText(extractedItem.getName());
            thumbnailView.setImageBitmap(extractedItem.getIcon());
            backgroundView.setBackgroundColor(extractedItem.getColor());
        }
    }
}
