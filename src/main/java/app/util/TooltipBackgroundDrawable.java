package app.util;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * {@link Drawable} implementation that renders a tooltip bubble with a directional arrow,
 * shadow, and customizable styling.
 *
 * <p>This class supports four arrow positions (top, bottom, left, right), dynamic arrow offset,
 * size adjustment, and color configuration. Use the nested {@link Builder} class or setter methods
 * to customize the tooltip's shape and arrow.</p>
 *
 * <p>The arrow is rendered in addition to the tooltip bubble, and the shadow is drawn behind
 * the bubble, offset by the arrow gap.</p>
 */
public class TooltipBackgroundDrawable extends Drawable {

    /**
     * Arrow position codes. A value outside 0..3 matches no case in the switches below.
     */
    private static final int P_RIGHT = 0;
    private static final int P_BOTTOM = 1;
    private static final int P_LEFT = 2;
    private static final int P_TOP = 3;

    private static final float DEFAULT_ARROW_SIZE = TooltipUtils.dpToPx(3);

    private Paint paint;
    private int alpha;
    private int color;
    private float radius;
    private float arrowHeight;
    private float arrowWidth;
    private float arrowGap;
    private int arrowPosition;
    private float offset;
    private ColorFilter colorFilter;
    private Path arrowPath;
    private Path shadowPath;
    private RectF rect;
    private RectF shadowRect;
    private Rect padding;
    private Rect paddingRect;

    /**
     * Constructs a new {@code TooltipBackgroundDrawable} with default values.
     * Use the {@link Builder} to enable fluent configuration.
     */
    private TooltipBackgroundDrawable() {
        // Default sizes are converted to pixels once, using the system display density.
        this.alpha = 255;
        this.radius = TooltipUtils.dpToPx(4);
        this.color = Color.BLUE;
        // Rect order is left, top, right, bottom: right padding is 5dp and the other sides are
        // 10dp.
        this.padding = new Rect(TooltipUtils.dpToPx(10), TooltipUtils.dpToPx(10), TooltipUtils.dpToPx(5), TooltipUtils.dpToPx(10));
        this.paddingRect = new Rect();
        this.arrowWidth = TooltipUtils.dpToPx(18);
        this.arrowHeight = TooltipUtils.dpToPx(15);
        this.arrowGap = TooltipUtils.dpToPx(2);
        this.arrowPosition = P_TOP;
        // This must run after the arrow fields are set, because paddingRect is derived from them.
        updatePadding();
    }

    /**
     * Updates the padding rect that accounts for the arrow thickness and gap.
     */
    private void updatePadding() {
        // Adds the arrow's extent on its side and arrowGap at the bottom for every position, and
        // truncates the float sums to int. At density 1 with the defaults, P_TOP gives (10, 10 +
        // 15, 5, 10 + 2) = (10, 25, 5, 12).
        switch (arrowPosition) {
            case P_TOP:
                paddingRect = new Rect(padding.left, (int) (padding.top + arrowHeight), padding.right, (int) (padding.bottom + arrowGap));
                break;

            case P_BOTTOM:
                paddingRect = new Rect(padding.left, padding.top, padding.right, (int) (padding.bottom + arrowHeight + arrowGap));
                break;

            case P_RIGHT:
                paddingRect = new Rect(padding.left, padding.top, (int) (padding.right + arrowHeight), (int) (padding.bottom + arrowGap));
                break;

            case P_LEFT:
                paddingRect = new Rect((int) (padding.left + arrowHeight), padding.top, padding.right, (int) (padding.bottom + arrowGap));
                break;

            default:
                break;
        }
    }

