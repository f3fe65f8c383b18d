/*
 * Drives a banner with a message, a horizontal progress bar and one button. show sets the message,
 * stores the callback and schedules a fade-in; hide schedules a fade-out. setProgress and
 * setMessage update the banner while it is shown. A button click calls the callback with null. A
 * new fade request cancels a still-queued earlier one through the single fader field.
 */
package app.cover;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dalmera.rubbit.R;

import app.task3.AsyncJob;

import app.captions.TouchConsumer;
import app.util2.AppUtils;


public class ProgressBannerHolder implements View.OnClickListener {

    private View root;
    private TextView button;
    private TextView messageText;
    private ProgressBar progressBar;
    private AsyncJob.ResultCallback<Void> callback;
    private FadeRunnable fader;

    public ProgressBannerHolder(View view) {
        root = view.findViewById(R.id.tu);
        messageText = view.findViewById(R.id.tx);
        button = view.findViewById(R.id.tt);
        button.setOnClickListener(this);
        progressBar = view.findViewById(R.id.tw);
        AppUtils.styleHorizontalProgress(progressBar);
        root.setOnTouchListener(new TouchConsumer());
        applyVisibility();
    }

    /**
     * A delay of zero or less posts without waiting. Cancelling the old fader has no effect once
     * its animation has started.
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
        CoverEditFragment.styleBadge(button, true);
    }

    public void hide(long delay) {
        scheduleFade(false, delay);
    }

    /**
     * The value goes straight to the ProgressBar, which clamps it to its own range.
     */
    public void setProgress(int progress) {
        progressBar.setProgress(progress);
    }

    public void setMessage(int message) {
        messageText.setText(message);
    }

    public void show(int messageId, long delay, AsyncJob.ResultCallback<Void> callback) {
        messageText.setText(messageId);
        this.callback = callback;
        scheduleFade(true, delay);
    }

    @Override
    public void onClick(View view) {
        // The callback stays set after hide, so a click during the fade-out still reaches it.
        if (callback != null) {
            callback.onResult(null);
        }
    }
}
