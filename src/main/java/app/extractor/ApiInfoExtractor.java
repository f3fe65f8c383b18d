/*
 * Runs a background job that asks the remote API about the address held in argument and turns the
 * JSON reply into a LoginResult. compute first checks for cancellation and then the network. It
 * puts the address into the request query, sends the request through the library communicator, and
 * walks the reply from response to media to extractions. From these it builds a Media and a list
 * of DownloadExtraction objects. A success result comes back only when that list is not empty;
 * every other path ends in error code 8.
 */
package app.extractor;

import android.content.Context;
import android.net.Uri;

import com.dalmera.extractorlibstatic.ExtractorLibInitiator;
import com.dalmera.extractorlibstatic.net.HttpRequest;
import com.dalmera.extractorlibstatic.net.HttpResponse;
import com.dalmera.extractorplugin.internal.model.ExtractionError;

import java.util.ArrayList;
import java.util.List;

import app.task3.AsyncJob;

import app.media3.FormatInfo;
import app.media3.LoginResult;
import app.media3.DownloadExtraction;
import app.media3.ExtractionResult;
import app.media3.Media;

import app.util2.AppUtils.JsonUtils;
import app.util2.AppUtils.NetworkUtils;
import app.util2.AppUtils.StringUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class ApiInfoExtractor extends AsyncJob<String, LoginResult> {
    public ApiInfoExtractor(Context context, String address) {
        super(context, address);
    }

    @Override
    protected LoginResult compute() {
        if (isCancelled()) {
            return new LoginResult(new ExtractionError(9));
        }

        // The network check passes mode 1; if it fails, the result is code 1 and no request is
        // made.
        if (!NetworkUtils.isNetworkMatching(context, 1)) {
            return new LoginResult(new ExtractionError(1));
        }

        HttpRequest request = new HttpRequest();
        // The address goes into the query percent-encoded. For example, argument "abc" gives
        // "/video/info?url=abc".
        request.setUrl(String.format("%s?%s=%s", "/video/info", "url", Uri.encode(argument)));
        // The communicator may return null, so the next check covers both a null response and an
        // unsuccessful one.
        HttpResponse response = ExtractorLibInitiator.getCommunicator().makeApiCall(request);

        if (response != null && response.isSuccessful()) {
            // The result is null when the body is not a JSON object. A missing "status" field
            // defaults to false and counts as failure.
            JSONObject json = JsonUtils.parseObject(response.getStringContent());

            if (json != null && json.optBoolean("status", false)) {
                JSONObject responseObject = json.optJSONObject("response");

                if (responseObject != null) {
                    JSONObject mediaObject = responseObject.optJSONObject("media");

                    // Both webPageUrl and webId are passed to StringUtils.isInvalid and must not
                    // be rejected; optString turns a missing key into an empty string rather than
                    // null.
                    if (mediaObject != null && !StringUtils.isInvalid(mediaObject.optString("webPageUrl"), mediaObject.optString("webId"))) {
                        Media media = new Media(mediaObject.optString("webId"), mediaObject.optString("webPageUrl"), "unknown");
                        media.setTitle(mediaObject.optString("title"));
                        media.setDescription(mediaObject.optString("description"));
                        // Numeric fields that are missing become 0 through optLong and optInt, but
                        // optDouble gives NaN, so a missing averageRating is stored as Float.NaN.
                        media.setDuration(mediaObject.optLong("duration"));
                        media.setViewCount(mediaObject.optLong("viewCount"));
                        media.setLikeCount(mediaObject.optLong("likeCount"));
                        media.setDislikeCount(mediaObject.optLong("dislikeCount"));
                        media.setAverageRating((float) mediaObject.optDouble("averageRating"));
                        media.setRatingScale(mediaObject.optInt("ratingScale"));
                        media.setAgeLimit(mediaObject.optInt("ageLimit"));
                        media.setTags(mediaObject.optString("tags"));
                        media.setCategories(mediaObject.optString("categories"));
                        media.setReleaseDate(mediaObject.optString("releaseDate"));
                        media.setLicense(mediaObject.optString("license"));
                        media.setUploaderWebId(mediaObject.optString("uploaderWebId"));
                        media.setUploaderName(mediaObject.optString("uploaderName"));
                        media.setUploaderUrl(mediaObject.optString("uploaderUrl"));
                        media.setCreatorName(mediaObject.optString("creatorName"));
                        JSONArray thumbnailsArray = mediaObject.optJSONArray("thumbnails");
                        int j;

                        // Only the first thumbnail is kept; an empty or missing array leaves the
                        // Media thumbnail unset.
                        if (thumbnailsArray != null && thumbnailsArray.length() > 0) {
                            media.setThumbnailUrls(thumbnailsArray.optString(0));
                        }

                        // Extractions are read from the response object, not from media. A missing
                        // array skips straight to the failure at the end.
                        JSONArray extractionsArray = responseObject.optJSONArray("extractions");

                        if (extractionsArray != null) {
                            List<DownloadExtraction> extractionsList = new ArrayList<>();

                            for (j = 0; j < extractionsArray.length(); j++) {
                                JSONObject extraction = extractionsArray.optJSONObject(j);
                                DownloadExtraction downloadExtraction = new DownloadExtraction();
                                downloadExtraction.setDownloadLink(extraction.optString("downloadLink"));
                                // When the flag is absent the link is treated as expirable.
                                downloadExtraction.setDownloadLinkExpirable(extraction.optBoolean("isDownloadLinkExpirable", true));
                                downloadExtraction.setSize(extraction.optLong("size"));
                                JSONObject formatInfo = extraction.optJSONObject("formatInfo");

                                // Entries without formatInfo are dropped. For example, three
                                // entries where one lacks formatInfo give a list of two.
                                if (formatInfo != null) {
                                    // The format is tied to the media through media.getMediaId().
                                    // The second argument is empty and the value before extension
                                    // is 0L, whatever the reply holds.
                                    FormatInfo info = new FormatInfo(formatInfo.optString("tag"), "", media.getMediaId(), formatInfo.optBoolean("hasVideoStream", false), formatInfo.optInt("videoWidth", 0), formatInfo.optInt("videoHeight", 0), formatInfo.optString("videoCodec"), formatInfo.optString("videoEncodingExtra"), formatInfo.optLong("videoBitrate"), formatInfo.optInt("videoFrameRate", 0), formatInfo.optBoolean("hasAudioStream", false), formatInfo.optString("audioCodec"), formatInfo.optString("audioEncodingExtra"), formatInfo.optLong("audioBitrate"), formatInfo.optBoolean("hasImageStream", false), formatInfo.optInt("imageWidth", 0), formatInfo.optInt("imageHeight", 0), formatInfo.optString("containerFormat"), formatInfo.optString("containerFormatExtra"), 0L, formatInfo.optString("extension"), formatInfo.optBoolean("hasSubtitleStream", false), formatInfo.optString("subtitleLanguageCode"), formatInfo.optString("mimeType"), formatInfo.optString("languageCode"), formatInfo.optString("languageLabel"));
                                    downloadExtraction.setFormatInfo(info);
                                    extractionsList.add(downloadExtraction);
                                }
                            }

                            // If no entry had formatInfo, the method falls through to error 8 even
                            // though the media itself parsed.
                            if (extractionsList.size() > 0) {
                                ExtractionResult extractionResult = new ExtractionResult();
                                extractionResult.setMedia(media);
                                // Missing manifest URLs are stored as empty strings by optString.
                                extractionResult.setHlsUrl(responseObject.optString("hlsUrl"));
                                extractionResult.setDashManifestUrl(responseObject.optString("dashManifestUrl"));
                                extractionResult.setExtractions(extractionsList);
                                return new LoginResult(extractionResult);
                            }
                        }
                    }
                }
            }
        }

        // This single failure return covers a null response, unparsable JSON, a false status,
        // missing objects, invalid ids and an empty extraction list.
        return new LoginResult(new ExtractionError(8));
    }
}