    /**
     * Builds the path for the drop shadow behind the arrow, offset by the arrow gap.
     */
    private void buildShadowPath() {
        PointF point1 = null;
        PointF point2 = null;
        PointF point3 = null;

        if (arrowPosition == P_BOTTOM || arrowPosition == P_TOP) {
            float halfWidth = getBounds().width() / 2.0f;
            // offset 0 centres the arrow, and +1 or -1 moves it to halfWidth - (radius +
            // arrowHeight / 2) from the centre. For example, width 200, radius 4 and arrowHeight
            // 15 give 100 + 1 * (100 - 11.5) = 188.5.
            float offsetX = halfWidth + offset * (halfWidth - (radius + arrowHeight / 2));

            switch (arrowPosition) {
                case P_BOTTOM:
                    // The shadow triangle reaches the full bounds height, arrowGap below the arrow
                    // tip, so shadow shows under the arrow.
                    point1 = new PointF(offsetX - arrowWidth / 2, getBounds().height() - arrowHeight);
                    point2 = new PointF(offsetX + arrowWidth / 2, getBounds().height() - arrowHeight);
                    point3 = new PointF(offsetX, getBounds().height());
                    break;

                case P_TOP:
                    // The top shadow matches the arrow triangle exactly, so no shadow edge shows
                    // on this side.
                    point1 = new PointF(offsetX - arrowWidth / 2, arrowHeight);
                    point2 = new PointF(offsetX + arrowWidth / 2, arrowHeight);
                    point3 = new PointF(offsetX, 0);
                    break;
                default:
                    break;
            }
        } else if (arrowPosition == P_LEFT || arrowPosition == P_RIGHT) {
            // This is the vertical room left after the gap, both corner radii and arrowWidth. For
            // example, height 100, gap 2, radius 4, arrowWidth 18 and arrowHeight 15 give
            // bubbleHeight 72 and offsetY 36 + 4 + 7.5 = 47.5. Offset 1 then gives 47.5 + 36 =
            // 83.5.
            float bubbleHeight = getBounds().height() - (arrowGap + radius + radius + arrowWidth);
            float offsetY = bubbleHeight / 2 + radius + arrowHeight / 2;
            offsetY = offsetY + offset * (offsetY - (radius + arrowHeight / 2));

            switch (arrowPosition) {
                case P_LEFT:
                    // Side shadows sit arrowGap lower than the arrow built in buildArrowPath.
                    point1 = new PointF(arrowHeight, offsetY - arrowWidth / 2 + arrowGap);
                    point2 = new PointF(arrowHeight, offsetY + arrowWidth / 2 + arrowGap);
                    point3 = new PointF(0, offsetY + arrowGap);
                    break;

                case P_RIGHT:
                    point1 = new PointF(getBounds().width() - arrowHeight, offsetY - arrowWidth / 2 + arrowGap);
                    point2 = new PointF(getBounds().width() - arrowHeight, offsetY + arrowWidth / 2 + arrowGap);
                    point3 = new PointF(getBounds().width(), offsetY + arrowGap);
                    break;
                default:
                    break;
            }
        }

        shadowPath = new Path();
        shadowPath.moveTo(point1.x, point1.y);
        shadowPath.lineTo(point2.x, point2.y);
        shadowPath.lineTo(point3.x, point3.y);
        shadowPath.lineTo(point1.x, point1.y);
        shadowPath.close();
    }

    /**
     * Builds the arrow path based on the selected arrow position.
     */
    private void buildArrowPath() {
        PointF point1 = null;
        PointF point2 = null;
        PointF point3 = null;

        if (arrowPosition == P_BOTTOM || arrowPosition == P_TOP) {
            float halfWidth = getBounds().width() / 2.0f;
            float offsetX = halfWidth + offset * (halfWidth - (radius + arrowHeight / 2));

            switch (arrowPosition) {
                case P_BOTTOM:
                    // The bottom arrow is raised by arrowGap, so its tip ends arrowGap above the
                    // bounds and leaves that strip to the shadow.
                    point1 = new PointF(offsetX - arrowWidth / 2, getBounds().height() - (arrowHeight + arrowGap));
                    point2 = new PointF(offsetX + arrowWidth / 2, getBounds().height() - (arrowHeight + arrowGap));
                    point3 = new PointF(offsetX, getBounds().height() - arrowGap);
                    break;

                case P_TOP:
                    point1 = new PointF(offsetX - arrowWidth / 2, arrowHeight);
                    point2 = new PointF(offsetX + arrowWidth / 2, arrowHeight);
                    point3 = new PointF(offsetX, 0);
                    break;
                default:
                    break;
            }
        } else if (arrowPosition == P_LEFT || arrowPosition == P_RIGHT) {
            float bubbleHeight = getBounds().height() - (arrowGap + radius + radius + arrowWidth);
            float offsetY = bubbleHeight / 2 + radius + arrowHeight / 2;
            offsetY = offsetY + offset * (offsetY - (radius + arrowHeight / 2));

            switch (arrowPosition) {
                case P_LEFT:
                    point1 = new PointF(arrowHeight, offsetY - arrowWidth / 2);
                    point2 = new PointF(arrowHeight, offsetY + arrowWidth / 2);
                    point3 = new PointF(0, offsetY);
                    break;

                case P_RIGHT:
                    point1 = new PointF(getBounds().width() - arrowHeight, offsetY - arrowWidth / 2);
                    point2 = new PointF(getBounds().width() - arrowHeight, offsetY + arrowWidth / 2);
                    point3 = new PointF(getBounds().width(), offsetY);
                    break;
                default:
                    break;
            }
        }

        arrowPath = new Path();
        arrowPath.moveTo(point1.x, point1.y);
        arrowPath.lineTo(point2.x, point2.y);
        arrowPath.lineTo(point3.x, point3.y);
        arrowPath.lineTo(point1.x, point1.y);
        arrowPath.close();
    }

