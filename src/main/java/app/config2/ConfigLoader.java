/*
 * Chooses download settings for a worker job from the argument's extractor id and download
 * location. Any id other than "force_ie_copyright_id" gets one fixed option set and keeps the
 * given location. That id gets the opposite flags, and a valid location is moved into a ".cp_data"
 * subdirectory.
 */
package app.config2;

import android.content.Context;

import java.io.File;


import extractor.download.DownloadConfig;
import extractor.download.DownloadResult;
import extractor.download.IeCopyrightArgument;

import app.task3.ThreadJob;
import app.util2.AppUtils;

public class ConfigLoader extends ThreadJob<IeCopyrightArgument, DownloadResult> {
    public ConfigLoader(Context context, IeCopyrightArgument ieCopyrightArgument) {
        super(context, ieCopyrightArgument);
    }

    @Override
    protected DownloadResult compute() {
        // equalsAny with a single candidate works as an exact match against that one id.
        if (!AppUtils.StringUtils.equalsAny(this.argument.getIeId(), "force_ie_copyright_id")) {
            return new DownloadResult(new DownloadConfig(new DownloadConfig.DownloadedFileOptions(true, true, true, true, true, false), new DownloadConfig.DownloadDialogOptions(true, true, this.argument.getDownloadLocation())));
        }
        String downloadLocation = this.argument.getDownloadLocation();
        // An invalid location, as judged by isInvalid, is passed on unchanged. A valid one gains a
        // subdirectory, so "/sdcard/Download" becomes "/sdcard/Download/.cp_data".
        if (!AppUtils.StringUtils.isInvalid(this.argument.getDownloadLocation())) {
            downloadLocation = new File(new File(this.argument.getDownloadLocation()), ".cp_data").getAbsolutePath();
        }
        // Each file and dialog flag here is the opposite of the flag at the same position in the
        // default branch.
        return new DownloadResult(new DownloadConfig(new DownloadConfig.DownloadedFileOptions(false, false, false, false, false, true), new DownloadConfig.DownloadDialogOptions(false, false, downloadLocation)));
    }
}
