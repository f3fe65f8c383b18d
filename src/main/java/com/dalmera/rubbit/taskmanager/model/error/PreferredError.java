/*
 * Maps each download error kind to a string resource id for its message and to a flag saying
 * whether retrying can help. Both lookups are plain switches over the constants, and one message
 * also depends on a user preference read at call time.
 */
package com.dalmera.rubbit.taskmanager.model.error;

import app.settings3.AppPreferences;
import com.dalmera.rubbit.R;
import com.dalmera.rubbit.cacher.GsonSerializable;
import app.util2.AppUtils;


public enum PreferredError implements GsonSerializable {
    NEAREST_MATCH_NOT_FOUND,
    COUNTRY_BAN,
    RENTAL_VIDEO,
    UNSUPPORTED_STREAM,
    AGE_APPROVAL_REQUIRED,
    INFO_EXTRACTION_FAILED,
    NO_INTERNET,
    DOWNLOAD_PAUSED,
    UNKNOWN_ERROR,
    LOGIN_REQUIRED,
    PROTECT_BY_PASSWORD;

    /**
     * AGE_APPROVAL_REQUIRED and LOGIN_REQUIRED share one message. INFO_EXTRACTION_FAILED has no
     * case of its own, so it gets the default id.
     */
    public int getMessageResId() {
        switch (this) {
            case NEAREST_MATCH_NOT_FOUND:
                return R.string.i2;
            case COUNTRY_BAN:
                return R.string.ee;
            case RENTAL_VIDEO:
                return R.string.o3;
            case UNSUPPORTED_STREAM:
                return R.string.rv;
            case AGE_APPROVAL_REQUIRED:
            case LOGIN_REQUIRED:
                return R.string.jc;
            case NO_INTERNET:
                // The preference is read on every call, so the same constant can yield a different
                // id after the setting changes.
                return AppPreferences.isDownloadOnlyOverWifi() ? R.string.gj : R.string.kp;
            case DOWNLOAD_PAUSED:
                return R.string.fi;
            case UNKNOWN_ERROR:
                return R.string.t9;
            case PROTECT_BY_PASSWORD:
                return R.string.nc;
            default:
                return R.string.fd;
        }
    }

    public boolean isRetryable() {
        switch (this) {
            case NEAREST_MATCH_NOT_FOUND:
            case COUNTRY_BAN:
            case RENTAL_VIDEO:
            case UNSUPPORTED_STREAM:
            case AGE_APPROVAL_REQUIRED:
            case LOGIN_REQUIRED:
            case PROTECT_BY_PASSWORD:
                return false;
            case NO_INTERNET:
            case DOWNLOAD_PAUSED:
            case UNKNOWN_ERROR:
            case INFO_EXTRACTION_FAILED:
                return true;
        }
        // Every current constant has a case above, so this line serves only Java's need for a
        // return after a switch with no default; a constant added later without a case would count
        // as retryable.
        return true;
    }
}
