/*
 * Switches the frame at R.id.le between three display modes by editing a ConstraintSet cloned from
 * the root layout and passing matching factors to the zoom helper, the wave indicator and the
 * scale controller.
 */
package app.playlist4;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.dalmera.rubbit.R;
import com.dalmera.rubbit.ui.customvies.AspectFrameLayout;

import app.draggable.DraggableViewHelper;
import app.util2.AppUtils;

public class AspectController {
    private AspectFrameLayout aspectLayout;
    private WaveIndicator fader;
    private DraggableViewHelper zoomer;
    private ScaleController scaler;
    private ConstraintLayout rootLayout;

    public AspectController(View rootView, ConstraintLayout layout, DraggableViewHelper zoomer, WaveIndicator fader, ScaleController scaler) {
        this.aspectLayout = (AspectFrameLayout) rootView.findViewById(R.id.le);
        this.zoomer = zoomer;
        this.fader = fader;
        this.scaler = scaler;
        this.rootLayout = layout;
    }

    public float getAspectRatio() {
        return aspectLayout.getAspectRatio();
    }


    public void applyMode(int mode) {
        // Every call first resets to a common base (wrap-content height constraint, aspect mode
        // on, a 1 px layout height) so nothing from the previous mode carries over; a mode other
        // than 0, 1 or 2 leaves just that base applied.
        ConstraintSet set = new ConstraintSet();
        set.clone(rootLayout);
        set.constrainHeight(R.id.le, ConstraintSet.WRAP_CONTENT);
        aspectLayout.setAspectMode(true);
        aspectLayout.getLayoutParams().height = 1;
        aspectLayout.setLayoutParams(aspectLayout.getLayoutParams());

        switch (mode) {
            case 0:
                // The ratio is set before setScaleFactors so the zoomer receives the new value
                // through getAspectRatio.
                aspectLayout.setAspectRatio(2.7f);
                zoomer.setScaleFactors(2.0f, 4.1559014f, getAspectRatio());
                fader.setRatio(0.6584333f);
                this.scaler.setScale(1.5187566f);
                break;
            case 1:
                aspectLayout.setAspectRatio(1.77777f);
                zoomer.setScaleFactors(2.0f, 2.0f, getAspectRatio());
                fader.setRatio(1.0f);
                this.scaler.setScale(1.0f);
                break;
            case 2:
                // Mode 2 turns aspect sizing off, takes the ratio from the screen size and pins
                // the height constraint to the screen height instead of wrap content.
                aspectLayout.setAspectMode(false);
                aspectLayout.setAspectRatio(AppUtils.DisplayUtils.getScreenWidth(aspectLayout.getContext()) / AppUtils.DisplayUtils.getScreenHeight(aspectLayout.getContext()));
                fader.setRatio(0.0f);
                set.constrainHeight(R.id.le, AppUtils.DisplayUtils.getScreenHeight(rootLayout.getContext()));
                break;
        }


        // Constraint edits only take effect here, so this must stay after the switch.
        set.applyTo(rootLayout);
    }


}
