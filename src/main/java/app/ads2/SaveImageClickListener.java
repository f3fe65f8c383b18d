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

    SaveImageClickListener(StorePictureHelper helper, String str, String str2) {
        this.owner = helper;
        this.url = str;
        this.fileName = str2;
    }

    /**
     * Every dialog button starts the download; the button index is not checked.
     */
    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        DownloadManager downloadManager = (DownloadManager) this.owner.context.getSystemService("download");
        try {
            String str = this.url;
            String str2 = this.fileName;
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(str));
            // The file is saved under the public Pictures directory using fileName.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_PICTURES, str2);
            AdServiceLocator.getScreenState();
            request.allowScanningByMediaScanner();
            // Visibility 1 shows the notification during the download and after it completes.
            request.setNotificationVisibility(1);
            downloadManager.enqueue(request);
        } catch (IllegalStateException e) {
            this.owner.reportError("Could not store picture.");
        }
    }
}
