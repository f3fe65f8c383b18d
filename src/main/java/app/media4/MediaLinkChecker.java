/*
 * Screens links found on a web page and asks the server about the ones that look like media,
 * delivering each confirmed result to a callback on the main thread. checkMedia first drops empty,
 * data: and blob links, then decides by extension: skipExtensions rejects and the configured
 * suffix list accepts, while links without an extension are matched against the configured regex
 * patterns instead. An accepted link triggers one asynchronous request, and only successful
 * replies reach the callback, so rejected links, request errors and failed replies produce no call
 * at all.
 */
package app.media4;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Pair;

import app.extractor.HttpUtils;
import app.extractor3.MediaFilter;
import app.server.ServerRequest;
import app.task3.AsyncJob;
import app.util2.Logger2;

import com.dalmera.extractorplugin.internal.libs.task.TaskResult;
import com.dalmera.rubbit.appinit.config.models.AppConfig;

import java.util.List;
import java.util.regex.Pattern;

import media.detect.MediaSource;

import model.json.ApiResponse;
import model.json.DownloadInfo;
import model.json.ErrorInfo;
import model.json.ResourceInfo;

import org.json.JSONObject;
import app.util2.AppUtils;

public class MediaLinkChecker {

    private MediaFilter config;
    private Context appContext;
    private Handler mainHandler;
    private AsyncJob.ResultCallback<MediaSource> callback;

    /**
     * Checked before the configured suffix list, so an extension listed here is rejected even if
     * the config also lists it as media.
     */
    private static final String[] skipExtensions = {"ico", "tiff", "bmp", "png", "jpg", "jpeg",
            "gif", "svg", "svga", "webp", "css", "js", "javascript", "html", "xml", "json", "htm",
            "php", "ttf", "otf", "woff", "woff2", "eot", "ts", "m4s", "dash"};

    public MediaLinkChecker(Context appContext, AsyncJob.ResultCallback<MediaSource> callback) {
        this.appContext = appContext;
        this.callback = callback;
        // Bound to the main looper so deliverResult runs on the UI thread whatever thread the
        // server reply arrives on.
        mainHandler = new Handler(Looper.getMainLooper());
        // Read once at construction; the pattern branch of checkMedia reads the config again on
        // each call instead.
        config = AppConfig.getInstance().getExtractorConfig().getCheckMedia();
    }

    private void sendCheckRequest(String pageUrl, String pageTitle, String mediaLink) {
        try {
            JSONObject params = new JSONObject();
            ResourceInfo info = new ResourceInfo(pageUrl, pageTitle, mediaLink);
            info.toJson(params);
            JSONObject command = new JSONObject();
            command.put("checkMediaArgument", params);
            ServerRequest.Params requestParams = new ServerRequest.Params(2, command, false);
            ServerRequest request = new ServerRequest(appContext, requestParams);
            // start() sends asynchronously; any exception while building or starting the request
            // is swallowed, so the caller then gets no result.
            request.setCallback(responseData -> onCheckResponse(responseData)).start();
        } catch (Exception ignored) {
        }
    }

    private void onCheckResponse(JSONObject responseData) {
        TaskResult<DownloadInfo, ErrorInfo> apiResult = new ApiResponse(responseData);
        // An unsuccessful reply is dropped without notifying the callback.
        if (apiResult.getStatus()) {
            // If we got a proper response from server
            DownloadInfo downloadInfo = apiResult.getSuccess();
            mainHandler.post(() -> deliverResult(downloadInfo));
        }
    }

    private void deliverResult(DownloadInfo downloadInfo) {
        callback.onResult(new MediaSource(downloadInfo.getWebPageUrl(), downloadInfo.getTitle(),
                downloadInfo.getDownloadLink(), downloadInfo.getFileName(), downloadInfo.getExtension()));
    }

    public void checkMedia(String pagePageUrl, String pageTitle, String mediaLink) {
        // Ignore if link is empty, a data URL or a blob URL
        if (AppUtils.StringUtils.isEmpty(mediaLink) || mediaLink.startsWith("data:") || mediaLink.startsWith("blob")) {
            return;
        }

        // Try using the extension
        Pair<String, String> info = HttpUtils.splitFileName(mediaLink);
        // A link with a detected extension never reaches the pattern branch, even when that
        // extension is in neither list.
        if (info != null && info.second != null) {
            for (String skipExtension : skipExtensions) {
                if (skipExtension.equalsIgnoreCase(info.second)) {
                    return;
                }
            }

            Logger2.log("RubbitLog", info.second);
            if (config != null && config.getMediaSuffixs() != null) {
                for (String mediaExtension : config.getMediaSuffixs()) {
                    // Case-insensitive, so an extension MP4 matches a configured mp4; the break
                    // sends at most one request per link.
                    if (mediaExtension.equalsIgnoreCase(info.second)) {
                        // This is a supported url, check with the server to know more
                        sendCheckRequest(pagePageUrl, pageTitle, mediaLink);
                        break;
                    }
                }
            }
        } else {
            // Go through patterns
            MediaFilter filter = AppConfig.getInstance().getExtractorConfig().getCheckMedia();
            if (filter != null && filter.getMediaPatterns() != null) {
                List<String> mediaPatterns = filter.getMediaPatterns();
                // The try wraps the whole loop, so a pattern that fails to compile ends the search
                // and later patterns are not tried.
                try {
                    // Patterns come from the config and may fail to compile
                    for (String pattern : mediaPatterns) {
                        Pattern regexPattern = Pattern.compile(pattern);
                        // matches() requires the whole link to match the pattern, not just a part
                        // of it.
                        if (regexPattern.matcher(mediaLink).matches()) {
                            sendCheckRequest(pagePageUrl, pageTitle, mediaLink);
                            break;
                        }
                    }
                } catch (Exception ignored) {
                }
            }
        }
    }
}
