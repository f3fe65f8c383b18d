/*
 * Turns horizontal drags on one view into swipe-to-dismiss. ACTION_DOWN starts a VelocityTracker
 * only when the callback allows swiping, and a null tracker makes later events ignore the gesture.
 * MOVE beyond the touch slop marks a swipe, takes the gesture from the parent and the view, and
 * slides and fades the view. UP dismisses on a long drag or a qualifying fling, otherwise it snaps
 * back; a dismiss slides the view off, then collapseAndRemove shrinks it and calls onDismiss. UP
 * and CANCEL both reset the shared gesture state.
 */
package app.swipe2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

public class SwipeDismissListener implements View.OnTouchListener {

    /**
     * Starts at 1 so the first touch reads the real width; while the view reports 0 or 1 the width
     * is fetched again on each event.
     */
    private int viewWidth = 1;
    private int touchSlop;
    private int minFlingVelocity;
    private int maxFlingVelocity;
    private long animationDuration;
    private View view;
    private SwipeCallback callback;
    private Object token;

    private float downX;
    private float downY;
    private boolean swiping;
    private VelocityTracker velocityTracker;
    /**
     * Either plus or minus touchSlop, subtracted from the drag so the view starts moving from
     * where the drag crossed the slop instead of jumping.
     */
    private int translationSlop;
    /**
     * The latest horizontal drag distance, re-applied to every incoming event's location and
     * cleared on UP and CANCEL.
     */
    private float translationOffset;

    public SwipeDismissListener(View view, Object token, SwipeCallback listener) {
        ViewConfiguration vc = ViewConfiguration.get(view.getContext());
        touchSlop = vc.getScaledTouchSlop();
        // A fling must reach 16 times the platform minimum, e.g. a minimum of 50 px/s becomes 800
        // px/s.
        minFlingVelocity = vc.getScaledMinimumFlingVelocity() * 16;
        maxFlingVelocity = vc.getScaledMaximumFlingVelocity();
        animationDuration = view.getContext().getResources().getInteger(android.R.integer.config_shortAnimTime);
        this.view = view;
        this.token = token;
        this.callback = listener;
    }

    /**
     * Called on every animator frame so the layout height follows the animated value.
     */
    private void updateLayoutHeight(ViewGroup.LayoutParams lp, ValueAnimator valueAnimator) {
        lp.height = (Integer) valueAnimator.getAnimatedValue();
        view.setLayoutParams(lp);
    }

