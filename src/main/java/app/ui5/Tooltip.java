/*
 * Builds, shows and dismisses an Android tooltip bubble inside a caller-supplied ViewGroup, using
 * a Builder that configures one Tooltip instance in place. show() posts the add-to-parent work
 * after the show delay, then posts computePosition so it reads measured sizes. computePosition
 * places the bubble next to the anchor, or clamps it inside the parent when there is no anchor. An
 * AnchorTracker then shifts the bubble on each pre-draw as the anchor moves. dismiss() cancels
 * pending posts and runs a hide animation whose end removes the view; a timeout, if set, schedules
 * that dismiss.
 */
package app.ui5;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.lang.ref.WeakReference;

import app.util.TooltipBackgroundDrawable;
import app.util.TooltipLayout;
import app.util.TooltipUtils;

public class Tooltip {

    /**
     * Weak, so the tooltip never keeps the anchor alive; a cleared reference makes computePosition
     * fall back to clamping the bubble inside the parent.
     */
    private WeakReference<View> anchorRef;

    /**
     * Weak reference to the bubble; pendingView holds it strongly until the first show, after
     * which the parent it was added to keeps it reachable.
     */
    private WeakReference<TooltipLayout> tooltipViewRef;

    /**
     * The inflated default content (icon plus text), reused by later setText calls instead of
     * inflating again.
     */
    private WeakReference<View> defaultViewRef;

    /**
     * True once custom content replaced the default layout; setBackgroundColor then skips
     * recoloring the default text and icon.
     */
    private boolean customView;

    /**
     * Set as soon as show() starts, so it is true during the show delay too; cleared by dismiss
     * and removeFromParent.
     */
    private boolean visible;

    /**
     * Created once by createAnimators on the first show and reused afterwards, so its pivot is
     * fixed from that first layout.
     */
    private Animator showAnimator;

    /**
     * Null until the first show reaches createAnimators; dismiss uses this to decide whether to
     * animate or only detach the tracker.
     */
    private Animator hideAnimator;

    private Point screenSize = new Point();

    private WeakReference<WindowManager> windowManagerRef;

    private WeakReference<ViewGroup> parentRef;

    // 1: shown in the window, 2: shown inside a parent view group
    private int parentType;

    /**
     * Handed to AnchorTracker as its padding around the parent area; null there becomes an empty
     * Rect.
     */
    private Rect boundaryRect;

    /**
     * Strong reference taken in the constructor; showInParent uses it to restore tooltipViewRef if
     * the weak reference was cleared, then drops it.
     */
    private TooltipLayout pendingView;
    /**
     * Exists only while a shown tooltip has a live anchor; dismiss paths detach it so it stops
     * moving the view.
     */
    private AnchorTracker positionTracker;

    // 3: below the anchor, 1: above the anchor
    int defaultGravity = 3;

    /**
     * Builds the bubble with a default background and wrap-content size, records the window
     * manager and display size, and fills it with the default content through setText so icon and
     * text views exist for later Builder calls.
     */
    private Tooltip(Context context) {
        TooltipBackgroundDrawable tooltipBackgroundDrawable = new TooltipBackgroundDrawable.Builder().build();
        TooltipLayout tooltipView = new TooltipLayout(context, tooltipBackgroundDrawable);
        tooltipView.setId(ViewIds.thirdId);
        tooltipView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        tooltipViewRef = new WeakReference<>(tooltipView);
        pendingView = tooltipView;

        initWindow(context);
        setText(context, "");
    }

    /**
     * -1 means no explicit gravity; applyGravity then leaves the layout params alone.
     */
    private int gravity = -1;
    /**
     * Values of 0 or less disable auto-dismiss in show().
     */
    private long timeout = -1;
    /**
     * Delay in milliseconds before showInParent adds the view.
     */
    private long showDelay = 0;
    /**
     * Minimum distance in pixels kept between the bubble and the parent's inner edges.
     */
    private int edgeMargin = TooltipUtils.dpToPx(10.0f);
    private int anchorOffset = TooltipUtils.dpToPx(5.0f);