    /**
     * Constructs the main rectangular area of the tooltip bubble.
     */
    private void buildRect() {
        // Every body rect stops arrowGap short of the shadow rect's bottom edge. The shadow
        // therefore shows as a strip of height arrowGap below the body.
        switch (arrowPosition) {
            case P_RIGHT:
                rect = new RectF(0, 0, getBounds().width() - arrowHeight, getBounds().height() - arrowGap);
                break;

            case P_LEFT:
                rect = new RectF(arrowHeight, 0, getBounds().width(), getBounds().height() - arrowGap);
                break;

            case P_BOTTOM:
                rect = new RectF(0, 0, getBounds().width(), getBounds().height() - (arrowHeight + arrowGap));
                break;

            case P_TOP:
                rect = new RectF(0, arrowHeight, getBounds().width(), getBounds().height() - arrowGap);
                break;
            default:
                break;
        }
    }

    /**
     * Builds the rectangular shape of the shadow behind the bubble.
     */
    private void buildShadowRect() {
        switch (arrowPosition) {
            case P_RIGHT:
                shadowRect = new RectF(0, 0, getBounds().width() - arrowHeight, getBounds().height());
                break;

            case P_LEFT:
                shadowRect = new RectF(arrowHeight, 0, getBounds().width(), getBounds().height());
                break;

            case P_BOTTOM:
                shadowRect = new RectF(0, 0, getBounds().width(), getBounds().height() - arrowHeight);
                break;

            case P_TOP:
                shadowRect = new RectF(0, arrowHeight, getBounds().width(), getBounds().height());
                break;
            default:
                break;
        }
    }

    /**
     * Sets the arrow position (0 = right, 1 = bottom, 2 = left, 3 = top).
     */
    public void setArrowPosition(int arrowPosition) {
        this.arrowPosition = arrowPosition;
        updatePadding();
        invalidateSelf();
    }

    /**
     * Returns the arrow position (0 = right, 1 = bottom, 2 = left, 3 = top).
     */
    public int getArrowPosition() {
        return arrowPosition;
    }

    /**
     * Gets the current offset of the arrow.
     */
    public float getOffset() {
        return offset;
    }

    /**
     * Gets the color of the tooltip.
     */
    public int getColor() {
        return color;
    }

    /**
     * Sets the height of the arrow.
     */
    public void setArrowHeight(float arrowHeight) {
        this.arrowHeight = arrowHeight;
        updatePadding();
        invalidateSelf();
    }

    /**
     * Sets the offset of the arrow and updates the tooltip UI.
     */
    public void setOffset(float offset) {
        // offset scales the distance from the centre to the farthest arrow position, so -1 and 1
        // are the extremes. The value is not clamped.
        this.offset = offset;
        updatePadding();
        invalidateSelf();
    }

    /**
     * Sets the arrow offset from a distance, relative to the largest distance from the center.
     */
    public void setOffsetFromTime(long dt) {
        // maxOffset uses the width formula for top and bottom arrows, and half the bubble height
        // for left and right arrows. At width 200 with the
        // defaults above it is 88.5, so dt 44 gives an offset of about 0.5. A width equal to 2 *
        // (radius + arrowHeight / 2) makes it 0, and the float division then yields infinity or
        // NaN.
        float maxOffset = (arrowPosition == P_LEFT || arrowPosition == P_RIGHT)
                ? (getBounds().height() - (arrowGap + radius + radius + arrowWidth)) / 2.0f
                : getBounds().width() / 2.0f - (radius + arrowHeight / 2);
        setOffset(dt / maxOffset);
    }

    /**
     * Sets the width of the arrow and updates padding.
     */
    public void setArrowWidth(float arrowWidth) {
        this.arrowWidth = arrowWidth;
        updatePadding();
        invalidateSelf();
    }

    /**
     * Sets the width and height of the arrow simultaneously.
     */
    public void setArrowSize(int height, int width) {
        // Parameter order is height first, then width.
        this.arrowHeight = height;
        this.arrowWidth = width;
        updatePadding();
        invalidateSelf();
    }

    /**
     * Sets the background color of the tooltip.
     */
    public void setColor(int color) {
        // Like the other setters, this calls invalidateSelf so the new colour is drawn.
        this.color = color;
        invalidateSelf();
    }

    /**
     * Sets the corner radius of the bubble.
     */
    public void setRadius(int radius) {
        this.radius = radius;
        updatePadding();
        invalidateSelf();
    }

    /**
     * Sets the gap between the bubble and the arrow.
     */
    public void setArrowGap(int gap) {
        this.arrowGap = gap;
        updatePadding();
        invalidateSelf();
    }

