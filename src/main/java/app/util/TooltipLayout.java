package app.util;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * A {@link FrameLayout} subclass that renders tooltips with customizable backgrounds and arrows.
 *
 * <p>This class applies a {@link TooltipBackgroundDrawable},
 * which handles the drawing of the background shape, fill color, shadow, and directional arrow.</p>
 *
 * <p>Use {@link #resetBackground()} to force a refresh of the background drawable when the shape changes.</p>
 */
public class TooltipLayout extends FrameLayout {
    private TooltipBackgroundDrawable background;

    /**
     * Constructs a TooltipLayout with a custom background shape.
     *
     * @param context    The context in which the view is created.
     * @param background The background shape to apply. If null, a default one will be created.
     */
    public TooltipLayout(Context context, TooltipBackgroundDrawable background) {
        super(context);
        this.background = background;
        applyBackground();
    }

    /**
     * Initializes or applies the background to the tooltip.
     */
    private void applyBackground() {
        // A null argument is replaced by a drawable with default values. Since nothing else
        // assigns background, getTooltipBackgroundShape never returns null.
        if (background == null) {
            background = new TooltipBackgroundDrawable.Builder().build();
        }
        setBackground(background);
    }

    /**
     * Resets the background to force a visual refresh (useful when properties of the shape change).
     */
    public void resetBackground() {
        // Setting null first makes the next call see a different drawable, so the view re-reads
        // the drawable's padding and redraws. Passing the same instance again alone would be
        // skipped by View.
        setBackground(null); // Force redraw
        setBackground(background);
    }

    /**
     * @return The current {@link TooltipBackgroundDrawable} applied to this layout.
     */
    public TooltipBackgroundDrawable getTooltipBackgroundShape() {
        return background;
    }
}
