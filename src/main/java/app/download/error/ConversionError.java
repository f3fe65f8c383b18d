/*
 * Lists the ways a conversion can fail and maps each one to a string resource through
 * getStringRes. Several constants share one resource. The message for NO_INTERNET is picked at
 * call time from the Wi-Fi-only download preference, so the same constant can give different ids
 * on different calls.
 */
package app.download.error;

import app.settings3.AppPreferences;
import androidx.annotation.StringRes;

import com.dalmera.rubbit.R;
import app.util2.AppUtils;


public enum ConversionError {

    NO_INTERNET,
    INSUFFICIENT_STORAGE,

    ERROR_EXECUTING_CHMOD_ON_BINARY,
    CONVERSION_PROCESS_ERROR,
    INVALID_INPUT_PARAMS,
    FFMPEG_BINARY_NOT_INSTALLED,

    INPUT_FILE_NOT_FOUND_FOR_DIRECT_CONVERSION,

    LINK_REFRESH_ERROR,
    DOWNLOAD_PAUSED,
    UNKNOWN_DOWNLOAD_ERROR,
    UNKNOWN_CONVERSION_ERROR,
    PERMISSION_DENIED,
    LOGIN_REQUIRED,

    ;

    public @StringRes
    int getStringRes() {
        switch (this) {
            case NO_INTERNET:
                // The preference is read on every call and not cached, so the id follows the
                // current Wi-Fi-only setting.
                return AppPreferences.isDownloadOnlyOverWifi() ? R.string.gj : R.string.kp;
            case LINK_REFRESH_ERROR:
                return R.string.fd;
            case INSUFFICIENT_STORAGE:
                return R.string.ix;
            case FFMPEG_BINARY_NOT_INSTALLED:
                return R.string.bk;
            case ERROR_EXECUTING_CHMOD_ON_BINARY:
            case CONVERSION_PROCESS_ERROR:
            case INVALID_INPUT_PARAMS:
                return R.string.bj;
            case INPUT_FILE_NOT_FOUND_FOR_DIRECT_CONVERSION:
                return R.string.hy;
            case DOWNLOAD_PAUSED:
                return R.string.fi;
            case UNKNOWN_DOWNLOAD_ERROR:
                return R.string.t8;
            case UNKNOWN_CONVERSION_ERROR:
                return R.string.t7;
            case PERMISSION_DENIED:
                return R.string.fj;
            case LOGIN_REQUIRED:
                return R.string.jc;
        }

        // Every one of the thirteen constants has a case above, so this fallback is reached only
        // by a constant that has no case.
        return R.string.t9;
    }

}
