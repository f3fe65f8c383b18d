/*
 * Draws the image as a center-cropped circle through a BitmapShader, with an optional background
 * disc underneath and a border ring on top. setupShader is the one place that builds the paints,
 * the centered square bounds, both radii and the shader matrix. It is rerun whenever the bitmap,
 * size, padding, border width or overlay mode changes. Every image setter turns the current
 * drawable into a bitmap first. Touches outside the circle are not handled, and an outline
 * provider gives the view a round outline. When circular transformation is disabled, the view
 * falls back to ImageView's normal drawing and touch handling.
 */
package com.dalmera.rubbit.ui.customvies;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;

import app.clip.ResourceIds;

public class CircleImageView extends ImageView {
    /**
     * The bitmap format used when a non-bitmap drawable is rasterized in getBitmapFromDrawable.
     */
    private static final Bitmap.Config BITMAP_CONFIG;
    /**
     * The only scale type accepted; getScaleType always reports it.
     */
    private static final ImageView.ScaleType DEFAULT_SCALE_TYPE;
    private Bitmap bitmap;
    private int bitmapHeight;
    private int bitmapWidth;
    /**
     * Stroke paint for the ring drawn on viewBounds with circleRadius.
     */
    private final Paint borderPaint;
    private int borderWidth;
    /**
     * Radius of the border stroke's center line, reduced by the border width so the whole stroke
     * fits inside viewBounds.
     */
    private float circleRadius;
    private final Paint circleBackgroundPaint;
    private int circleBackgroundColor;
    private ColorFilter colorFilter;
    /**
     * Area of the image circle: viewBounds itself, or viewBounds inset by the border width when
     * the border does not overlay the image.
     */
    private final RectF imageBounds;
    private final Paint imagePaint;
    /**
     * The largest square centered inside the padded area; it is empty until setupShader first runs
     * with a size.
     */
    private final RectF viewBounds;
    private float imageRadius;
    private boolean disableCircularTransformation;
    private BitmapShader shader;
    /**
     * isReady becomes true only in initView; needsSetup records a setupShader call that came
     * earlier and must be replayed.
     */
    private boolean isReady;
    private boolean needsSetup;
    private final Matrix shaderMatrix;
    private boolean borderOverlay;
    private int borderColor;

    static {
        DEFAULT_SCALE_TYPE = ScaleType.CENTER_CROP;
        BITMAP_CONFIG = Bitmap.Config.ARGB_8888;
    }

    public CircleImageView(final Context context, final AttributeSet set) {
        this(context, set, 0);
    }

    public CircleImageView(final Context context, final AttributeSet set, final int defStyleAttr) {
        super(context, set, defStyleAttr);
        this.imageBounds = new RectF();
        this.viewBounds = new RectF();
        this.shaderMatrix = new Matrix();
        this.imagePaint = new Paint();
        this.borderPaint = new Paint();
        this.circleBackgroundPaint = new Paint();
        // Starting values only; the attribute reads just below replace them.
        this.borderColor = -16777216;
        this.borderWidth = 0;
        this.circleBackgroundColor = 0;
        // Attribute indexes: 0 is border color, 1 is border overlay, 2 is border width, 3 is
        // background color.
        final TypedArray obtainStyledAttributes = context.obtainStyledAttributes(set, ResourceIds.resIds42, defStyleAttr, 0);
        this.borderWidth = obtainStyledAttributes.getDimensionPixelSize(2, 0);
        this.borderColor = obtainStyledAttributes.getColor(0, Color.BLACK);
        this.borderOverlay = obtainStyledAttributes.getBoolean(1, false);
        this.circleBackgroundColor = obtainStyledAttributes.getColor(3, 0);
        obtainStyledAttributes.recycle();
        // initView runs after every field is assigned, so any shader setup deferred during the
        // super constructor can now use the paints and bounds.
        this.initView();
    }

