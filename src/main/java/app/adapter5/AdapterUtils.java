package app.adapter5;

import extractor.download.DownloadConfig;

/**
 * Builds the download settings used when no site asks for others.
 */
public class AdapterUtils {

    /**
     * Every file option on except the last, and a dialog that lets the user rename the file and
     * change the folder, starting at downloadFolder.
     */
    public static DownloadConfig createCaptionStyle(String downloadFolder) {
        return new DownloadConfig(new DownloadConfig.DownloadedFileOptions(true, true, true, true, true, false),
                new DownloadConfig.DownloadDialogOptions(true, true, downloadFolder));
    }
}
