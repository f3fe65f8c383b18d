/*
 * Dialog click handler that asks the system DownloadManager to save the image at url into the
 * public Pictures directory under fileName. The button value passed to onClick is ignored.
 */
package app.ads2;

import android.app.DownloadManager;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Environment;

import ads.search.AdServiceLocator;

final class SaveImageClickListener implements DialogInterface.OnClickListener {
    private final StorePictureHelper owner;
    private final String url;
    private final String fileName;

    SaveImageClickListener(StorePictureHelper helper, String url, String fileName) {
        this.owner = helper;
        this.url = url;
        this.fileName = fileName;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        DownloadManager downloadManager = (DownloadManager) this.owner.context.getSystemService("download");
        try {
            String fileName = this.fileName;
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(this.url));
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_PICTURES, fileName);
            AdServiceLocator.getScreenState();
            request.allowScanningByMediaScanner();
            // Visibility 1 keeps the download notification shown both while the download runs and
            // after it completes.
            request.setNotificationVisibility(1);
            downloadManager.enqueue(request);
        } catch (IllegalStateException e) {
            this.owner.reportError("Could not store picture.");
        }
    }
}
