/*
 * WebAppInterface is a WebView JavaScript bridge. Page scripts call execute with a JSON message
 * string, which is posted to a main-looper Handler and routed by its "action" field. The
 * source-detected actions pass each URL to a MediaLinkChecker, whose result callback forwards
 * MediaSource objects to the Listener. ShowGeneralDownload builds an ACTION_VIEW Intent for the
 * Listener. ShowMediaDetail turns the nested "info" object into an ExtractionResult for the
 * Listener. Both show actions read and stamp the shared lastShownTime field, and any Exception
 * raised during dispatch goes to CrashReporter instead of back to the caller.
 */
package media.detect;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

import com.dalmera.rubbit.activities.ActivityGeneralDownload;

import java.util.ArrayList;
import java.util.List;

import app.util2.AppUtils.StringUtils;
import app.util2.Logger2;

import app.extractor.HttpUtils;

import app.task3.AsyncJob;

import app.media3.RequestHeader;
import app.media3.DownloadExtraction;
import app.media3.ExtractionResult;
import app.media3.ExtractionInfo;
import app.media3.Media;

import app.clip.CrashReporter;

import app.media4.MediaLinkChecker;

import org.json.JSONArray;
import org.json.JSONObject;

public class WebAppInterface {

    private Context context;
    private Handler handler;
    private Listener callback;
    private MediaLinkChecker downloader;
    /**
     * Starts at 0, so the first show request always passes isThrottleElapsed, because the current
     * time minus 0 is far above 500.
     */
    private long lastShownTime = 0L;

    public WebAppInterface(Context context, Listener callback) {
        this.context = context;
        this.callback = callback;
        // Bound to the main looper, because the WebView calls @JavascriptInterface methods on a
        // background thread and execute needs to hop off that thread before dispatching.
        this.handler = new Handler(Looper.getMainLooper());
        // The checker is given the application context rather than the passed context, and each
        // MediaSource it reports goes straight to callback.onMediaSource.
        this.downloader = new MediaLinkChecker(this.context.getApplicationContext(), new AsyncJob.ResultCallback<MediaSource>() {
            @Override
            public void onResult(MediaSource data) {
                callback.onMediaSource(data);
            }
        });
    }

    private void showGeneralDownload(JSONObject data) {
        String downloadLinks = data.optString("downloadLink", null);
        // Returns before lastShownTime is stamped, so an empty link does not restart the throttle
        // window.
        if (StringUtils.isEmpty(downloadLinks)) {
            return;
        }
        String thumbUrl = data.optString("thumbUrl", null);
        String customTitle = data.optString("customTitle", null);
        Intent intent = new Intent(context, ActivityGeneralDownload.class);
        intent.setAction(Intent.ACTION_VIEW);
        // The link becomes the Intent's data URI. The thumbnail and title are added as extras only
        // when they are non-empty.
        intent.setData(Uri.parse(downloadLinks));
        if (!StringUtils.isEmpty(thumbUrl)) {
            intent.putExtra("extra_thumb_url", thumbUrl);
        }
        if (!StringUtils.isEmpty(customTitle)) {
            intent.putExtra("extra_custom_title", customTitle);
        }
        // Stamped before the intent is handed over, so another ShowGeneralDownload or
        // ShowMediaDetail arriving within the window is dropped.
        lastShownTime = System.currentTimeMillis();
        callback.onDownloadIntent(intent);
    }

    @JavascriptInterface
    public void injectComplete(String s) {
        // Only logs. The string argument is ignored.
        Logger2.log("WebAppInterface", "injectComplete");
    }

