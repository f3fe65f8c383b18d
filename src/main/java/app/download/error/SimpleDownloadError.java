/*
 * Maps eight download failures to string resources through getStringRes. The set is the muxing
 * error set minus the chmod, muxing-process, input-parameter and unknown-muxing cases.
 */
package app.download.error;

import app.settings3.AppPreferences;
import androidx.annotation.StringRes;

import com.dalmera.rubbit.R;
import app.util2.AppUtils;


/**
 * Download error set without UNKNOWN_MUXING_ERROR.
 */
public enum SimpleDownloadError {

    NO_INTERNET,
    INSUFFICIENT_STORAGE,
    LINK_REFRESH_ERROR,
    DOWNLOAD_PAUSED,
    UNKNOWN_DOWNLOAD_ERROR,
    PERMISSION_DENIED,
    FFMPEG_BINARY_NOT_INSTALLED,
    LOGIN_REQUIRED,

    ;

    public @StringRes int getStringRes() {
        switch (this) {
            // The id is picked at call time from the Wi-Fi-only preference, so two calls can
            // return different ids.
            case NO_INTERNET:
                return AppPreferences.isDownloadOnlyOverWifi() ? R.string.gj : R.string.kp;
            case LINK_REFRESH_ERROR:
                return R.string.fd;
            case INSUFFICIENT_STORAGE:
                return R.string.ix;
            case DOWNLOAD_PAUSED:
                return R.string.fi;
            case UNKNOWN_DOWNLOAD_ERROR:
                return R.string.t8;
            case FFMPEG_BINARY_NOT_INSTALLED:
                return R.string.bk;
            case PERMISSION_DENIED:
                return R.string.fj;
            case LOGIN_REQUIRED:
                return R.string.jc;
        }

        return R.string.t9;
    }

}
