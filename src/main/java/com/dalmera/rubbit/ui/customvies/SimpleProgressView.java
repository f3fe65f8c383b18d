/*
 * Paints a flat progress bar. The track colour fills the whole view, then a progress rectangle as
 * wide as width × progress / max is drawn over it from the left edge, or from the right edge when
 * the layout direction read at construction is right-to-left. Each setter stores its value and
 * invalidates.
 */
package com.dalmera.rubbit.ui.customvies;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import app.util2.AppUtils;


public class SimpleProgressView extends View {
  private Paint paint;
  int left, right, top, bottom;
  int progressColor = 0xffe8e8e8;
  int trackColor = 0x33ffffff;
  private int progress = 0;
  private float max = 100;
  private boolean isRtl = AppUtils.isRtl(getContext());
  
  public SimpleProgressView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
  
  @Override
  public void draw(Canvas canvas) {
    super.draw(canvas);
    // The paint is created on the first draw and reused afterwards.
    if (paint == null) {
      paint = new Paint();
      paint.setStyle(Paint.Style.FILL);
    }
    paint.setColor(trackColor);
    left = 0;
    top = 0;
    right = getWidth();
    bottom = getHeight();
    canvas.drawRect(left, top, right, bottom, paint);
    
    paint.setColor(progressColor);
    // With width 200, progress 30 and max 100 the bar is 60 px: x 0..60 normally, x 140..200 in
    // RTL.
    left = isRtl
           ? getWidth() - ((int) ((getWidth() * progress) / max))
           : 0;
    top = 0;
    right = isRtl ? getWidth() : ((int) ((getWidth() * progress) / max));
    bottom = getHeight();
    
    canvas.drawRect(left, top, right, bottom, paint);
  }
  
  public void setMax(int max) {
    this.max = max;
    invalidate();
  }
  
  public void setProgress(int progress) {
    this.progress = progress;
    invalidate();
  }
  
  public void setProgressColor(int progressColor) {
    this.progressColor = progressColor;
    invalidate();
  }
  
  public void setTrackColor(int trackColor) {
    this.trackColor = trackColor;
    invalidate();
  }
}