    /**
     * Shrinks the view's height from its current value to 1 px. When the animation ends, it
     * notifies the callback, then restores alpha, translation and the original height so the view
     * keeps none of the swipe's changes.
     */
    private void collapseAndRemove() {

        final ViewGroup.LayoutParams lp = view.getLayoutParams();
        final int originalHeight = view.getHeight();

        ValueAnimator animator = ValueAnimator.ofInt(originalHeight, 1).setDuration(animationDuration);

        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // onDismiss runs before the view is restored, while it still has the collapsed
                // height.
                callback.onDismiss(view, token);

                view.setAlpha(1f);
                view.setTranslationX(0);

                lp.height = originalHeight;
                view.setLayoutParams(lp);
            }
        });

        animator.addUpdateListener(valueAnimator -> updateLayoutHeight(lp, valueAnimator));

        animator.start();
    }

    @Override
    public boolean onTouch(View v, MotionEvent motionEvent) {
        // Any exception in the handling is swallowed, and the method falls through to return
        // false.
        try {
            motionEvent.offsetLocation(translationOffset, 0);

            if (viewWidth < 2) {
                viewWidth = view.getWidth();
            }

            switch (motionEvent.getActionMasked()) {
                case MotionEvent.ACTION_DOWN: {
                    downX = motionEvent.getRawX();
                    downY = motionEvent.getRawY();

                    // Without a tracker, the MOVE, UP and CANCEL branches all break out, so
                    // canSwipe gates the whole gesture.
                    if (callback.canSwipe(token)) {
                        velocityTracker = VelocityTracker.obtain();
                        velocityTracker.addMovement(motionEvent);
                    }

                    // Returning false lets the view still receive and handle the down event
                    // itself.
                    return false;
                }


                case MotionEvent.ACTION_UP: {
                    if (velocityTracker == null) {
                        break;
                    }

                    float deltaX = motionEvent.getRawX() - downX;
                    velocityTracker.addMovement(motionEvent);
                    velocityTracker.computeCurrentVelocity(1000);
                    float velocityX = velocityTracker.getXVelocity();
                    float absVelocityX = Math.abs(velocityX);
                    float absVelocityY = Math.abs(velocityTracker.getYVelocity());
                    boolean dismiss = false;
                    boolean dismissRight = false;
                    // A drag over half the width dismisses, e.g. width 400 needs more than 200 px.
                    // Otherwise a fling dismisses only if it lies between min and max speed, is
                    // more horizontal than vertical and goes the same way as the drag; dragging
                    // -30 px then flinging +900 px/s does not dismiss.
                    if (Math.abs(deltaX) > viewWidth / 2 && swiping) {
                        dismiss = true;
                        dismissRight = deltaX > 0;
                    } else if (minFlingVelocity <= absVelocityX && absVelocityX <= maxFlingVelocity
                            && absVelocityY < absVelocityX && swiping) {
                        // dismiss only if flinging in the same direction as dragging
                        dismiss = (velocityX < 0) == (deltaX < 0);
                        // The exit direction follows the fling's sign rather than the drag's.
                        dismissRight = velocityTracker.getXVelocity() > 0;
                    }
                    // The view slides a full width off in the chosen direction while fading out,
                    // and only then collapses.
                    if (dismiss) {
                        // dismiss
                        view.animate()
                                .translationX(dismissRight ? viewWidth : -viewWidth)
                                .alpha(0)
                                .setDuration(animationDuration)
                                .setListener(new AnimatorListenerAdapter() {
                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        collapseAndRemove();
                                    }
                                });
                    } else if (swiping) {
                        // cancel
                        view.animate()
                                .translationX(0)
                                .alpha(1)
                                .setDuration(animationDuration)
                                .setListener(new AnimatorListenerAdapter() {
                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        super.onAnimationEnd(animation);

                                        callback.onSwipeCancelled();
                                    }
                                });

                    }
                    // The tracker is released and all gesture state is cleared, so the next
                    // ACTION_DOWN starts fresh.
                    velocityTracker.recycle();
                    velocityTracker = null;
                    translationOffset = 0;
                    downX = 0;
                    downY = 0;
                    swiping = false;
                    break;
                }

                case MotionEvent.ACTION_MOVE: {
                    if (velocityTracker == null) {
                        break;
                    }

                    velocityTracker.addMovement(motionEvent);
                    float deltaX = motionEvent.getRawX() - downX;
                    float deltaY = motionEvent.getRawY() - downY;
                    // A swipe begins once the horizontal drag exceeds the slop and vertical
                    // movement stays under half of it, e.g. with slop 8 and deltaX 20, deltaY 9
                    // qualifies but deltaY 11 does not.
                    if (Math.abs(deltaX) > touchSlop && Math.abs(deltaY) < Math.abs(deltaX) / 2) {
                        if (!swiping) {
                            // onSwipeStarted fires once per gesture, only on the transition into
                            // swiping.
                            callback.onSwipeStarted();
                        }
                        swiping = true;

                        translationSlop = (deltaX > 0 ? touchSlop : -touchSlop);

                        if (view != null && view.getParent() != null) {
                            // Stops a scrolling parent from stealing the rest of the gesture.
                            view.getParent().requestDisallowInterceptTouchEvent(true);
                        }

                        // Cancel the view's own touch handling
                        MotionEvent cancelEvent = MotionEvent.obtain(motionEvent);
                        // A copy of the event turned into ACTION_CANCEL stops the view's own press
                        // or click handling once the swipe takes over.
                        cancelEvent.setAction(MotionEvent.ACTION_CANCEL |
                                (motionEvent.getActionIndex()
                                        << MotionEvent.ACTION_POINTER_INDEX_SHIFT));
                        view.onTouchEvent(cancelEvent);
                        cancelEvent.recycle();
                    }

                    if (swiping) {
                        translationOffset = deltaX;

                        // Example: deltaX 20 with slop 8 moves the view by 12 px.
                        view.setTranslationX(deltaX - translationSlop);
                        // Opacity falls linearly and reaches 0 at half the width, e.g. width 400
                        // and a 100 px drag give 0.5.
                        view.setAlpha(Math.max(0f, Math.min(1f,
                                1f - 2f * Math.abs(deltaX) / viewWidth)));
                        // Consumes the move only while swiping; every other path returns false.
                        return true;
                    }
                    break;
                }

                case MotionEvent.ACTION_CANCEL: {
                    if (velocityTracker == null) {
                        break;
                    }

                    // Snaps back without a listener, so unlike a cancelled swipe on UP,
                    // onSwipeCancelled is not called here.
                    view.animate()
                            .translationX(0)
                            .alpha(1)
                            .setDuration(animationDuration)
                            .setListener(null);
                    velocityTracker.recycle();
                    velocityTracker = null;
                    translationOffset = 0;
                    downX = 0;
                    downY = 0;
                    swiping = false;
                    break;
                }
            }
        } catch (Exception ignored) {}

        return false;
    }

    /**
     * canSwipe is asked once per ACTION_DOWN for this listener's token. onSwipeCancelled fires
     * only after a snap-back that follows ACTION_UP, and onDismiss fires after the collapse
     * animation.
     */
    public interface SwipeCallback {
        boolean canSwipe(Object token);
        void onSwipeStarted();
        void onSwipeCancelled();
        void onDismiss(View view, Object token);
    }
}
