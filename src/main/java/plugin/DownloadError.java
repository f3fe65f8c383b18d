/*
 * Lists the ways a plugin download can fail, and maps each one to a string resource that
 * PluginDownloader uses in its error log line.
 */
package plugin;

import com.dalmera.rubbit.R;

public enum DownloadError {
    no_internet, insufficient_storage, stopped_manually, checksum_mismatch, error_in_installation, other;

    public int getMessageResId() {
        switch (this) {
            case no_internet:
                return R.string.kp;
            case insufficient_storage:
                return R.string.ix;
            case stopped_manually:
                return R.string.fo;
            case checksum_mismatch:
                return R.string.ul;
            // error_in_installation has no case of its own, so it shares the default message with
            // other.
            case other:
            default:
                return R.string.t9;
        }
    }
}
