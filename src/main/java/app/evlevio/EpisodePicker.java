/*
 * Shows a list dialog on the main thread while a background caller blocks until the user picks an
 * item, cancels, or two minutes pass. pick stores the label provider and context, posts the dialog
 * to the main looper, then polls the volatile waiting flag every 400 ms; the dialog callbacks
 * write selected and clear waiting, and that is how the answer crosses threads. pick must run off
 * the main thread, because the posted dialog cannot be shown while the main thread sleeps in the
 * loop; it would then time out and return null. Any cancel, build failure, interrupt or timeout
 * returns null.
 */
package app.evlevio;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.widget.ArrayAdapter;

import java.util.ArrayList;
import java.util.List;

public class EpisodePicker<T> {

    public interface ItemLabelProvider<T> {
        String getLabel(int idx, T item);
    }

    /**
     * Cleared by every dialog outcome and by a failure to show the dialog; pick stops polling once
     * it reads false.
     */
    private volatile boolean waiting = false;
    private Context context;
    private volatile T selected;
    private ItemLabelProvider<T> labelProvider;

    public T pick(Context mainContext, List<T> pickItems, ItemLabelProvider<T> labelProvider) {
        selected = null;
        this.labelProvider = labelProvider;
        waiting = true;
        this.context = mainContext;
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(() -> showDialogSafely(pickItems));
        // Blocks the calling thread until the dialog is answered or two minutes pass
        long startWaitTime = 0;
        // The elapsed time is measured around each sleep rather than counted, so a 400 ms sleep
        // that runs long still counts in full; roughly 300 rounds reach the 120000 ms limit.
        while (waiting && startWaitTime < 1000 * 120) {
            long entime = System.currentTimeMillis();
            try {
                Thread.sleep(400);
            } catch (InterruptedException ignored) {
                // The interrupt flag is restored for the caller, and whatever selected holds
                // (normally null) is returned.
                Thread.currentThread().interrupt();
                break;
            }
            startWaitTime += (System.currentTimeMillis() - entime);
        }
        return selected;
    }

    /**
     * Ends the wait at once with null if the dialog cannot be built or shown, instead of leaving
     * pick blocked for the full two minutes.
     */
    private void showDialogSafely(List<T> pickItems) {
        try {
            showDialog(pickItems);
        } catch (Exception e) {
            selected = null;
            waiting = false;
        }
    }

    private void showDialog(List<T> pickItems) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("Please pick the episode you want to download");

        ArrayAdapter<String> listViewAdapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1);
        List<String> entries = new ArrayList<>();
        // Labels are added in list order, so the adapter position passed to onItemPicked is the
        // same index into pickItems.
        for (int i = 0; i < pickItems.size(); i ++) {
            entries.add(labelProvider.getLabel(i, pickItems.get(i)));
        }
        for (String label : entries) {
            listViewAdapter.add(label);
        }

        builder.setNegativeButton(
                "Cancel",
                (dialog, which) -> onCancelClicked(dialog, which)
        );

        builder.setOnCancelListener(this::onDialogCancelled);

        builder.setAdapter(listViewAdapter, (dialog, which) -> onItemPicked(pickItems, dialog, which));

        AlertDialog d = builder.show();
        // A touch outside no longer closes the dialog; the back key can still cancel it, which
        // reaches onDialogCancelled.
        d.setCanceledOnTouchOutside(false);
    }

    private void onDialogCancelled(DialogInterface dialog) {
        waiting = false;
    }

    private void onCancelClicked(DialogInterface dialog, int which) {
        dialog.dismiss();
        waiting = false;
    }

    private void onItemPicked(List<T> pickItems, DialogInterface dialog, int which) {
        // selected is written before waiting is cleared, so the polling thread already sees the
        // choice when its loop ends.
        selected = pickItems.get(which);
        waiting = false;
        try {
            dialog.dismiss();
        } catch (Exception ignored) {
        }
    }

}
