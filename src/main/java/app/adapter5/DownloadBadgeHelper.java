/*
 * Shows a counter badge for tasks reported by TaskManager next to a SparkButton, and passes a
 * click on to the main view. It reacts to EventDispatcher events through the TagCallback methods.
 * onBegin and onEnd re-read the count for task type 4, and onProgress takes a count directly.
 * onBegin also plays the spark animation and notifies the ObjectReceiver. Every update goes
 * through setBadgeCount, which touches the views only when the count changes. register removes
 * this object from EventDispatcher, and unregister refreshes the badge and then adds it.
 */
package app.adapter5;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.dalmera.rubbit.R;
import com.dalmera.rubbit.ui.customvies.sparkbutton.SparkButton;

import app.download.task.RubbitTask;
import app.main.contract.MainView;
import app.main.contract.ObjectReceiver;
import app.taskmanager.EventDispatcher;
import app.taskmanager.TagCallback;
import app.taskmanager.TaskManager;
import theming.ThemeUtils;

public class DownloadBadgeHelper implements View.OnClickListener, TagCallback {

    private TextView badgeText, shadowBadge;

    private View badgeView;
    private View shadowView;
    private ObjectReceiver callback;
    private MainView clickListener;

    private SparkButton sparkButton;
    private ObjectReceiver clickCallback;
    /**
     * Starts at -1, which no real count matches, so the first setBadgeCount call, even with 0,
     * always updates the views.
     */
    private int badgeCount = -1;

    public DownloadBadgeHelper(View containerView, MainView clickListener, ObjectReceiver callback) {
        this.bindViews(containerView, clickListener, callback);
    }

    private void bindViews(View containerView, MainView clickListener, ObjectReceiver callback) {
        this.badgeText = containerView.findViewById(R.id.i_);

        this.badgeView = containerView.findViewById(R.id.ik);
        // Stays hidden until setBadgeCount receives a non-zero count.
        this.badgeView.setVisibility(View.GONE);

        // init SparkButton from containerView
        this.sparkButton = containerView.findViewById(R.id.id);
        sparkButton.setColors(Color.WHITE, ThemeUtils.getAccentColor(containerView.getContext()));
        sparkButton.setTint(ThemeUtils.getAccentColor(containerView.getContext()));

        // Clicks on this view reach onClick, which dismisses through the MainView.
        containerView.findViewById(R.id.ib).setOnClickListener(this);

        this.clickListener = clickListener;
        this.callback = callback;
    }

    public void register() {
        EventDispatcher.getInstance().removeListener(this);
    }

    @Override
    public void onBegin() {
        this.setBadgeCount(TaskManager.getInstance().getTaskCount(4));
        this.resetSpark();
        // The receiver gets null; only the call itself carries the signal.
        this.callback.onReceive(null);
    }

    @Override
    public void onEnd() {
        this.setBadgeCount(TaskManager.getInstance().getTaskCount(4));
    }

    @Override
    public String getLabel() {
        return "DownloadBadgeHelper";
    }

    @Override
    public void onReplace(RubbitTask oldSnapshot, RubbitTask newSnapshot) {

    }

    @Override
    public void onRemoveAll(RubbitTask... DownloadTasks) {

    }

    @Override
    public void onProgress(int count) {
        this.setBadgeCount(count);
    }

    @Override
    public void onAddAll(RubbitTask... DownloadTasks) {

    }

    public void unregister() {
        this.setBadgeCount(TaskManager.getInstance().getTaskCount(4));
        EventDispatcher.getInstance().addListener(this);
    }

    public void resetSpark() {
        sparkButton.playAnimation();
    }

    /**
     * Zero clears the text and hides the badge. Any other value, including a negative one, is
     * shown as decimal text. The shadow badge, when present, copies the main badge's text and
     * visibility in both branches.
     */
    public void setBadgeCount(int badgeCount) {
        if (this.badgeCount != badgeCount) {
            this.badgeCount = badgeCount;
            if (badgeCount == 0) {
                this.badgeText.setText("");
                this.badgeView.setVisibility(View.GONE);
                if (shadowView != null) {
                    shadowBadge.setText(this.badgeText.getText());
                    shadowView.setVisibility(this.badgeView.getVisibility());
                }
                return;
            }

            this.badgeView.setVisibility(View.VISIBLE);
            this.badgeText.setText(Integer.toString(badgeCount));
            if (shadowView != null) {
                shadowBadge.setText(this.badgeText.getText());
                shadowView.setVisibility(this.badgeView.getVisibility());
            }
        }
    }

    @Override
    public void onClick(View id) {
        // dismiss runs only for the view with id ib, while clickCallback runs on every click once
        // it is set.
        if (id.getId() == R.id.ib) {
            this.clickListener.dismiss();
        }
        if (this.clickCallback != null) {
            this.clickCallback.onReceive(null);
        }

    }

}
