/*
 * Drives a banner with a title and confirm and cancel buttons. show fills it, stores a callback
 * and schedules a fade-in; hide schedules a fade-out. A click reports true for the confirm button
 * and false otherwise. Both fades share one fader field, so a newer request cancels a still-queued
 * older one.
 */
package app.cover;

import android.view.View;
import android.widget.TextView;

import com.dalmera.rubbit.R;

import app.task3.AsyncJob;

import app.captions.TouchConsumer;

public class ActionBannerHolder implements View.OnClickListener {

    private View root;
    private TextView confirmButton;
    private TextView cancelButton;
    private TextView titleText;
    private AsyncJob.ResultCallback<Boolean> callback;
    private FadeRunnable fader;

    public ActionBannerHolder(View view) {
        root = view.findViewById(R.id.u5);
        titleText = view.findViewById(R.id.u_);
        confirmButton = view.findViewById(R.id.u8);
        cancelButton = view.findViewById(R.id.u7);
        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        root.setOnTouchListener(new TouchConsumer());
        applyVisibility();
    }

    /**
     * A delay of zero or less posts without waiting. Cancelling the old fader stops it only if it
     * has not run yet; an animation it already started keeps going.
     */
    private void scheduleFade(boolean visible, long delay) {
        if (fader != null) {
            fader.cancel();
        }
        fader = new FadeRunnable(root, visible);
        if (delay <= 0) {
            root.post(fader);
        } else {
            root.postDelayed(fader, delay);
        }
    }

    private void applyVisibility() {
        CoverEditFragment.styleBadge(cancelButton, true);
        CoverEditFragment.styleBadge(confirmButton, false);
    }

    public void hide(long delay) {
        scheduleFade(false, delay);
    }

    public void show(int titleId,
                     int confirmTitle,
                     int cancelTitle,
                     long delay,
                     AsyncJob.ResultCallback<Boolean> callback) {
        // A title id of 0 means no button: it is hidden with GONE and its text is left unchanged.
        confirmButton.setVisibility(confirmTitle == 0 ? View.GONE : View.VISIBLE);
        cancelButton.setVisibility(cancelTitle == 0 ? View.GONE : View.VISIBLE);

        if (confirmTitle != 0) {
            confirmButton.setText(confirmTitle);
        }
        if (cancelTitle != 0) {
            cancelButton.setText(cancelTitle);
        }
        titleText.setText(titleId);
        // The callback stays set after hide, so a click during the fade-out still reaches it until
        // the next show.
        this.callback = callback;
        scheduleFade(true, delay);
    }

    @Override
    public void onClick(View view) {
        if (callback != null) {
            // Only the confirm button's id gives true, so the cancel button gives false.
            callback.onResult(view.getId() == R.id.u8);
        }
    }

}
