/*
 * Maps five download failures to string resources through getStringRes. The shared cases use the
 * same ids as the conversion and muxing error enums.
 */
package app.download.error;

import app.settings3.AppPreferences;
import androidx.annotation.StringRes;

import com.dalmera.rubbit.R;
import app.util2.AppUtils;


public enum DownloadError {
    NO_INTERNET,
    INSUFFICIENT_STORAGE,
    DOWNLOAD_PAUSED,
    UNKNOWN_DOWNLOAD_ERROR,
    PERMISSION_DENIED,
    ;

    public @StringRes int getStringRes() {
        switch (this) {
            case NO_INTERNET:
                return AppPreferences.isDownloadOnlyOverWifi() ? R.string.gj : R.string.kp;
            case INSUFFICIENT_STORAGE:
                return R.string.ix;
            case DOWNLOAD_PAUSED:
                return R.string.fi;
            case UNKNOWN_DOWNLOAD_ERROR:
                return R.string.t8;
            case PERMISSION_DENIED:
                return R.string.fj;
        }

        // None of the current constants reaches this line, because each one has a case above.
        return R.string.t9;
    }

}
