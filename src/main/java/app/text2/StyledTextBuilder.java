/*
 * Builds styled text by appending pieces to one SpannableStringBuilder. Once a style has been made
 * current through createStyle() and then build(), each later non-empty append gets a span holding
 * a snapshot of that style. The span applies the snapshot to the paint for both drawing and
 * measuring. Text appended before any build() stays unstyled.
 */
package app.text2;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

public class StyledTextBuilder {
    private final SpannableStringBuilder text = new SpannableStringBuilder();
    private final Context appContext;
    private StyleBuilder styleBuilder;

    public StyledTextBuilder(Context context) {
        this(context, null);
    }

    public StyledTextBuilder(Context context, Marker marker) {
        appContext = context.getApplicationContext();
    }

    public StyledTextBuilder append(CharSequence text) {
        return appendStyled(text, null);
    }

    public StyledTextBuilder appendStyled(CharSequence content, Object marker) {
        if (content == null || content.length() == 0) {
            return this;
        }

        int start = text.length();
        text.append(content);

        if (styleBuilder != null) {
            // The span copies the style, so later changes to the builder do not restyle earlier
            // text; INCLUSIVE_EXCLUSIVE makes text inserted at the span's start join it, while
            // text at its end stays outside.
            text.setSpan(
                    new StyleSpan2(styleBuilder),
                    start, start + content.length(),
                    android.text.Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            );
        }

        return this;
    }

    /**
     * Returns the live builder, so later appends also change what the caller holds.
     */
    public SpannableStringBuilder getText() {
        return text;
    }

    public StyleBuilder getStyleBuilder() {
        return styleBuilder;
    }

    /**
     * The new style has no effect until its build() is called.
     */
    public StyleBuilder createStyle() {
        return new StyleBuilder(appContext, this);
    }

    private static class StyleSpan2 extends MetricAffectingSpan {
        private final StyleBuilder style;

        public StyleSpan2(StyleBuilder styleBuilder) {
            style = styleBuilder.copy();
        }

        private void applyTo(Paint paint) {
            if (style.typeface != null) {
                paint.setTypeface(style.typeface);
            }

            // MIN_VALUE in color or size means unset and leaves the paint's own value; underline
            // has no unset state, so false always turns underlining off.
            if (style.color != Integer.MIN_VALUE) {
                paint.setColor(style.color);
            }

            if (style.textSize != Float.MIN_VALUE) {
                paint.setTextSize(style.textSize);
            }

            paint.setUnderlineText(style.underline);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            applyTo(ds);
        }

        /**
         * Applying the style while measuring as well keeps widths computed with the same typeface
         * and size that are drawn.
         */
        @Override
        public void updateMeasureState(TextPaint paint) {
            applyTo(paint);
        }
    }

    public static class StyleBuilder {
        private final StyledTextBuilder parent;
        private final Context context;
        private int color = Integer.MIN_VALUE;
        private Typeface typeface;
        private float textSize = Float.MIN_VALUE;
        private boolean underline;

        StyleBuilder(Context context, StyledTextBuilder parent) {
            this.context = context;
            this.parent = parent;
        }

        StyleBuilder copy() {
            // The copy keeps only the visual fields; context and parent are left null.
            StyleBuilder newBuilder = new StyleBuilder(null, null);
            newBuilder.typeface = this.typeface;
            newBuilder.color = this.color;
            newBuilder.textSize = this.textSize;
            newBuilder.underline = this.underline;
            return newBuilder;
        }

        /**
         * Makes this style the parent's current one and returns the parent for chained appends.
         */
        public StyledTextBuilder build() {
            parent.styleBuilder = this;
            return parent;
        }

        public StyleBuilder setTypeface(Typeface typeface) {
            this.typeface = typeface;
            return this;
        }
    }

    public interface Marker {}
}
