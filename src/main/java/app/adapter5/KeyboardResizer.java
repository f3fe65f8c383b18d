/*
 * Resizes registered views when the visible window height changes, for example when a soft
 * keyboard appears. A global layout listener on the activity's first content child calls
 * adjustLayout. That method compares the visible display frame height with the root view height
 * minus the insets in visibleRect. When the gap is more than a quarter of that usable height, each
 * target gets the visible height; otherwise each target gets the full usable height. Targets are
 * keyed by tag, with one view per tag.
 */
package app.adapter5;

import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;

import com.dalmera.rubbit.activities.BaseActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class KeyboardResizer {
    private List<ResizeTarget> targets = new ArrayList<>();
    private BaseActivity activity;
    private Rect visibleRect = new Rect();
    private FrameLayout.LayoutParams contentParams;
    private View contentView;
    /**
     * Height seen on the last pass. It starts at 0, so the first layout pass always adjusts.
     */
    private int lastVisibleHeight;

    public KeyboardResizer(BaseActivity baseActivity) {
        this.contentView = ((FrameLayout) baseActivity.findViewById(android.R.id.content)).getChildAt(0);

        this.contentView.getViewTreeObserver().addOnGlobalLayoutListener(() -> KeyboardResizer.this.onGlobalLayout());
        this.contentParams = (FrameLayout.LayoutParams) this.contentView.getLayoutParams();

        this.activity = baseActivity;
    }

    private int computeVisibleHeight() {
        Rect rect = new Rect();
        this.contentView.getWindowVisibleDisplayFrame(rect);
        // Height of the window area that system UI, such as the keyboard, leaves visible.
        return (rect.bottom - rect.top);
    }

    private void onGlobalLayout() {
        adjustLayout();
    }

    private void adjustLayout() {
        int visibleHeight = this.computeVisibleHeight();

        if (visibleHeight != this.lastVisibleHeight) {

            int rootViewHeight = this.contentView.getRootView().getHeight();

            // Usable height with visibleRect.top and visibleRect.bottom subtracted as insets. For
            // example, root 2000 with top 80 and bottom 0 gives 1920.
            int visibleHeight2 = rootViewHeight - (this.visibleRect.top + this.visibleRect.bottom);

            int heightDifference = visibleHeight2 - visibleHeight;

            // Example: usable 1920 and visible 1100 give a gap of 820. That is above 1920 / 4 =
            // 480, so the first branch runs and each target gets 1920 - 820 = 1100.
            boolean isKeyboardVisible = heightDifference > visibleHeight2 / 4;

            if (isKeyboardVisible) {
                for (ResizeTarget resizeTarget : this.targets) {
                    // A failure on one target, such as a view without layout params, is swallowed
                    // so the other targets are still resized.
                    try {
                        resizeTarget.view.getLayoutParams().height = visibleHeight2 - heightDifference;
                        resizeTarget.view.requestLayout();
                    } catch (Exception e) {
                    }
                }
            } else {
                for (ResizeTarget resizeTarget2 : this.targets) {
                    try {
                        resizeTarget2.view.getLayoutParams().height = visibleHeight2;
                        resizeTarget2.view.requestLayout();
                    } catch (Exception e2) {
                    }
                }
            }

            this.lastVisibleHeight = visibleHeight;
        }
    }

    /**
     * Any target with the same tag is replaced, so each tag appears at most once.
     */
    public void addTarget(View view, String str) {
        Iterator<ResizeTarget> iterator = this.targets.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().tag.equals(str)) {
                iterator.remove();
            }
        }
        this.targets.add(new ResizeTarget(view, str));
    }

    public void removeTarget(String str) {
        Iterator<ResizeTarget> iterator = this.targets.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().tag.equals(str)) {
                iterator.remove();
            }
        }
    }

    /**
     * A null rect is ignored and the previous insets stay. A non-null rect is copied into the
     * field, not stored.
     */
    public void setVisibleRect(Rect rect) {
        if (rect != null) {
            this.visibleRect.set(rect);
        }
    }


    public class ResizeTarget {
        public View view;
        public String tag;

        public ResizeTarget(View resizeTarget, String tag) {
            this.view = resizeTarget;
            this.tag = tag;
        }
    }
}
