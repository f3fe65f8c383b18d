package app.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import app.ads.AdListener;
import app.ads.RequestOptions;

import app.ads2.AdViewController;
import app.ads2.AdLog;

/**
 * Handles a single ad child at index 0 and centres it. Any further children are neither measured
 * nor positioned here.
 */
public final class AdView extends ViewGroup {

    /** The controller responsible for all logic of this View */
    private AdViewController delegate;

    protected AdView(Context context) {
        super(context);
        // Position 0, as PublisherAdView's controller is made.
        delegate = new AdViewController(this, 0);
    }

    /**
     * Returns the listener registered to listen to ad events in this {@code AdView}.
     *
     * @return The listener registered via {@link #setAdListener(AdListener)}.
     */
    public final AdListener getAdListener() {
        return delegate.getAdListener();
    }

    /**
     * Returns an {@link RequestOptions} representing the size of this {@code AdView}.
     *
     * @return An {@code RequestOptions} representing the size of this {@code AdView}.
     */
    public final RequestOptions getAdSize() {
        return delegate.getAdSize();
    }

    /**
     * Returns the ad unit ID for this {@code AdView}.
     *
     * @return the ad unit ID for this {@code AdView}.
     */
    public final String getAdUnitId() {
        return delegate.getAdUnitId();
    }

    /**
     * {@inheritDoc}
     *
     * Overrides {@link ViewGroup#onLayout} by positioning the ad in the
     * middle of the AdView.
     *
     * @param changed A boolean indicating whether this view has
     *     changed size or location.
     * @param left Left position, relative to parent.
     * @param top Top position, relative to parent.
     * @param right Right edge, relative to parent.
     * @param bottom Bottom edge, relative to parent.
     */
    @Override
    protected final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Only the first child counts, and a GONE child is treated as absent.
        View ad = getChildAt(0);

        // Don't do anything if there aren't any child view or if the child is gone.
        if (ad == null || ad.getVisibility() == View.GONE) {
            return;
        }

        int width = ad.getMeasuredWidth();
        int height = ad.getMeasuredHeight();
        // Integer division puts any odd leftover pixel on the right or bottom. Example: a 320-wide
        // ad in a 400-wide view gives (400 - 320) / 2 = 40. A child larger than the view gets a
        // negative offset and overflows equally on both sides.
        int childLeft = (right - left - width) / 2;
        int childTop = (bottom - top - height) / 2;

        ad.layout(childLeft, childTop, childLeft + width, childTop + height);
    }

    /**
     * {@inheritDoc}
     *
     * Overrides {@link ViewGroup#onMeasure} by measuring ad view and setting
     * own dimensions to given ad size.
     *
     * @param widthSpec Horizontal measurement spec passed in from the parent.
     * @param heightSpec Vertical measurement spec passed in from the parent.
     */
    @Override
    protected final void onMeasure(int widthSpec, int heightSpec) {
        int adWidth = 0, adHeight = 0;

        View ad = getChildAt(0);

        // Don't do anything if there aren't any child view or there is any but is gone.
        if (ad != null && ad.getVisibility() != View.GONE) {
            // Measure its width and height.
            measureChild(ad, widthSpec, heightSpec);

            // Set AdView's dimensions to be same as ad's.
            adWidth = ad.getMeasuredWidth();
            adHeight = ad.getMeasuredHeight();
        } else {
            // The child was gone or wasn't created, so measure with the ad size.
            RequestOptions adSize = null;
            // getAdSize goes through delegate. A NullPointerException from it is logged, adSize
            // stays null, and the size falls back to 0 by 0 before the minimums below.
            try {
                adSize = getAdSize();
            } catch (NullPointerException e) {
                AdLog.error("Unable to retrieve ad size.", e);
            }
            if (adSize != null) {
                // if the ad size is not null, then measure with that.
                Context context = getContext();
                adWidth = adSize.getWidthInPixels(context);
                adHeight = adSize.getHeightInPixels(context);
            }
        }

        // Resolve the final dimensions with the suggested minimum size
        adWidth = Math.max(adWidth, getSuggestedMinimumWidth());
        adHeight = Math.max(adHeight, getSuggestedMinimumHeight());

        // Make the final dimension is resolved from the given requested sizes
        adWidth = resolveSize(adWidth, widthSpec);
        adHeight = resolveSize(adHeight, heightSpec);

        // Set the computed dimension
        setMeasuredDimension(adWidth, adHeight);
    }

    /**
     * Sets a listener to listen to ad events in this {@code AdView}.
     *
     * @param adListener the listener.
     */
    public final void setAdListener(AdListener adListener) {
        delegate.setAdListener(adListener);
    }

    /**
     * Sets the size of this {@code AdView}.
     *
     * @param size the size.
     */
    public final void setAdSize(RequestOptions size) {
        delegate.setAdSizes(size);
    }

    /**
     * Sets the ad unit ID for this {@code AdView}.
     *
     * @param adUnitId The ad unit ID for this {@code AdView}.
     */
    public final void setAdUnitId(String adUnitId) {
        delegate.setAdUnitId(adUnitId);
    }

}