    /**
     * Sets the padding around the bubble content.
     */
    public void setPadding(Rect padding) {
        // Copies the values into the existing Rect, so later changes to the caller's Rect have no
        // effect here.
        this.padding.set(padding);
        updatePadding();
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        // The Paint is created on first draw and reused afterwards.
        if (paint == null) {
            paint = new Paint();
            paint.setAntiAlias(true);
            paint.setDither(true);
        }

        // Geometry is cached and rebuilt from the current bounds only after invalidateSelf has
        // cleared it.
        if (rect == null) {
            buildRect();
        }

        if (shadowRect == null) {
            buildShadowRect();
        }

        if (arrowPath == null) {
            buildArrowPath();
        }

        if (shadowPath == null) {
            buildShadowPath();
        }

        // Draw shadow
        paint.setColorFilter(null);
        // The shadow is drawn first, in translucent black scaled by the drawable's alpha with no
        // colour filter, so the body paints over it. Where the body is opaque, only the arrowGap
        // strip of shadow stays visible.
        paint.setColor(0x33000000);
        paint.setAlpha(0x33 * alpha / 255);
        canvas.drawRoundRect(shadowRect, radius, radius, paint);
        canvas.drawPath(shadowPath, paint);

        // Draw tooltip body
        paint.setColor(color);
        // Calling setAlpha after setColor replaces the colour's own alpha channel with the
        // drawable's alpha.
        paint.setAlpha(alpha);

        // With no filter set, the paint keeps the null filter set for the shadow above.
        if (colorFilter != null) {
            paint.setColorFilter(colorFilter);
        }

        canvas.drawRoundRect(rect, radius, radius, paint);
        canvas.drawPath(arrowPath, paint);
    }

    /**
     * Returns the alpha value of the tooltip background.
     */
    @Override
    public int getAlpha() {
        return alpha;
    }

    /**
     * Returns the currently applied {@link ColorFilter}, if any.
     */
    @Override
    public ColorFilter getColorFilter() {
        return colorFilter;
    }

    @Override
    public int getOpacity() {
        // The drawable reports itself as translucent regardless of alpha, because the rounded
        // corners and the area beside the arrow are left unpainted.
        return PixelFormat.TRANSLUCENT;
    }

    /**
     * Fills out a {@link Rect} with the padding required around the tooltip bubble
     * to account for the arrow and gap. Called by the system to determine layout bounds.
     *
     * @param padding The {@code Rect} to be filled with padding dimensions.
     * @return Always true.
     */
    @Override
    public boolean getPadding(Rect padding) {
        // paddingRect is computed in updatePadding and does not depend on the bounds.
        padding.set(paddingRect);
        return true;
    }

    /**
     * Invalidates the internal paths and rectangles, forcing them to be rebuilt on the next draw.
     * This is typically called when the drawable's properties change (e.g., size, arrow position).
     */
    @Override
    public void invalidateSelf() {
        arrowPath = null;
        shadowPath = null;
        rect = null;
        shadowRect = null;
        // Clearing the cached geometry first means every setter that calls this rebuilds the paths
        // and rects with the new values on the next draw.
        super.invalidateSelf();
    }

    /**
     * Sets the alpha transparency of the tooltip background. Value must be between 0 (fully transparent)
     * and 255 (fully opaque).
     *
     * @param alpha The alpha value to set.
     */
    @Override
    public void setAlpha(int alpha) {
        // Alpha is not clamped here.
        this.alpha = alpha;
        invalidateSelf();
    }

    /**
     * Sets a {@link ColorFilter} to be applied to the tooltip background.
     *
     * @param colorFilter The color filter to apply, or null to clear it.
     */
    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        this.colorFilter = colorFilter;
        invalidateSelf();
    }

    /**
     * Builder class for creating and configuring {@link TooltipBackgroundDrawable} instances.
     */
    public static class Builder {
        private TooltipBackgroundDrawable backgroundDrawable;

        public Builder() {
            backgroundDrawable = new TooltipBackgroundDrawable();
        }

        /**
         * Returns the single instance created in the constructor. Builder calls made after build()
         * therefore change a drawable that has already been handed out.
         */
        public TooltipBackgroundDrawable build() {
            return backgroundDrawable;
        }

        public Builder setArrowPosition(int arrowPosition) {
            backgroundDrawable.setArrowPosition(arrowPosition);
            return this;
        }

        public Builder setArrowHeight(float arrowHeight) {
            backgroundDrawable.setArrowHeight(arrowHeight);
            return this;
        }

        public Builder setArrowWidth(float arrowWidth) {
            backgroundDrawable.setArrowWidth(arrowWidth);
            return this;
        }

        public Builder setArrowGap(int arrowGap) {
            backgroundDrawable.setArrowGap(arrowGap);
            return this;
        }

        public Builder setColor(int color) {
            backgroundDrawable.setColor(color);
            return this;
        }
    }
}
