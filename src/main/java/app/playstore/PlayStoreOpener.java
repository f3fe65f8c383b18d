/*
 * Opens a fixed app listing in the Play Store, first through the market scheme and, if starting
 * that activity throws, through the https store page, showing a toast when both fail. A non-empty
 * referrer is appended as given in either form. The instance methods are fixed answers:
 * canUseStore is always true, so isStoreUnavailable is always false, and isInstalled is always
 * false.
 */
package app.playstore;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;
import app.util2.AppUtils;


public class PlayStoreOpener {

    private static PlayStoreOpener instance;

    // Prevent external initialization
    private PlayStoreOpener() {
    }

    /**
     * Ignores the context and always returns true.
     */
    private boolean canUseStore(Context context) {
        return true;
    }


    public static void openPlayStore(Context context, String referrer) {

        try {
            StringBuilder builder = new StringBuilder().append("market://details?id=")
                    .append("com.dalmera.premium");

            if (!AppUtils.StringUtils.isInvalid(referrer)) {
                builder.append("&referrer=");
                builder.append(referrer);
            }
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(builder.toString())));
        } catch (Exception ignored) {
            // Fall back to the web page when the market scheme cannot be handled
            try {
                StringBuilder builder = new StringBuilder();
                builder.append("https://play.google.com/store/apps/details?id=com.dalmera.premium");

                if (!AppUtils.StringUtils.isInvalid(referrer)) {
                    builder.append("&referrer=");
                    builder.append(referrer);
                }
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(builder.toString())));
            } catch (Exception ignored1) {
                Toast.makeText(context, "Error! Play store not installed.", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Returns the inverse of canUseStore
     */
    public boolean isStoreUnavailable(Context context) {
        // Since canUseStore returns true for every context, this always returns false.
        return !canUseStore(context);
    }

    /**
     * Static Factory method
     * @return Shared instance, created on first use
     */
    public static PlayStoreOpener getInstance() {
        if (instance == null) {
            instance = new PlayStoreOpener();
        }
        return instance;
    }

    /**
     * Ignores the context and always returns false.
     */
    public synchronized boolean isInstalled(Context mContext) {
        return false;
    }
}
