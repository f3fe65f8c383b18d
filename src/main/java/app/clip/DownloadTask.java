/*
 * Downloads a file from a URL into a temporary document, checks its MD5 against an expected value,
 * and on a match puts it in place of a previous document. Subclasses supply the gate, URL,
 * temporary target, final target and checksum; computeResult calls them in that order. It returns
 * true only after the move; a failed gate, a bad response, a mismatch or an exception gives false.
 */
package app.clip;

import app.file.DocumentFile;
import app.task3.ExceptionSafeTask;

import android.content.Context;

import com.dalmera.rubbit.network.NetworkManager;

import java.io.InputStream;
import java.io.OutputStream;


import app.util2.AppUtils;
import okhttp3.Request;
import okhttp3.Response;

public abstract class DownloadTask extends ExceptionSafeTask<Void ,

        Boolean> {


    public DownloadTask(Context context, Void arg) {
        super(context, arg);
    }

    protected abstract String getUrl();

    protected abstract DocumentFile getPreviousEntry();

    protected abstract DocumentFile getEditor();

    @Override

    protected Boolean computeResult() {
        if(!canDownload()){
            return false;
        }
        DocumentFile tempEditor = getEditor();
        // The output stream is opened before the request; if it is null the response is still
        // fetched, but nothing is written.
        OutputStream tempOutputStream = tempEditor.openOutputStream( false);
        InputStream tempInputStream = null;
        Response tempHttpResponse = null;
        try {
            Request tempHttpRequest = new Request.Builder()
                    .url(getUrl())
                    .build();
            tempHttpResponse = NetworkManager.executeDefault(tempHttpRequest);
            if ((tempOutputStream != null) && (tempHttpResponse != null) && tempHttpResponse.isSuccessful()
                    && (tempHttpResponse.body() != null)) {
                tempInputStream = tempHttpResponse.body().byteStream();
                byte[] tempBytes = new byte[4096];
                int readSize = 0;
                // Copies in 4096-byte chunks until read returns -1, which ends the stream.
                while ((readSize = tempInputStream.read(tempBytes)) >= 0) {
                    tempOutputStream.write(tempBytes, 0, readSize);
                }
                // Closed before hashing so every written byte is in the file; the closeQuietly in
                // finally closes it again.
                tempOutputStream.close();
                // verify checksum
                String tempDownloadFileHash = AppUtils.Digests.fileMd5(tempEditor.getAbsolutePath());
                // Case is ignored when comparing the computed hash with the expected checksum.
                if (tempDownloadFileHash.equalsIgnoreCase(getExpectedChecksum())) {
                    // checksum matches, replace the previous entry with the download
                    DocumentFile tempPreviousEditor = getPreviousEntry();
                    // The old entry is deleted first, then the temporary file is moved onto its
                    // place.
                    if (tempPreviousEditor.exists()) {
                        tempPreviousEditor.deleteQuietly();
                    }
                    tempEditor.moveTo(tempPreviousEditor, true);
                    return true;
                } else {
                    // checksum mismatch, discard the download
                    tempEditor.deleteQuietly();
                }
            }
        } catch (Exception e) {
            CrashReporter.reportError(e);
        } finally {
            AppUtils.closeQuietly(tempInputStream);
            AppUtils.closeQuietly(tempOutputStream);
            // The response body is closed even on failure, which releases its connection.
            if ((tempHttpResponse != null) && (tempHttpResponse.body() != null)) {
                tempHttpResponse.body().close();
            }
        }
        return false;
    }


    protected abstract String getExpectedChecksum();

    protected abstract boolean canDownload();
}