    // Scales and centers the bitmap so that it covers imageBounds (center crop).
    private void updateShaderMatrix() {
        this.shaderMatrix.set(null);
        float dx;
        final float zero = dx = 0.0f;
        float dy = zero;
        float scale = zero;
        // Cross-multiplying avoids division; the test is true when the bitmap is wider in
        // proportion than the bounds, so height sets the scale and the excess width is cut evenly,
        // e.g. a 200×100 bitmap in 100×100 bounds gets scale 1 and dx -50.
        if (this.bitmapWidth * this.imageBounds.height() > this.imageBounds.width() * this.bitmapHeight) {
            scale = this.imageBounds.height() / this.bitmapHeight;
            dx = (this.imageBounds.width() - this.bitmapWidth * scale) * 0.5f;
        }
        else {
            scale = this.imageBounds.width() / this.bitmapWidth;
            dy = (this.imageBounds.height() - this.bitmapHeight * scale) * 0.5f;
        }
        this.shaderMatrix.setScale(scale, scale);
        // Offsets are rounded by adding 0.5 and truncating, which for negatives truncates toward
        // zero: dx -50 becomes (int)(-49.5) = -49.
        this.shaderMatrix.postTranslate((int)(dx + 0.5f) + this.imageBounds.left, (int)(dy + 0.5f) + this.imageBounds.top);
        // The matrix is applied to the shader, so it only affects how imagePaint samples the
        // bitmap.
        this.shader.setLocalMatrix(this.shaderMatrix);
    }

    private void updateColorFilter() {
        this.imagePaint.setColorFilter(this.colorFilter);
    }

    private RectF calculateViewBounds() {
        final int availableWidth = this.getWidth() - this.getPaddingLeft() - this.getPaddingRight();
        final int availableHeight = this.getHeight() - this.getPaddingTop() - this.getPaddingBottom();
        // The shorter padded side sets the square's size, and the leftover on the longer side is
        // split evenly, e.g. a 300×200 view with no padding gives (50, 0, 250, 200).
        final int min = Math.min(availableWidth, availableHeight);
        final float paddingLeft = this.getPaddingLeft() + (availableWidth - min) / 2.0f;
        final float paddingTop = this.getPaddingTop() + (availableHeight - min) / 2.0f;
        return new RectF(paddingLeft, paddingTop, paddingLeft + min, min + paddingTop);
    }

