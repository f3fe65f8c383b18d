/*
 * Stretches the R.id.d4 view horizontally by the stored scale in proportion to progress: scale 1.5
 * at progress 0.5 gives scaleX 1.25. At scale 1 it only resets a scaleX that isn't already 1.
 */
package app.playlist4;

import android.view.View;

import com.dalmera.rubbit.R;

public class ScaleController {
    private View view;
    private float scale = 1.0f;

    public ScaleController(View rootView) {
        this.view = rootView.findViewById(R.id.d4);
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public void applyScale(float progress) {
        if (scale != 1.0f) {
            float extra = (scale - 1.0f) * progress;
            view.setScaleX(1.0f + extra);

        }
        else if (view.getScaleX() != 1.0f) {
            view.setScaleX( 1.0f);
        }
    }
}
