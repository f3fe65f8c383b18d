/*
 * Shows a badge, made of a spark button and a count label, only while a task count is nonzero. The
 * count comes from TaskManager.getTaskCount(4) on attach, onBegin and onEnd, and straight from the
 * progress value in onProgress. attach registers the presenter with EventDispatcher and detach
 * removes it, so calls should be paired. Every update goes through setCount, which skips repeated
 * values.
 */
package app.captions;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.dalmera.rubbit.ui.customvies.sparkbutton.SparkButton;

import app.download.task.RubbitTask;
import app.main.contract.ObjectReceiver;
import app.taskmanager.EventDispatcher;
import app.taskmanager.TagCallback;
import app.taskmanager.TaskManager;

import theming.ThemeUtils;

import theming.ColorUtils;

public class DownloadBadgePresenter implements TagCallback {

    private SparkButton     sparkButton;
    private TextView countText;
    /**
     * Starts at -1, so the first setCount with any real count updates the views instead of being
     * skipped as unchanged.
     */
    private int             lastCount;
    private ObjectReceiver callback;

    public DownloadBadgePresenter(SparkButton sparkButton, TextView errorTextView, ObjectReceiver receiver) {
        this.lastCount  = -1;
        this.sparkButton = sparkButton;
        this.countText = errorTextView;
        int color = ThemeUtils.getAccentColor(sparkButton.getContext());
        boolean isDarkColor = !ColorUtils.isLightColor(color);
        sparkButton.setColors(Color.WHITE, color);
        sparkButton.setTint(color);
        // Black text on a light accent color and white text on a dark one, so the count stays
        // readable.
        errorTextView.setTextColor(!isDarkColor ? Color.BLACK : Color.WHITE);
        this.callback = receiver;
        // Both views stay hidden until setCount receives a nonzero count.
        this.sparkButton.setVisibility(View.GONE);
        this.countText.setVisibility(View.GONE);
    }

    public void detach() {
        EventDispatcher.getInstance().removeListener(this);
    }

    @Override
    public void onBegin() {
        // Re-reads the count, replays the button animation and notifies the receiver with a null
        // value.
        setCount(TaskManager.getInstance().getTaskCount(4));
        resetButton();
        if (callback != null) callback.onReceive(null);
    }

    @Override
    public void onEnd() {
        setCount(TaskManager.getInstance().getTaskCount(4));
    }

    @Override
    public String getLabel() {
        return "DownloadBadgeHelper";
    }

    @Override
    public void onReplace(RubbitTask newTask, RubbitTask oldTask) {

    }

    @Override
    public void onRemoveAll(RubbitTask... objects) {

    }

    @Override
    public void onProgress(int progress) {
        // The progress value is used as the badge count itself.
        setCount(progress);
    }

    @Override
    public void onAddAll(RubbitTask... objects) {

    }

    public void resetButton() {
        sparkButton.playAnimation();
    }

    public void attach() {
        // Applies the current count before registering, so the badge is correct before the first
        // event arrives.
        setCount(TaskManager.getInstance().getTaskCount(4));
        EventDispatcher.getInstance().addListener(this);
    }

    public void setCount(final int count) {
        // Equal counts return early without touching the views. A zero count hides both views and
        // clears the text. Any other value, negative included, shows both views with the decimal
        // text, so 3 gives "3".
        if (lastCount != count) {
            lastCount = count;
            if (count == 0) {
                countText.setText("");
                sparkButton.setVisibility(View.GONE);
                countText.setVisibility(View.GONE);
            } else {
                sparkButton.setVisibility(View.VISIBLE);
                countText.setVisibility(View.VISIBLE);
                countText.setText(Integer.toString(count));
            }
        }
    }
}