    /**
     * Bound to the main looper so all show, position and timeout work runs on the UI thread;
     * dismiss clears every message it holds.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    private boolean isAnchorAlive() {
        return anchorRef != null && anchorRef.get() != null;
    }

    /**
     * Both post helpers skip posting when the bubble has been collected, so no callback runs
     * against a missing view.
     */
    private void postIfAlive(Runnable runnable) {
        if (runnable == null) {
            return;
        }
        if (tooltipViewRef.get() == null) {
            return;
        }
        handler.post(runnable);
    }

    private void postDelayedIfAlive(Runnable runnable, long delay) {
        if (runnable == null) {
            return;
        }
        if (tooltipViewRef.get() == null) {
            return;
        }
        handler.postDelayed(runnable, delay);
    }


    /**
     * Only used when there is no live anchor. It runs after addView because a FrameLayout parent
     * swaps the view's plain ViewGroup params for FrameLayout.LayoutParams when adding; with any
     * other parent type the instanceof check makes this a no-op.
     */
    private void applyGravity() {
        if (gravity == -1){
            return;
        }
        if (tooltipViewRef == null) {
            return;
        }
        if (parentRef == null) {
            return;
        }
        TooltipLayout view = tooltipViewRef.get();
        ViewGroup parent = parentRef.get();

        if (view != null && parent != null && view.getLayoutParams() instanceof FrameLayout.LayoutParams) {
            ((FrameLayout.LayoutParams) view.getLayoutParams()).gravity = this.gravity;
            view.setLayoutParams(view.getLayoutParams());
        }
    }

    /**
     * Recolors the bubble shape and rebuilds the background; for default content it also picks a
     * matching text and icon color.
     */
    private void setBackgroundColor(int color) {
        TooltipLayout view = tooltipViewRef.get();
        if (view != null) {
            view.getTooltipBackgroundShape().setColor(color);
            view.resetBackground();
        }

        if (!customView) {
            updateColors();
        }
    }

    // Showing in the window is not implemented.
    private void showInWindow() {
    }

