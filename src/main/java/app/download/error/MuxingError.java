/*
 * Lists the ways a muxing run can fail and maps each one to a string resource through
 * getStringRes. It matches ConversionError case for case: MUXING_PROCESS_ERROR and
 * UNKNOWN_MUXING_ERROR take the resources of their conversion counterparts. It has no constant for
 * a missing input file.
 */
package app.download.error;

import app.settings3.AppPreferences;
import androidx.annotation.StringRes;

import com.dalmera.rubbit.R;
import app.util2.AppUtils;


public enum MuxingError {

    NO_INTERNET,
    INSUFFICIENT_STORAGE,
    ERROR_EXECUTING_CHMOD_ON_BINARY,
    MUXING_PROCESS_ERROR,
    INVALID_INPUT_PARAMS,
    FFMPEG_BINARY_NOT_INSTALLED,
    LINK_REFRESH_ERROR,
    DOWNLOAD_PAUSED,
    UNKNOWN_DOWNLOAD_ERROR,
    UNKNOWN_MUXING_ERROR,
    PERMISSION_DENIED,
    LOGIN_REQUIRED,

    ;

    public @StringRes int getStringRes() {
        switch (this) {
            case NO_INTERNET:
                // Which message is shown depends on AppPreferences.isDownloadOnlyOverWifi() at the time of the
                // call.
                return AppPreferences.isDownloadOnlyOverWifi() ? R.string.gj : R.string.kp;

            case LINK_REFRESH_ERROR:
                return R.string.fd;

            case INSUFFICIENT_STORAGE:
                return R.string.ix;

            case FFMPEG_BINARY_NOT_INSTALLED:
                return R.string.bk;

            // A chmod failure, a process failure and bad input parameters all share R.string.bj,
            // so the message alone does not tell them apart.
            case ERROR_EXECUTING_CHMOD_ON_BINARY:
            case MUXING_PROCESS_ERROR:
            case INVALID_INPUT_PARAMS:
                return R.string.bj;

            case DOWNLOAD_PAUSED:
                return R.string.fi;

            case UNKNOWN_DOWNLOAD_ERROR:
                return R.string.t8;

            case UNKNOWN_MUXING_ERROR:
                return R.string.t7;

            case PERMISSION_DENIED:
                return R.string.fj;

            case LOGIN_REQUIRED:
                return R.string.jc;

        }

        return R.string.t9;
    }

}
