package app.selection;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.util2.AppUtils;

/**
 * Lets the user pick one item of a list from a dialog on the front activity and blocks the
 * calling worker thread until a pick, a dismiss, or 60 seconds have passed.
 */
public class Analytics2<T> {

    public interface Labeler<T> {
        String label(int index, T item);
    }

    private T picked;

    /**
     * Returns the picked item, or null when the dialog was dismissed, timed out or could not be
     * shown. A single item is returned without asking.
     */
    public T pick(Context context, List<T> items, Labeler<T> labeler) {
        if (items == null || items.isEmpty()) {
            return null;
        }
        if (items.size() == 1) {
            return items.get(0);
        }
        Activity activity = AppUtils.getCurrentActivity();
        if (activity == null) {
            return null;
        }
        String[] labels = new String[items.size()];
        for (int i = 0; i < items.size(); i++) {
            labels[i] = labeler.label(i, items.get(i));
        }
        picked = null;
        CountDownLatch done = new CountDownLatch(1);
        new Handler(Looper.getMainLooper()).post(() -> {
            try {
                AlertDialog dialog = new AlertDialog.Builder(activity)
                        .setItems(labels, (d, which) -> picked = items.get(which))
                        .create();
                dialog.setOnDismissListener(d -> done.countDown());
                dialog.show();
            } catch (Exception e) {
                done.countDown();
            }
        });
        try {
            done.await(60, TimeUnit.SECONDS);
        } catch (InterruptedException ignored) {
        }
        return picked;
    }
}