    /**
     * Returns {innerWidth, innerHeight, parentX, parentY}, which showInParent passes to
     * AnchorTracker; all four are 0 when the parent or bubble is gone.
     */
    private int[] computePosition() {
        //this method computes a position based on anchor rectangle relative to parent coordinates.
        ViewGroup parent = parentRef == null ? null : parentRef.get();
        TooltipLayout tooltipView = tooltipViewRef.get();
        if (parent == null || tooltipView == null) {
            return new int[4];
        }

        View anchor = null;
        if (anchorRef != null) {
            anchor = anchorRef.get();
        }

        // Anchor case: place the bubble centred on the anchor, above or below it, kept edgeMargin
        // inside the parent.
        if (anchor != null) {
            int[] anchorLocation = new int[2];
            anchor.getLocationOnScreen(anchorLocation);

            int[] parentLocation = new int[2];
            parent.getLocationOnScreen(parentLocation);

            // Shifting by the padding makes the anchor coordinates below relative to the parent's
            // content area.
            parentLocation[0] += parent.getPaddingLeft();
            parentLocation[1] += parent.getPaddingTop();

            int parentWidth = parent.getMeasuredWidth() - (parent.getPaddingLeft() + parent.getPaddingRight());
            int parentHeight = parent.getMeasuredHeight() - (parent.getPaddingTop() + parent.getPaddingBottom());

            int anchorLeft = anchorLocation[0] - parentLocation[0];
            int anchorTop = anchorLocation[1] - parentLocation[1];

            int anchorRight = anchorLeft + anchor.getMeasuredWidth();
            int anchorBottom = anchorTop + anchor.getMeasuredHeight();
            int anchorWidth = anchorRight - anchorLeft;

            int tooltipHeight = tooltipView.getMeasuredHeight();
            int tooltipWidth = tooltipView.getMeasuredWidth();

            int resolvedGravity = defaultGravity;

            // not enough room below the anchor: place the tooltip above it
            if (anchorTop + tooltipHeight + anchorOffset + (anchorBottom - anchorTop) > parentHeight - edgeMargin) {
                resolvedGravity = 1;
            }

            int translationX = 0;
            int translationY = 0;

            // Centres the bubble on the anchor. Example: anchorLeft 950, width 40, bubble 200
            // gives 950 + 20 - 100 = 870.
            translationX = (int) ((anchorLeft + anchorWidth / 2.0f) - tooltipWidth / 2.0f);

            int overflowLeft = 0;
            int overflowRight = 0;

            // Example: anchorLeft 0, width 40, bubble 200 gives -80, so overflowLeft is 90 and the
            // bubble ends at x = 10.
            if (translationX < edgeMargin) {
                overflowLeft = edgeMargin - translationX;
            }
            // Right overflow wins when both sides overflow. Continuing 870: 1070 > 990 in a 1000
            // px parent with margin 10, so overflowRight 80, overflowLeft -80 and x becomes 790.
            if (translationX + tooltipWidth > parentWidth - edgeMargin) {
                overflowRight = (translationX + tooltipWidth) - (parentWidth - edgeMargin);
                overflowLeft = -overflowRight;
            }

            translationX += overflowLeft;

            // With a defaultGravity other than 1 or 3 that is not flipped, neither case matches
            // and translationY stays 0.
            switch (resolvedGravity) {
                case 1:
                    translationY = anchorTop - (anchorOffset + tooltipHeight);
                    break;

                case 3:
                    translationY = anchorBottom + anchorOffset;
                    break;
            }

            tooltipView.setTranslationX(translationX);
            tooltipView.setTranslationY(translationY);


            // The shape is told which side the bubble ended up on, which createAnimators later
            // reads to choose the vertical pivot.
            tooltipView.getTooltipBackgroundShape().setArrowPosition(resolvedGravity);

            // Passes the negated horizontal correction, e.g. 80 after the 80 px left shift above,
            // or -90 after a 90 px right shift.
            tooltipView.getTooltipBackgroundShape().setOffsetFromTime(-overflowLeft);
            tooltipView.resetBackground();

            return new int[]{parentWidth, parentHeight, parentLocation[0], parentLocation[1]};
        } else {
            // No anchor: keep the bubble's laid-out position (set by gravity) and only nudge it
            // back inside the inner area by edgeMargin.
            int[] parentLocation = new int[2];
            parent.getLocationOnScreen(parentLocation);

            int[] tooltipLocation = new int[2];
            tooltipView.getLocationOnScreen(tooltipLocation);

            int parentWidth = parent.getMeasuredWidth() - (parent.getPaddingLeft() + parent.getPaddingRight());
            int parentHeight = parent.getMeasuredHeight() - (parent.getPaddingTop() + parent.getPaddingBottom());

            int tooltipLeft = tooltipLocation[0] - parentLocation[0];
            int tooltipTop = tooltipLocation[1] - parentLocation[1];

            int tooltipRight = tooltipLeft + tooltipView.getMeasuredWidth();
            int tooltipBottom = tooltipTop + tooltipView.getMeasuredHeight();

            int translationX = 0;
            int translationY = 0;

            if (tooltipLeft < edgeMargin) {
                translationX = edgeMargin - tooltipLeft;
            }
            // A bubble too wide for both margins is aligned by its right edge. Example: right edge
            // 1005 in a 1000 px area with margin 10 gives translationX -15.
            if (tooltipRight > parentWidth - edgeMargin) {
                translationX = parentWidth - edgeMargin - tooltipRight;
            }

            // The bottom edge is checked first; the top is only corrected when the bottom fits.
            if (tooltipBottom > parentHeight - edgeMargin) {
                translationY = parentHeight - edgeMargin - tooltipBottom;
            } else if (tooltipTop < edgeMargin) {
                translationY = edgeMargin - tooltipTop;
            }

            tooltipView.setTranslationX(translationX);
            tooltipView.setTranslationY(translationY);

            // The shape gets the negated horizontal nudge, like the anchor case.
            tooltipView.getTooltipBackgroundShape().setOffsetFromTime(-translationX);
            tooltipView.resetBackground();

            return new int[]{parentWidth, parentHeight, parentLocation[0], parentLocation[1]};
        }
    }

