package app.ads2;

import android.widget.ImageView;

public interface ScaleTypeSetter {
    /**
     * Single-method hook for applying an ImageView scale type.
     */
    void setScaleType(ImageView.ScaleType scaleType);
}
