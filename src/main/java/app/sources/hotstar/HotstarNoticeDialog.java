package app.sources.hotstar;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.extractor.ExtractorPrefs;

/**
 * Tells the user once, the first time a Hotstar video is extracted, that its formats are HLS
 * streams which are downloaded in parts and joined at the end.
 */
public class HotstarNoticeDialog {
    private static final String SHOWN_KEY = "task_key_hotstar_notice_shown";

    public void showNoticeOnce(Context context) {
        if (ExtractorPrefs.getFlag(context, SHOWN_KEY)) {
            return;
        }
        ExtractorPrefs.setFlag(context, SHOWN_KEY, true);
        new Handler(Looper.getMainLooper()).post(() -> {
            try {
                new AlertDialog.Builder(context)
                        .setTitle("Important")
                        .setMessage("Hotstar videos are streamed in parts. The download joins them when it finishes, so it can take longer than other videos.")
                        .setPositiveButton("OK", (dialog, which) -> dialog.dismiss())
                        .show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }
}