    /**
     * Chooses one of two text colors from TooltipUtils.isDarkColor on the current shape color and
     * applies it to the default text and as the icon tint; it expects the default content to be
     * present.
     */
    private void updateColors() {

        TooltipLayout view = tooltipViewRef.get();
        if (view == null) {
            return;
        }

        int textColor = TooltipUtils.isDarkColor(view.getTooltipBackgroundShape().getColor()) ? 0xfa000000 : 0xfaffffff;
        ((TextView) view.findViewById(ViewIds.secondId)).setTextColor(textColor);

        TooltipUtils.tintImage((ImageView) view.findViewById(ViewIds.firstId),
                textColor);
    }

    /**
     * Work is split into two posts: the first adds the view after showDelay, the second runs on a
     * later main-loop pass so computePosition and createAnimators read the measured size of the
     * added view.
     */
    private void showInParent() {

        postDelayedIfAlive(new Runnable() {
            @Override
            public void run() {
                if (parentRef == null) {
                    return;
                }
                ViewGroup parent = parentRef.get();
                TooltipLayout view = tooltipViewRef.get();

                // Restores the view from pendingView if the weak reference was cleared before the
                // first show; pendingView is then released.
                if (parent != null && view == null && pendingView != null) {
                    view = pendingView;
                    tooltipViewRef = new WeakReference<>(view);
                    pendingView = null;
                }

                if (parent == null || view == null) {
                    return;
                }

                // Kept transparent until the show animator fades it in, so the bubble never
                // flashes at its unpositioned spot.
                view.setAlpha(0);
                // Removed from any earlier parent first, because addView rejects a child that
                // already has a parent.
                if (view.getParent() instanceof ViewGroup) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                parent.addView(view);

                if (!isAnchorAlive()) {
                    applyGravity();
                }

                postIfAlive(new Runnable() {
                    @Override
                    public void run() {

                        int[] sizes = computePosition();


                        // Only the first call builds the animators; later shows reuse them.
                        createAnimators();

                        // The tracker gets the parent's inner size and location from
                        // computePosition as its bounds for hiding the bubble.
                        if (isAnchorAlive()) {
                            positionTracker = new AnchorTracker(anchorRef.get(), Tooltip.this, AnchorTracker.MODE_COMPUTE_POSITION, new int[]{sizes[0], sizes[1]}, new int[]{sizes[2], sizes[3]}, boundaryRect);
                        }
                        showAnimator.start();
                    }
                });
            }
        }, showDelay);
    }

    /**
     * Stored weakly; computePosition checks liveness on each show.
     */
    private void setAnchorView(View anchorView) {
        this.anchorRef = new WeakReference<>(anchorView);
    }

    private void setTimeout(long timeout) {
        this.timeout = timeout;
    }

    /**
     * Returns null once the bubble has been collected.
     */
    public TooltipLayout getView() {
        return (tooltipViewRef != null) ? tooltipViewRef.get() : null;
    }

    /**
     * Only affects the default content; after setCustomView the lookup usually finds no icon and
     * nothing changes.
     */
    private void setIconDrawable(Drawable drawable) {
        TooltipLayout view = (tooltipViewRef == null) ? null : tooltipViewRef.get();
        if (view != null) {
            View icon = view.findViewById(ViewIds.firstId);
            if (icon instanceof ImageView) {
                ((ImageView) icon).setImageDrawable(drawable);
            }
        }
    }

