package extractor.copyright;

import android.content.Context;

import app.task3.AsyncJob;

import extractor.download.DownloadConfig;
import extractor.download.DownloadResult;
import extractor.download.IeCopyrightArgument;

/**
 * The download options for a link. No site in this library restricts its downloads, so every
 * option is offered and the file goes where the app asked.
 */
public class IeCopyrightCheck extends AsyncJob<IeCopyrightArgument, DownloadResult> {

    public IeCopyrightCheck(Context context, IeCopyrightArgument argument) {
        super(context, argument);
    }

    @Override
    protected DownloadResult compute() {
        return new DownloadResult(new DownloadConfig(
                new DownloadConfig.DownloadedFileOptions(true, true, true, true, true, false),
                new DownloadConfig.DownloadDialogOptions(true, true, argument.getDownloadLocation())));
    }
}
