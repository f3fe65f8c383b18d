/*
 * Decides after a delay which configured social-share prompt is due, using download counts kept in
 * AppPreferences. schedule posts the instance itself to a main-looper Handler, so run executes
 * later on the UI thread. run walks the prompts in configured order and stops at the first one it
 * acts on or must wait for. For that prompt it records the download count at which it was shown,
 * the shown flag and, for forced repeats, a use counter. Any exception is reported to
 * CrashReporter rather than thrown.
 */
package app.adapter5;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.dalmera.rubbit.appinit.config.models.AppConfig;
import com.dalmera.rubbit.appinit.config.models.SocialSharePromptConfig;

import app.clip.CrashReporter;

import app.settings3.AppPreferences;

public class DelayedChecker implements Runnable{

    private Context context;
    private Handler handler = new Handler(Looper.getMainLooper());

    public DelayedChecker(Context context) {
        this.context = context;
    }

    public void schedule(long delay) {
        handler.postDelayed(this, delay);
    }

    @Override
    public void run() {

        try {

            int downloadsAtLastUpdate = AppPreferences.getDownloadCountWhenUpdated();
            int currentDownloads = AppPreferences.getTotalDownloads();

            /* Once a count was stored, wait for at least one more download */
            if (downloadsAtLastUpdate != 0 && currentDownloads - downloadsAtLastUpdate < 1) {
                return;
            }

            SocialSharePromptConfig config = AppConfig.getSocialSharePromptConfigOrDefault();
            int[] order = config.getOrder();

            if(order == null)
                return;

            if(order.length == 0)
                return;

            boolean[] forcePos = config.getForceTillPositive();
            int[] showAfter = config.getShowAfter();
            int[] maxForce = config.getMaxForcePosTries();

            // The four config arrays are read in parallel by index, so a length mismatch aborts
            // the check rather than indexing past an array's end.
            if (!(showAfter.length == order.length && showAfter.length == forcePos.length &&
                    showAfter.length == maxForce.length)) {
                return;
            }

            for (int i = 0; i < order.length; i++) {

                int dialogId = order[i];
                int showAt = showAfter[i];
                boolean force = forcePos[i];
                // Download count at which this prompt was last shown; 0 is treated as nothing
                // recorded.
                int comparator = AppPreferences.getSocialDialogShownOnDownloads(dialogId);

                // A prompt with no record counts its delay from the previous prompt's mark. With
                // showAfter 5 and the previous prompt shown at 20 downloads, this one is due at
                // 25.
                if (comparator == 0) {
                    if (i != 0) {
                        comparator = AppPreferences.getSocialDialogShownOnDownloads(order[i - 1]);
                    }
                }

                boolean shown = AppPreferences.isSocialDialogShown(dialogId);
                boolean posActionTaken = AppPreferences.isSocialDialogPosActionTaken(dialogId);

                // A shown prompt is reconsidered only when it forces repeats until the positive
                // action, that action has not been taken, and it has tries left; otherwise the
                // loop moves on to the next prompt.
                if (shown) {

                    if (force && !posActionTaken) {

                        int forcedCount = AppPreferences.getSocialDialogForcePostCountUsed(dialogId);
                        if (forcedCount < maxForce[i]) {

                            if (isDue(comparator, currentDownloads, showAt)) {

                                onItemExpired(dialogId);
                                AppPreferences.setSocialDialogShownOnDownloads(dialogId, currentDownloads);
                                AppPreferences.setSocialDialogHasBeenShown(dialogId, true);
                                AppPreferences.incrementSocialDialogForcePostCount(dialogId);
                            }

                            // Breaking even when not yet due holds back later prompts while this
                            // one still has forced tries.
                            break;
                        }
                    }

                } else {

                    if (isDue(comparator, currentDownloads, showAt)) {

                        onItemExpired(dialogId);
                        AppPreferences.setSocialDialogShownOnDownloads(dialogId, currentDownloads);
                        AppPreferences.setSocialDialogHasBeenShown(dialogId, true);
                    }

                    // The first prompt never shown blocks all later ones, whether or not it was
                    // due this time.
                    break;
                }

            }
        }catch(Exception e){
            CrashReporter.reportError(e);
        }

    }

    private void onItemExpired(int dialogId) {
    }

    /**
     * True once at least matchDiff downloads have passed since prevMark, for example 30 - 25 >= 5.
     */
    private boolean isDue(int prevMark, int newMark, int matchDiff) {
        return (newMark - prevMark) >= matchDiff;
    }

}