    private void dispatchMessage(String text) {
        try {
            JSONObject message = new JSONObject(text);
            // org.json's optString returns "" for a missing key, so a message without an action
            // ends at the next check.
            String action = message.optString("action");
            if (StringUtils.isEmpty(action)) {
                return;
            }
            // May be null here. The show branches check for null before calling, and each send
            // method checks for itself.
            JSONObject data = message.optJSONObject("data");
            final String VideoSourceDetected = "VideoSourceDetected";
            final String AudioSourceDetected = "AudioSourceDetected";
            final String MultipleVideoSourceDetected = "MultipleVideoSourceDetected";
            final String MultipleAudioSourceDetected = "MultipleAudioSourceDetected";
            final String ShowGeneralDownload = "ShowGeneralDownload";
            final String ShowMediaDetail = "ShowMediaDetail";
            String ss = "";
            // Each known action maps to its own constant, and anything else becomes "". For
            // example, "Foo" gives ss = "", which matches no branch below, so the message is
            // silently ignored.
            switch (action) {
                case VideoSourceDetected: {
                    ss = VideoSourceDetected;
                    break;
                }
                case AudioSourceDetected: {
                    ss = AudioSourceDetected;
                    break;
                }
                case MultipleVideoSourceDetected: {
                    ss = MultipleVideoSourceDetected;
                    break;
                }
                case MultipleAudioSourceDetected: {
                    ss = MultipleAudioSourceDetected;
                    break;
                }
                case ShowGeneralDownload: {
                    ss = ShowGeneralDownload;
                    break;
                }
                case ShowMediaDetail: {
                    ss = ShowMediaDetail;
                    break;
                }
                default:
                    ss = "";
                    break;
            }
            // Only the two show actions pass through the throttle. Source-detected actions are
            // forwarded every time they arrive.
            if (ss.equals(ShowMediaDetail)) {
                if (isThrottleElapsed()) {
                    if (data != null) {
                        showMediaDetail(data);
                    }
                }
            } else if (ss.equals(ShowGeneralDownload)) {
                if (isThrottleElapsed()) {
                    if (data != null) {
                        showGeneralDownload(data);
                    }
                }
            } else if (ss.equals(VideoSourceDetected)) {
                sendVideoSource(data);
            } else if (ss.equals(AudioSourceDetected)) {
                sendAudioSource(data);
            } else if (ss.equals(MultipleVideoSourceDetected)) {
                sendVideoSources(data);
            } else if (ss.equals(MultipleAudioSourceDetected)) {
                sendAudioSources(data);
            }

        } catch (Exception e) {
            // Covers malformed JSON thrown by the JSONObject constructor as well as failures
            // inside the handlers. The Exception is reported and swallowed.
            CrashReporter.reportError(e);
        }
    }

    private void sendAudioSource(JSONObject data) {
        if (data == null) {
            return;
        }
        String audioUrl = data.optString("audioSourceUrl", null);
        // The URL is passed as-is, including null when "audioSourceUrl" is absent.
        this.downloader.checkMedia(null, null, audioUrl);
    }

    private void sendAudioSources(JSONObject data) {
        if (data == null) {
            return;
        }
        JSONArray audios = data.optJSONArray("audioSourceUrls");
        // A missing or empty array does nothing. Otherwise each element gets its own checkMedia
        // call, in array order.
        if (audios == null || audios.length() <= 0) {
            return;
        }
        for (int i = 0; i < audios.length(); i++) {
            String audioUrl = audios.optString(i);
            this.downloader.checkMedia(null, null, audioUrl);
        }
    }

    private void sendVideoSource(JSONObject data) {
        if (data == null) {
            return;
        }
        String videoUrl = data.optString("videoSourceUrl", null);
        this.downloader.checkMedia(null, null, videoUrl);
    }

    private void sendVideoSources(JSONObject data) {
        if (data == null) {
            return;
        }
        JSONArray videos = data.optJSONArray("videoSourceUrls");
        // Same flow as sendAudioSources, but over "videoSourceUrls".
        if (videos == null || videos.length() <= 0) {
            return;
        }
        for (int i = 0; i < videos.length(); i++) {
            String audioUrl = videos.optString(i);
            this.downloader.checkMedia(null, null, audioUrl);
        }
    }

