/*
 * Animator listener that sets a view to GONE when the animation ends. It holds the view weakly, so
 * the view can be collected in the meantime.
 */
package app.captions;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import java.lang.ref.WeakReference;

public class HideOnAnimationEnd extends AnimatorListenerAdapter {
    private WeakReference<View> targetView;

    public HideOnAnimationEnd(View targetView) {
        this.targetView=new WeakReference<>(targetView);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);

        // Also runs after a cancel, because Animator calls onAnimationEnd then. A null view means
        // it was already collected.
        View view=targetView.get();
        if(view!=null)
            view.setVisibility(View.GONE);
    }
}
