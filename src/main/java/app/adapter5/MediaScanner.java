/*
 * Asks the system media scanner to index one file and reports the resulting content Uri through
 * ScanCallback. One MediaScannerConnection is kept per instance; a new scan disconnects the
 * previous one first. The scan request is sent only after the connection reports that it is
 * connected.
 */
package app.adapter5;

import app.file.DocumentFile;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;

public class MediaScanner {

    private MediaScannerConnection scanner;
    private Context context;


    public  MediaScanner(Context context){
        this.context = context;
    }

    public interface ScanCallback{
        void onScanned(Uri uri);
        void onScanFailed();
    }

    public void scanFile(DocumentFile file, ScanCallback callback, boolean isPrivate){
        /*
         * Files inside a hidden folder (name starting with '.')
         * are not scanned when isPrivate is set */
        try {
            // For private scans of a file whose parent folder name starts with a dot, scanning is
            // skipped and onScanned gets null; an exception from the parent lookup falls through
            // to a normal scan.
            if(isPrivate && file.getParentFile().getName().startsWith(".")){
                if(callback != null)
                    callback.onScanned(null);
                return;
            }
        } catch (Exception ignored) { }

        if(scanner != null)
            scanner.disconnect();

        // Only regular files are scanned; anything else reports failure at once.
        if(file.isFile()){
            scanner = new MediaScannerConnection(context, new MediaScannerConnection.MediaScannerConnectionClient() {
                @Override
                public void onMediaScannerConnected() {
                    scanner.scanFile(file.getAbsolutePath(), null);
                }

                @Override
                public void onScanCompleted(String path, Uri uri) {
                    scanner.disconnect();
                    if(uri == null)
                        callback.onScanFailed();
                    callback.onScanned(uri);
                }

            });
            scanner.connect();
        }else{
            callback.onScanFailed();
        }
    }

}