    // Ignores detail/download requests arriving within 500 ms of the last one shown.
    private boolean isThrottleElapsed() {
        long elapsedTime = System.currentTimeMillis() - lastShownTime;
        // The comparison is strict, so exactly 500 ms still counts as too soon. For example, last
        // shown at 1000 and now 1500 gives 500, which is not greater than 500, so the result is
        // false.
        return elapsedTime > 500L;
    }

    private void postDispatch(final String text) {
        dispatchMessage(text);
    }

    @JavascriptInterface
    public void execute(final String text) {
        // Every dispatch runs on the main looper. That keeps all reads and writes of lastShownTime
        // on one thread and handles messages in the order they were posted.
        handler.post(() -> postDispatch(text));
    }

    private void showMediaDetail(final JSONObject data) {
        // The method needs data.info.media.url. If any level is missing, it returns without
        // calling back or stamping lastShownTime.
        JSONObject infoObj = data.optJSONObject("info");
        if (infoObj == null) {
            return;
        }
        JSONObject metaObj = infoObj.optJSONObject("media");
        if (metaObj == null) {
            return;
        }
        String _url = metaObj.optString("url", null);
        // Only an absent url stops here. An empty string is present, so it passes through.
        if (_url == null) {
            return;
        }
        String _id = metaObj.optString("id", _url);
        // The id falls back to the url when it is missing or empty. For example,
        // {"url":"u","id":""} gives the id "u".
        _id = StringUtils.isEmpty(_id) ? _url : _id;
        Media meta = new Media(_id, _url);
        meta.setTitle(metaObj.optString("title"));
        meta.setCreatorName(metaObj.optString("creator"));
        // Missing numeric fields come back from optLong and optInt as 0.
        meta.setDuration(metaObj.optLong("duration"));
        meta.setUploaderName(metaObj.optString("uploaderName"));
        meta.setUploaderUrl(metaObj.optString("uploaderUrl"));
        meta.setReleaseDate(metaObj.optString("releaseDate"));
        meta.setLikeCount(metaObj.optLong("likeCount"));
        meta.setLikeCountString(metaObj.optString("likeCountString"));
        meta.setDislikeCount(metaObj.optLong("dislikeCount"));
        meta.setDislikeCountString(metaObj.optString("dislikeCountString"));
        meta.setAgeLimit(metaObj.optInt("ageLimit"));
        meta.setDescription(metaObj.optString("description"));
        // optDouble returns NaN for a missing key, so an absent averageRating is stored as
        // Float.NaN, not 0.
        meta.setAverageRating((float) metaObj.optDouble("averageRating"));
        meta.setThumbnailUrls(metaObj.optString("thumbnail"));
        meta.setLicense(metaObj.optString("license"));
        meta.setRepostCount(metaObj.optLong("repostCount"));
        meta.setRepostCountString(metaObj.optString("repostCountString"));
        meta.setCategories(metaObj.optString("categories"));
        meta.setTags(metaObj.optString("tags"));
        ExtractionResult video = new ExtractionResult();
        video.setMedia(meta);
        // The list is always set on the result, so when "formats" is absent the listener receives
        // an empty list.
        List<DownloadExtraction> streams = new ArrayList<DownloadExtraction>();
        JSONArray formatArr = infoObj.optJSONArray("formats");
        if (formatArr != null) {
            ArrayList<ExtractionInfo> formats = new ArrayList<ExtractionInfo>();
            for (int i = 0; i < formatArr.length(); i++) {
                JSONObject formatObj = formatArr.optJSONObject(i);
                // Entries that are not JSON objects are skipped.
                if (formatObj != null) {
                    ExtractionInfo format = new ExtractionInfo();
                    // Each JSON key is copied into the setter on its line. Boolean flags default
                    // to false when absent.
                    format.setThumbnail(formatObj.optString("tag", "none"));
                    format.setDrm(formatObj.optBoolean("hasAudioStream", false));
                    format.setAutoPlay(formatObj.optBoolean("hasVideoStream", false));
                    format.setSubtitled(formatObj.optBoolean("hasImageStream", false));
                    format.setHeight(formatObj.optInt("imageWidth"));
                    format.setWidth(formatObj.optInt("imageHeight"));
                    format.setFrameRate(formatObj.optInt("videoHeight"));
                    format.setChannels(formatObj.optInt("videoWidth"));
                    format.setTitle(formatObj.optString("extension"));
                    format.setDuration(formatObj.optInt("videoBitrate"));
                    format.setPublishTime(formatObj.optInt("audioBitrate"));
                    format.setPublishTime(formatObj.optInt("totalBitrate"));
                    format.setBitrate(formatObj.optInt("videoFrameRate"));
                    format.setUrl(formatObj.optString("downloadUrl", ""));
                    format.setContentType(formatObj.optString("quality", null));
                    format.setCoverUrl(formatObj.optString("audioCodec"));
                    format.setUserAgent(formatObj.optString("audioEncodingExtra"));
                    format.setReferer(formatObj.optString("containerFormat"));
                    format.setReferer(formatObj.optString("containerFormatExtra"));
                    format.setDescription(formatObj.optString("videoCodec"));
                    format.setCategoryName(formatObj.optString("videoEncodingExtra"));
                    // Unlike the other flags, this one defaults to true when absent.
                    format.setSeekable(formatObj.optBoolean("expirableDownloadLink", true));
                    JSONArray headerArr = formatObj.optJSONArray("headers");
                    // A header is kept only when both its name and value are non-empty. setFormats
                    // is called only if at least one header survives, otherwise it is left unset.
                    if (headerArr != null && headerArr.length() > 0) {
                        List<RequestHeader> headers = new ArrayList<RequestHeader>();
                        for (int j = 0; j < headerArr.length(); j++) {
                            JSONObject headerObj = headerArr.optJSONObject(j);
                            if (headerObj != null) {
                                String headerName = headerObj.optString("name");
                                String headerValue = headerObj.optString("value");
                                if (!StringUtils.isEmpty(headerName) && !StringUtils.isEmpty(headerValue)) {
                                    headers.add(new RequestHeader(headerName, headerValue));
                                }
                            }
                        }
                        if (headers.size() > 0) {
                            format.setFormats(headers);
                        }
                    }
                    formats.add(format);
                }
            }
            // Sorted before any extraction is built, so the streams list keeps the order
            // HttpUtils.sortByValue produces.
            HttpUtils.sortByValue(formats);
            for (ExtractionInfo format : formats) {
                // A format is dropped when buildExtraction returns null, when the extraction has
                // no format info, or when its download link is empty.
                DownloadExtraction streamInfo = format.buildExtraction(meta.getMediaId());
                if (streamInfo == null) {
                    continue;
                }
                if (streamInfo.getFormatInfo() == null) {
                    continue;
                }
                if (StringUtils.isEmpty(streamInfo.getDownloadLink())) {
                    continue;
                }
                streams.add(streamInfo);
            }
        }
        video.setExtractions(streams);
        // Stamped only after the whole result is built, so the early returns above do not restart
        // the throttle window.
        lastShownTime = System.currentTimeMillis();
        // The "extract" flag defaults to true when absent and reaches the listener as
        // fetchMissingFormatInfo.
        boolean fetchMissingFormatInfo = data.optBoolean("extract", true);
        callback.onMediaInfo(video, fetchMissingFormatInfo);
    }

    /**
     * onMediaInfo and onDownloadIntent are called from dispatch on the main thread. onMediaSource
     * is called from the MediaLinkChecker result callback.
     */
    public interface Listener {
        void onMediaInfo(ExtractionResult video, boolean fetchMissingFormatInfo);

        void onMediaSource(MediaSource data);

        void onDownloadIntent(Intent intent);
    }
}
