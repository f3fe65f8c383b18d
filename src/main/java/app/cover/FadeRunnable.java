/*
 * Runnable that fades a view in or out with a property animation. It holds the view through a weak
 * reference, so a queued runnable does not keep the view alive. cancel has effect only before run
 * starts.
 */
package app.cover;

import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import java.lang.ref.WeakReference;

import app.captions.HideOnAnimationEnd;

public class FadeRunnable implements Runnable {

    private boolean fadeIn;
    private boolean cancelled = false;
    /**
     * The animation length defaults to 400 ms; setDuration changes it for a later run.
     */
    private long durationMs = 400;
    private WeakReference<View> viewRef;

    public FadeRunnable(View view, boolean fadeIn) {
        this.fadeIn = fadeIn;
        viewRef = new WeakReference<>(view);
    }

    public void cancel() {
        cancelled = true;
    }

    public void setDuration(long durationMs) {
        this.durationMs = durationMs;
    }

    @Override
    public void run() {
        if (cancelled) {
            return;
        }
        View view = viewRef.get();
        if (view == null) {
            return;
        }
        try {
            // A fade-in is skipped when the view is already visible and a fade-out when it is
            // already gone, so a repeated request does not restart the animation.
            if (fadeIn && view.getVisibility() != View.VISIBLE) {
                view.setVisibility(View.VISIBLE);
                view.setAlpha(0f);
                // The null listener clears any end listener a previous fade-out left on the view's
                // shared animator, so that listener does not fire after this fade-in.
                view.animate()
                        .alpha(1f)
                        .setDuration(durationMs)
                        .setInterpolator(new AccelerateInterpolator(2.0f))
                        .setListener(null)
                        .start();
            }
            if (!fadeIn && view.getVisibility() != View.GONE) {
                view.setAlpha(1f);
                view.animate()
                        .alpha(0f)
                        .setDuration(durationMs)
                        .setInterpolator(new DecelerateInterpolator(2.0f))
                        .setListener(new HideOnAnimationEnd(view))
                        .start();
            }
        } catch (Exception e) {
            // Do nothing
        }
    }

}
