/*
 * Draws a horizontal bar made of consecutive chunks, each with a size and a filled amount.
 * setChunks stores the chunks and their total size, and draw maps positions to pixels using the
 * view's width divided by that total. It paints a full-width track first, then a filled rectangle
 * from the start of each chunk. The setProgress overloads reuse the same path with a fixed
 * two-chunk layout.
 */
package com.dalmera.rubbit.ui.customvies;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import theming.ThemeUtils;

public class ChunksProgressView extends View {
    /**
     * Holds one entry per size passed to setChunks; it stays null until the first call, and until
     * then draw paints nothing.
     */
    private Chunk[] chunks;
    private Paint paint;
    int progressColor = -1;
    float rectBottom;
    float rectLeft;
    float rectRight;
    float rectTop;
    /**
     * The sum of all chunk sizes; it is the scale that toPixelX divides the width by.
     */
    long totalSize;
    int trackColor = -3355444;
    /**
     * Running start offset of the current chunk during draw, in the same units as the sizes.
     */
    long cursor;

    public ChunksProgressView(final Context context, final AttributeSet set) {
        super(context, set);
        this.progressColor = ThemeUtils.getAccentColor(context);
    }

    private float toPixelX(final long position) {
        // Scales by width over total, e.g. with width 501 and total 1002, position 500 maps to 250
        // px.
        return (float)this.getWidth() / this.totalSize * position;
    }

    public void setChunks(final long[] sizes, final long[] progresses) {
        // The array is reused when the count matches; progresses must be at least as long as sizes
        // or the loop goes out of bounds.
        if (this.chunks == null || this.chunks.length != sizes.length) {
            this.chunks = new Chunk[sizes.length];
        }
        this.totalSize = 0L;
        int i = 0;
        while (i < sizes.length) {
            this.chunks[i] = new Chunk(sizes[i], progresses[i]);
            this.totalSize += sizes[i];
            ++i;
        }
        this.invalidate();
    }

    @Override
    public void draw(final Canvas canvas) {
        super.draw(canvas);
        if (this.paint == null) {
            (this.paint = new Paint()).setStyle(Paint.Style.FILL);
        }
        if (this.chunks == null || this.chunks.length == 0) {
            return;
        }
        this.paint.setColor(this.trackColor);
        // The track covers the whole width, from position 0 to the right edge, before any fill is
        // drawn.
        this.rectLeft = this.toPixelX(0L);
        this.rectTop = 0.0f;
        this.rectRight = (float)this.getWidth();
        this.rectBottom = (float)this.getHeight();
        canvas.drawRect(this.rectLeft, this.rectTop, this.rectRight, this.rectBottom, this.paint);
        this.paint.setColor(this.progressColor);
        this.cursor = 0L;
        final Chunk[] chunks = this.chunks;
        for (int length = chunks.length, i = 0; i < length; ++i) {
            final Chunk chunk = chunks[i];
            // Chunks with no progress draw nothing, but their size still moves the cursor below.
            if (chunk.progress > 0L) {
                this.rectLeft = this.toPixelX(this.cursor);
                this.rectTop = 0.0f;
                this.rectRight = this.toPixelX(this.cursor + chunk.progress);
                this.rectBottom = (float)this.getHeight();
                canvas.drawRect(this.rectLeft, this.rectTop, this.rectRight, this.rectBottom, this.paint);
            }
            // The cursor advances by the full chunk size, so each fill starts at its own chunk's
            // offset even when the previous chunk is only partly filled.
            this.cursor += chunk.size;
        }
    }

    public void setProgress(final int progress) {
        // The first chunk of 1000 carries the progress and a second chunk of 2 never fills, so the
        // total is 1002, e.g. progress 500 fills 500/1002 of the width.
        this.setChunks(new long[] { 1000L, 2L }, new long[] { progress, 0L });
    }

    public void setProgress(final long progress) {
        this.setChunks(new long[] { 1000L, 2L }, new long[] { progress, 0L });
    }

    public void setProgressColor(final int progressColor) {
        // No invalidate here; the new color shows on the next draw.
        this.progressColor = progressColor;
    }

    public void setTrackColor(final int trackColor) {
        this.trackColor = trackColor;
    }

    /**
     * A plain holder of one chunk's size and filled amount; it is an inner class, so each instance
     * keeps a reference to its view.
     */
    public class Chunk
    {
        public long size;
        public long progress;

        public Chunk(final long size, final long progress) {
            this.size = size;
            this.progress = progress;
        }
    }
}