    private Bitmap getBitmapFromDrawable(final Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable)drawable).getBitmap();
        }
        try {
            // A ColorDrawable is drawn into a fixed 2×2 bitmap; other drawables use their
            // intrinsic size, and any size createBitmap rejects lands in the catch below and
            // yields null, so nothing is drawn.
            final Bitmap bitmap = (drawable instanceof ColorDrawable) ? Bitmap.createBitmap(2, 2, CircleImageView.BITMAP_CONFIG) : Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), CircleImageView.BITMAP_CONFIG);
            final Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
            return bitmap;
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    private void initView() {
        // The super setter is used because the override only validates and never stores the scale
        // type; this makes ImageView's own drawing center-crop when the transformation is
        // disabled.
        super.setScaleType(CircleImageView.DEFAULT_SCALE_TYPE);
        this.isReady = true;
        // The outline follows viewBounds, so shadows and clipping by outline are round.
        this.setOutlineProvider(new CircleOutlineProvider());
        if (this.needsSetup) {
            this.setupShader();
            this.needsSetup = false;
        }
    }

    private boolean isInCircle(final float x, final float y) {
        // Squared distances are compared, so no square root is needed; a point exactly on the edge
        // counts as inside.
        return Math.pow(x - this.viewBounds.centerX(), 2.0) + Math.pow(y - this.viewBounds.centerY(), 2.0) <= Math.pow(this.circleRadius, 2.0);
    }

    private void loadBitmapFromDrawable() {
        // When disabled, the bitmap is dropped so onDraw and onTouchEvent take their ImageView
        // paths.
        bitmap = disableCircularTransformation ? null : this.getBitmapFromDrawable(this.getDrawable());
        this.setupShader();
    }

    private void setupShader() {
        // Calls made from the super constructor are deferred until initView().
        if (!this.isReady) {
            this.needsSetup = true;
            return;
        }
        // Before layout both sides are 0; onSizeChanged calls setupShader again once a size
        // exists.
        if (this.getWidth() == 0 && this.getHeight() == 0) {
            return;
        }
        if (bitmap == null) {
            // Redrawing with a null bitmap makes onDraw paint nothing, so a cleared image
            // disappears.
            this.invalidate();
            return;
        }
        this.shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        this.imagePaint.setAntiAlias(true);
        this.imagePaint.setShader(this.shader);
        this.borderPaint.setStyle(Paint.Style.STROKE);
        this.borderPaint.setAntiAlias(true);
        this.borderPaint.setColor(this.borderColor);
        this.borderPaint.setStrokeWidth(this.borderWidth);
        this.circleBackgroundPaint.setStyle(Paint.Style.FILL);
        this.circleBackgroundPaint.setAntiAlias(true);
        this.circleBackgroundPaint.setColor(this.circleBackgroundColor);
        this.bitmapHeight = bitmap.getHeight();
        this.bitmapWidth = bitmap.getWidth();
        this.viewBounds.set(this.calculateViewBounds());
        // The stroke is centered on its path, so subtracting the width keeps it inside the square:
        // a 200 px square with a 10 px border gives radius 95, and the stroke spans 90 to 100 from
        // the center.
        this.circleRadius = Math.min((this.viewBounds.height() - this.borderWidth) / 2.0f, (this.viewBounds.width() - this.borderWidth) / 2.0f);
        (this.imageBounds).set(this.viewBounds);
        if (!this.borderOverlay && this.borderWidth > 0) {
            (this.imageBounds).inset(this.borderWidth - 1.0f, this.borderWidth - 1.0f);
        }
        this.imageRadius = Math.min((this.imageBounds).height() / 2.0f, (this.imageBounds).width() / 2.0f);
        this.updateColorFilter();
        // These must follow the bitmap size and imageBounds assignments above, since the matrix is
        // computed from both.
        this.updateShaderMatrix();
        this.invalidate();
    }

    public int getBorderColor() {
        return this.borderColor;
    }

    public int getBorderWidth() {
        return this.borderWidth;
    }

    public int getCircleBackgroundColor() {
        return this.circleBackgroundColor;
    }

    @Override
    public ColorFilter getColorFilter() {
        return this.colorFilter;
    }

    @Override
    public ImageView.ScaleType getScaleType() {
        return CircleImageView.DEFAULT_SCALE_TYPE;
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        // With the transformation disabled, ImageView's normal drawing applies, including the
        // center-crop scale type set in initView.
        if (disableCircularTransformation) {
            super.onDraw(canvas);
            return;
        }
        if (bitmap == null) {
            return;
        }
        // The background disc is drawn beneath the image, and only for a nonzero color.
        if (this.circleBackgroundColor != 0) {
            canvas.drawCircle((this.imageBounds).centerX(), (this.imageBounds).centerY(), this.imageRadius, this.circleBackgroundPaint);
        }
        canvas.drawCircle((this.imageBounds).centerX(), (this.imageBounds).centerY(), this.imageRadius, this.imagePaint);
        // The ring is drawn last, so it sits on top of the image edge.
        if (this.borderWidth > 0) {
            canvas.drawCircle(this.viewBounds.centerX(), this.viewBounds.centerY(), this.circleRadius, this.borderPaint);
        }
    }

    @Override
    protected void onSizeChanged(final int w, final int h, final int oldw, final int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A new size changes viewBounds and both radii, so everything is rebuilt.
        this.setupShader();
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(final MotionEvent motionEvent) {
        // Without a circle to test against, every touch goes to ImageView's handling.
        if (this.disableCircularTransformation || this.viewBounds.isEmpty()) {
            return super.onTouchEvent(motionEvent);
        }
        // Touches outside the circle return false without reaching ImageView, so this view does
        // not consume them.
        return this.isInCircle(motionEvent.getX(), motionEvent.getY()) && super.onTouchEvent(motionEvent);
    }

    @Override
    public void setAdjustViewBounds(final boolean adjustViewBounds) {
        // Only false is accepted, and it is ignored because super is never called.
        if (adjustViewBounds) {
            throw new IllegalArgumentException("adjustViewBounds not supported.");
        }
    }

    public void setBorderColor(final int borderColor) {
        // An unchanged value returns early to skip a redraw; color changes need only the paint and
        // a redraw, not a new setup.
        if (borderColor == this.borderColor) {
            return;
        }
        this.borderColor = borderColor;
        this.borderPaint.setColor(borderColor);
        this.invalidate();
    }

    public void setBorderOverlay(final boolean borderOverlay) {
        if (borderOverlay == this.borderOverlay) {
            return;
        }
        this.borderOverlay = borderOverlay;
        // Overlay mode changes imageBounds and imageRadius, so the full setup runs again.
        this.setupShader();
    }

    public void setBorderWidth(final int borderWidth) {
        if (borderWidth == this.borderWidth) {
            return;
        }
        this.borderWidth = borderWidth;
        // The width affects circleRadius, the inset and the stroke, so the full setup runs again.
        this.setupShader();
    }

    public void setCircleBackgroundColor(final int circleBackgroundColor) {
        if (circleBackgroundColor == this.circleBackgroundColor) {
            return;
        }
        this.circleBackgroundColor = circleBackgroundColor;
        this.circleBackgroundPaint.setColor(circleBackgroundColor);
        this.invalidate();
    }

    public void setCircleBackgroundColorResource(final int resId) {
        // The color is read from the resources and goes through the same unchanged-value check.
        this.setCircleBackgroundColor(this.getContext().getResources().getColor(resId));
    }

    @Override
    public void setColorFilter(final ColorFilter colorFilter) {
        // The comparison is by reference, so an equal but distinct filter still triggers an
        // update.
        if (colorFilter == this.colorFilter) {
            return;
        }
        this.colorFilter = colorFilter;
        // The filter is kept on imagePaint rather than passed to ImageView, and getColorFilter
        // returns this field.
        this.updateColorFilter();
        this.invalidate();
    }

    public void setDisableCircularTransformation(final boolean disable) {
        if (this.disableCircularTransformation == disable) {
            return;
        }
        this.disableCircularTransformation = disable;
        // Reloading either drops the bitmap or rebuilds it from the current drawable to match the
        // new mode.
        this.loadBitmapFromDrawable();
    }

    @Override
    public void setImageBitmap(final Bitmap bitmap) {
        super.setImageBitmap(bitmap);
        // After ImageView stores the new image, the circle bitmap and shader are rebuilt from it;
        // the other image setters below do the same.
        this.loadBitmapFromDrawable();
    }

    @Override
    public void setImageDrawable(final Drawable drawable) {
        super.setImageDrawable(drawable);
        this.loadBitmapFromDrawable();
    }

    @Override
    public void setImageResource(final int imageResource) {
        super.setImageResource(imageResource);
        this.loadBitmapFromDrawable();
    }

    @Override
    public void setImageURI(final Uri imageURI) {
        super.setImageURI(imageURI);
        this.loadBitmapFromDrawable();
    }

    @Override
    public void setPadding(final int left, final int top, final int right, final int bottom) {
        super.setPadding(left, top, right, bottom);
        // Padding moves viewBounds, so the geometry is recomputed.
        this.setupShader();
    }

    @Override
    public void setPaddingRelative(final int start, final int top, final int end, final int bottom) {
        super.setPaddingRelative(start, top, end, bottom);
        // Relative padding moves viewBounds the same way, so the geometry is recomputed here too.
        this.setupShader();
    }

    @Override
    public void setScaleType(final ImageView.ScaleType scaleType) {
        // Any other scale type throws; the default is accepted without storing anything, since
        // initView already set it.
        if (scaleType != CircleImageView.DEFAULT_SCALE_TYPE) {
            throw new IllegalArgumentException(String.format("ScaleType %s not supported.", scaleType));
        }
    }

    private class CircleOutlineProvider extends ViewOutlineProvider {
        @Override
        public void getOutline(final View view, final Outline outline) {
            final Rect rect = new Rect();
            // viewBounds is rounded outward to whole pixels, and a corner radius of half the width
            // turns the square into a circle.
            CircleImageView.this.viewBounds.roundOut(rect);
            outline.setRoundRect(rect, rect.width() / 2.0f);
        }
    }
}