    /**
     * Replaces any custom content with the default layout, inflating it on first use. The icon
     * gets a dismiss listener each time, replacing any listener set earlier, so
     * setIconClickListener must come after setText.
     */
    private void setText(Context context, String text) {
        TooltipLayout view = tooltipViewRef.get();
        if (view != null) {
            view.removeAllViews();

            View defaultView = defaultViewRef == null ? null : defaultViewRef.get();
            if (defaultView == null) {
                defaultView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(LayoutIds.layoutId, view, false);
                defaultViewRef = new WeakReference<>(defaultView);
            }

            defaultView.findViewById(ViewIds.firstId).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });

            view.addView(defaultView);

            // Colors are applied before the text because updateColors looks the views up inside
            // the bubble, which now holds the default content.
            updateColors();

            ((TextView) defaultView.findViewById(ViewIds.secondId))
                    .setText(text);
        }
        customView = false;
    }

    private void setBoundary(Rect boundaryRect) {
        this.boundaryRect = boundaryRect;
    }

    /**
     * Starts in window mode (type 1); setParent later switches to parent mode, which is what
     * show() needs to display anything.
     */
    private void initWindow(Context context) {
        this.windowManagerRef = new WeakReference<>((WindowManager) context.getSystemService(Context.WINDOW_SERVICE));
        this.parentType = 1;

        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        screenSize.set(metrics.widthPixels, metrics.heightPixels);
    }

    /**
     * Switches show() to showInParent.
     */
    private void setParent(ViewGroup viewGroup) {
        parentRef = new WeakReference<>(viewGroup);
        parentType = 2;
    }

    /**
     * Recreates the default content if its weak reference was cleared, then limits the text width
     * in pixels.
     */
    private void setMaxWidth(Context context, int maxWidth) {
        if (defaultViewRef.get() == null) {
            setText(context, "");
        }
        View defaultView = defaultViewRef.get();
        if (defaultView != null) {
            ((TextView) defaultView.findViewById(ViewIds.secondId)).setMaxWidth(maxWidth);
        }
    }

    /**
     * Must run after layout because pivots use measured size; the show animator scales 0.85 to 1
     * while fading in over 400 ms.
     */
    private void createAnimators() {
        TooltipLayout tooltipView = tooltipViewRef.get();
        if (tooltipView == null) {
            return;
        }
        if (showAnimator == null) {
            PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat("scaleX", 0.85f, 1.0f);
            PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat("scaleY", 0.85f, 1.0f);
            PropertyValuesHolder pvhFade = PropertyValuesHolder.ofFloat("alpha", 0.0f, 1.0f);

            // With offset 0 the pivot is the horizontal centre; offsets -1 and 1 would put it at
            // the left and right edges.
            tooltipView.setPivotX(tooltipView.getMeasuredWidth() / 2.0f + tooltipView.getMeasuredWidth() / 2.0f * tooltipView.getTooltipBackgroundShape().getOffset());
            // For a bubble below the anchor (3) it grows from its top edge, otherwise from its
            // bottom edge, i.e. the side facing the anchor.
            tooltipView.setPivotY(tooltipView.getTooltipBackgroundShape().getArrowPosition() == 3 ? 0 : tooltipView.getMeasuredHeight());

            showAnimator = ObjectAnimator.ofPropertyValuesHolder(tooltipView, pvhFade, pvhX, pvhY);
            showAnimator.setInterpolator(new DecelerateInterpolator(1.4f));
            showAnimator.setDuration(400);
        }
        // Given only end values, so it animates from whatever scale and alpha the view has when
        // dismissed, over 220 ms.
        if (hideAnimator == null) {
            PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat("scaleX", 0.85f);
            PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat("scaleY", 0.85f);
            PropertyValuesHolder pvhFade = PropertyValuesHolder.ofFloat("alpha", 0.0f);

            hideAnimator = ObjectAnimator.ofPropertyValuesHolder(tooltipView, pvhX, pvhY, pvhFade);
            hideAnimator.setInterpolator(new AccelerateInterpolator(1.3f));
            hideAnimator.setDuration(220);
        }
    }

    private void setGravity(int gravity) {
        this.gravity = gravity;
    }

    private void setEdgeMargin(int margin) {
        this.edgeMargin = margin;
    }

    private void setAnchorOffset(int offset) {
        this.anchorOffset = offset;
    }

    /**
     * Wraps the caller's listener so a tap on the icon always dismisses first; null is allowed and
     * then only dismisses.
     */
    private void setIconClickListener(final View.OnClickListener listener) {
        TooltipLayout view = tooltipViewRef == null ? null : tooltipViewRef.get();
        if (view != null) {
            View icon = view.findViewById(ViewIds.firstId);
            if (icon != null) {
                icon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                        if (listener != null) {
                            listener.onClick(v);
                        }
                    }
                });
            }
        }
    }

    private void setShowDelay(long showDelay) {
        this.showDelay = showDelay;
    }

    /**
     * Replaces all bubble content; later setText calls swap the default content back in and clear
     * customView.
     */
    private void setCustomView(View customView) {
        if (customView == null) {
            throw new NullPointerException("cannot set null custom view to Tooltip");
        }
        TooltipLayout view = tooltipViewRef.get();
        if (view != null) {
            view.removeAllViews();
            view.addView(customView);
        }
        this.customView = true;
    }


    // Moves the tooltip along with the anchor on every pre-draw and hides it once the anchor leaves the parent area.
    private static class AnchorTracker {
        /**
         * The only mode; the position updater does nothing for any other value except copy
         * locations.
         */
        public static final int MODE_COMPUTE_POSITION = 1;

        private WeakReference<View> anchorRef;
        private Tooltip tooltip;
        /**
         * Screen position of the anchor from the current pre-draw; lastLocation holds the previous
         * one to compute the delta.
         */
        private int[] currentLocation = new int[2];
        private int[] lastLocation = new int[2];
        /**
         * Receives the parent's inner width and height from computePosition, not the anchor's
         * size.
         */
        private int[] anchorSize = new int[2];
        private int[] parentLocation = new int[2];
        private int mode;
        private boolean attached;

        /**
         * Extends the parent bounds used for hiding; for example a positive left value raises the
         * left limit while a positive right value pushes the right limit outward.
         */
        private Rect padding;

        /**
         * Moves the bubble by how far the anchor moved on screen since the last call, keeping the
         * offset chosen by computePosition. Example: anchor scrolls up 30 px, so translationY
         * drops by 30.
         */
        private Runnable positionUpdater = new Runnable() {
            @Override
            public void run() {

                View anchor = anchorRef.get();
                TooltipLayout tooltipView = tooltip.tooltipViewRef.get();

                if (anchor != null && attached && tooltipView != null) {

                    anchor.getLocationOnScreen(currentLocation);

                    if (mode == AnchorTracker.MODE_COMPUTE_POSITION) {
                        int diffX = currentLocation[0] - lastLocation[0];
                        int diffY = currentLocation[1] - lastLocation[1];

                        tooltipView.setTranslationY(tooltipView.getTranslationY() + diffY);
                        tooltipView.setTranslationX(tooltipView.getTranslationX() + diffX);


                        // Hides the bubble when the anchor reports (0, 0) or lies entirely outside
                        // the parent bounds plus padding, and shows it again when it comes back.
                        if ((currentLocation[0] == 0 && currentLocation[1] == 0) || (currentLocation[0] + anchor.getMeasuredWidth() < parentLocation[0] + padding.left) || (currentLocation[0] > parentLocation[0] + anchorSize[0] + padding.right) || (currentLocation[1] + anchor.getMeasuredHeight() < parentLocation[1] + padding.top) || (currentLocation[1] > parentLocation[1] + anchorSize[1] + padding.bottom)) {
                            tooltipView.setVisibility(View.INVISIBLE);
                        } else {
                            tooltipView.setVisibility(View.VISIBLE);
                        }
                    }
                    lastLocation[0] = currentLocation[0];
                    lastLocation[1] = currentLocation[1];
                } else {
                    if (tooltipView != null) {
                        tooltipView.setVisibility(View.INVISIBLE);
                    }
                }
            }
        };

        /**
         * Returns true so drawing is never cancelled; detach uses this same instance to
         * unregister.
         */
        private WeakReference<ViewTreeObserver.OnPreDrawListener> preDrawListenerRef = new WeakReference<>(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                positionUpdater.run();
                return true;
            }
        });

        /**
         * Copies the size and location arrays so later changes by the caller do not affect it, and
         * records the anchor's starting position as the baseline for deltas.
         */
        public AnchorTracker(View anchor, Tooltip tooltip, int mode, int[] anchorSize, int[] parentLocation, Rect padding) {
            anchorRef = new WeakReference<>(anchor);
            this.anchorSize[0] = anchorSize[0];
            this.anchorSize[1] = anchorSize[1];
            this.padding = padding == null ? new Rect() : padding;
            this.parentLocation[0] = parentLocation[0];
            this.parentLocation[1] = parentLocation[1];
            this.tooltip = tooltip;
            this.mode = mode;
            this.attached = true;
            anchor.getLocationOnScreen(lastLocation);

            ViewTreeObserver.OnPreDrawListener listener = preDrawListenerRef.get();
            if (listener != null)
                anchor.getViewTreeObserver().addOnPreDrawListener(listener);
        }


        /**
         * Stops updates even if a pre-draw is already dispatched, by clearing attached first, then
         * unregisters and drops both references.
         */
        public void detach() {
            attached = false;
            View anchor = anchorRef.get();

            if (anchor != null) {
                ViewTreeObserver.OnPreDrawListener listener = preDrawListenerRef.get();
                if (listener != null)
                    anchor.getViewTreeObserver().removeOnPreDrawListener(listener);
            }
            anchorRef.clear();
            preDrawListenerRef.clear();
        }
    }

    /**
     * Applies to the whole bubble, not just the icon.
     */
    public void setOnClickListener(View.OnClickListener listener) {
        TooltipLayout tooltipView = tooltipViewRef == null ? null : tooltipViewRef.get();
        if (tooltipView != null) {
            tooltipView.setOnClickListener(listener);
        }
    }

    /**
     * Detaches the tracker before dismissing, so the bubble stops following the anchor during the
     * hide animation.
     */
    public void dismissNow() {
        if (this.positionTracker != null) {
            this.positionTracker.detach();
        }
        dismiss();
    }

    /**
     * Does nothing unless showing. Clearing the handler cancels a pending show, the second post
     * and the timeout together.
     */
    public void dismiss() {
        if (visible) {
            visible = false;
            handler.removeCallbacksAndMessages(null);
            // Without a hide animator the show never reached createAnimators, so only the tracker
            // is detached.
            if (hideAnimator != null) {
                // The listener is replaced on every dismiss. Cancel is routed to end, so the view
                // is removed either way.
                hideAnimator.removeAllListeners();
                hideAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationCancel(Animator animation) {
                        onAnimationEnd(animation);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        removeFromParent();
                    }
                });
                hideAnimator.start();
            } else {
                if (positionTracker != null) {
                    positionTracker.detach();
                }
            }
        }
    }

    /**
     * Final step of a dismiss; also callable directly to drop the bubble without animation.
     */
    public void removeFromParent() {
        if (positionTracker != null) {
            positionTracker.detach();
        }
        visible = false;
        TooltipLayout view = tooltipViewRef.get();
        if (view != null) {
            ViewParent parent = view.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(view);
            }
        }
    }

    public boolean isShowing() {
        return visible;
    }

    /**
     * The hide animator is cancelled before visible is set, since its cancel handler calls
     * removeFromParent, which clears visible and detaches the tracker.
     */
    public void show() {
        if (visible) {
            return;
        }
        if (hideAnimator != null) {
            hideAnimator.cancel();
        }
        visible = true;
        // Type 1 shows nothing; only a parent set through the Builder leads to a visible bubble.
        switch (parentType) {
            case 1:
                showInWindow();
                break;

            case 2:
                showInParent();
                break;
        }
        // Counted from this call, so showDelay is included. Example: delay 300 and timeout 2000
        // dismiss about 1700 ms after the bubble is added.
        if (timeout > 0) {
            postDelayedIfAlive(new Runnable() {
                @Override
                public void run() {
                    if (visible) {
                        dismiss();
                    }
                }
            }, timeout);
        }
    }

    public void setDefaultGravity(int gravity) {
        this.defaultGravity = gravity;
    }

    /**
     * Each setter applies immediately to the single Tooltip made in the constructor, so call order
     * matters as described on setText and setIconClickListener.
     */
    public static class Builder {

        private Tooltip tooltip;
        private Context context;

        public Builder(Context context) {
            this.context = context;
            this.tooltip = new Tooltip(context);
        }

        /**
         * Clears the context, so setIcon, setText, setBackgroundColorRes, setCustomLayout and
         * setMaxWidth must be called before build.
         */
        public Tooltip build() {
            this.context = null;
            return tooltip;
        }

        public Builder setAnchorView(View v) {
            tooltip.setAnchorView(v);
            return this;
        }

        public Builder setTimeout(long timeout) {
            tooltip.setTimeout(timeout);
            return this;
        }

        public Builder setIcon(int drawableRes) {
            tooltip.setIconDrawable(context.getResources().getDrawable(drawableRes));
            return this;
        }

        public Builder setBackgroundColorRes(int colorRes) {
            return setBackgroundColor(context.getResources().getColor(colorRes));
        }

        public Builder setBackgroundColor(int color) {
            tooltip.setBackgroundColor(color);
            return this;
        }

        public Builder setBoundary(Rect rect) {
            tooltip.setBoundary(rect);
            return this;
        }

        public Builder setParent(ViewGroup parent) {
            this.tooltip.setParent(parent);
            return this;
        }

        public Builder setText(int textRes) {
            tooltip.setText(context, context.getString(textRes));
            return this;
        }

        /**
         * Inflates with the bubble as root only to obtain fitting layout params; the view is
         * attached by setCustomView.
         */
        public Builder setCustomLayout(int customLayoutRes) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View customView = inflater.inflate(customLayoutRes, tooltip.getView(), false);
            setCustomView(customView);
            return this;
        }

        public Builder setCustomView(View customView) {
            tooltip.setCustomView(customView);
            return this;
        }

        public Builder setGravity(int gravity) {
            tooltip.setGravity(gravity);
            return this;
        }

        public Builder setDefaultGravity(int gravity) {
            tooltip.setDefaultGravity(gravity);
            return this;
        }

        public Builder setEdgeMargin(int edgeMargin) {
            tooltip.setEdgeMargin(edgeMargin);
            return this;
        }

        public Builder setAnchorOffset(int anchorOffset) {
            tooltip.setAnchorOffset(anchorOffset);
            return this;
        }

        public Builder setOnClickListener(View.OnClickListener listener) {
            tooltip.setOnClickListener(listener);
            return this;
        }

        /**
         * Targets the icon present at call time, so it must follow setText and has no effect after
         * a custom view.
         */
        public Builder setIconClickListener(View.OnClickListener listener) {
            tooltip.setIconClickListener(listener);
            return this;
        }

        public Builder setShowDelay(long showDelay) {
            tooltip.setShowDelay(showDelay);
            return this;
        }

        /**
         * Width is in pixels and applies to the default text view.
         */
        public Builder setMaxWidth(int px) {
            tooltip.setMaxWidth(context, px);
            return this;
        }

    }
}
