/*
 * Asks the server, in a blocking call, for a download configuration for a URL and target folder,
 * and returns the server's DownloadConfig when the reply reports success. Any exception or
 * unsuccessful reply falls through to AdapterUtils.createCaptionStyle(downloadFolder) instead.
 */
package app.media4;

import android.content.Context;
import android.os.Environment;

import app.adapter5.AdapterUtils;

import app.file.DocumentFile;

import extractor.download.DownloadConfig;
import extractor.download.DownloadErrorInfo;
import extractor.download.DownloadResult;
import extractor.download.IeCopyrightArgument;

import app.server.ServerRequest;

import com.dalmera.extractorplugin.internal.libs.task.TaskResult;

import org.json.JSONObject;

public class CopyrightChecker {

    public DownloadConfig checkCopyrightProtection(Context context, String url, String downloadFolder) {
        try {
            JSONObject params = new JSONObject();

            // Check if we have a folder
            String folder = downloadFolder;
            if (folder == null) {
                // A null folder is replaced by a file path under the external storage root, so the
                // request argument always carries a location.
                folder = new DocumentFile(Environment.getExternalStorageDirectory(), "dymmy.txt").getAbsolutePath();
            }

            IeCopyrightArgument argument = new IeCopyrightArgument(url, folder);
            argument.writeToJson(params);
            JSONObject command = new JSONObject();
            command.put("ieCopyrightProtectionArgument", params);
            ServerRequest.Params requestParams = new ServerRequest.Params(1, command, false);
            ServerRequest request = new ServerRequest(context, requestParams);

            // Execute the request and get the response
            JSONObject responseData = request.executeSync();
            TaskResult<DownloadConfig, DownloadErrorInfo> downloadResult = new DownloadResult(responseData);
            if (downloadResult.getStatus()) {
                return downloadResult.getSuccess();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The fallback receives the original downloadFolder, which may still be null, not the
        // substituted path.
        return AdapterUtils.createCaptionStyle(downloadFolder);
    }
}
