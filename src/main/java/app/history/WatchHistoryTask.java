/*
 * Fetches one page of the signed-in watch history and turns it into a ContinuationResult.
 * computeResult picks either the first-page address or a continuation address from the request's
 * continuation data, fetches a JSON array of responses and hands it to buildHistoryResult. That
 * method uses parseHistoryPage to find the item list and next-page token, parses each item into a
 * MediaWrapper with an optional remove-from-history option, and attaches page-level options from
 * parseHistoryOptions, which reads the feed-action buttons found by findFeedActions. Error code 1
 * means no network and 2 means the response could not be fetched or parsed.
 */
package app.history;

import android.content.Context;
import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

import app.service.option.ServiceOption;

import api.feedback.ContinuationPage;
import api.feedback.ContinuationRequest;
import api.feedback.ContinuationResult;
import api.feedback.ErrorCode;
import api.feedback.FeedbackToken;

import app.network.NetworkTask;

import youtube.parser.VideoParser;
import youtube.parser.YoutubeParser;

import app.media3.MediaWrapper;

import app.extractor2.StreamParser;

import app.util2.AppUtils.LogUtils;
import app.util2.AppUtils.NetworkUtils;
import app.util2.AppUtils.StringUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class WatchHistoryTask extends NetworkTask<ContinuationRequest, ContinuationResult> {

    public WatchHistoryTask(Context context, ContinuationRequest logicalToken) {
        super(context, logicalToken);
    }

    /**
     * A null endpoint counts as having actions, so a button without a feedbackEndpoint becomes a
     * remove request; otherwise this is true only when the "actions" array exists and is
     * non-empty.
     */
    private boolean hasActions(JSONObject actionsJson) {
        if (actionsJson == null) {
            return true;
        }
        JSONArray actionsJsonArr = actionsJson.optJSONArray("actions");
        return actionsJsonArr != null && actionsJsonArr.length() > 0;
    }

    /**
     * Scans the responses in order and returns the first non-empty contents array under the browse
     * results' secondary-contents feed-actions renderer; a missing level anywhere in that chain
     * just skips the response, and null is returned if none has one.
     */
    private JSONArray findFeedActions(JSONArray jsonArray) {
        if (jsonArray == null) {
            return null;
        }
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject item = jsonArray.optJSONObject(i);
            JSONObject jsonResponse = item == null ? null : item.optJSONObject("response");
            JSONObject contents = jsonResponse == null ? null : jsonResponse.optJSONObject("contents");
            JSONObject browseResults = contents == null ? null : contents.optJSONObject("twoColumnBrowseResultsRenderer");
            JSONObject secondaryContents = browseResults == null ? null : browseResults.optJSONObject("secondaryContents");
            JSONObject feedActionsRenderer = secondaryContents == null ? null : secondaryContents.optJSONObject("browseFeedActionsRenderer");
            JSONArray actions = feedActionsRenderer == null ? null : feedActionsRenderer.optJSONArray("contents");
            if (!(actions == null || actions.length() <= 0)) {
                return actions;
            }
        }
        return null;
    }

    /**
     * Tries two layouts in order, first a full browse page (tabs, section list, item sections) and
     * then continuation responses, and returns the first non-empty item array paired with its
     * next-page token, or null when neither layout yields items.
     */
    private Pair<JSONArray, String> parseHistoryPage(JSONArray jsonArray) {
        if (jsonArray == null) {
            return null;
        }
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonObject = jsonArray.optJSONObject(i);
            JSONObject jsonResponse = jsonObject == null ? null : jsonObject.optJSONObject("response");
            JSONObject contents = jsonResponse == null ? null : jsonResponse.optJSONObject("contents");
            JSONObject browseResults = contents == null ? null : contents.optJSONObject("twoColumnBrowseResultsRenderer");
            JSONArray tabs = browseResults == null ? null : browseResults.optJSONArray("tabs");
            if (tabs != null) {
                for (int j = 0; j < tabs.length(); j++) {
                    JSONObject tab = tabs.optJSONObject(j);
                    JSONObject tabRendererJson = tab == null ? null : tab.optJSONObject("tabRenderer");
                    JSONObject content = tabRendererJson == null ? null : tabRendererJson.optJSONObject("content");
                    JSONObject sectionListRendererJson = content == null ? null : content.optJSONObject("sectionListRenderer");
                    JSONArray sectionListRendererContentJson = sectionListRendererJson == null ? null : sectionListRendererJson.optJSONArray("contents");
                    if (sectionListRendererContentJson != null) {
                        // Items from every item section in this tab's section list are flattened
                        // into one array; for example, sections holding 3 and 2 items give a
                        // 5-item array.
                        JSONArray reduce = new JSONArray();
                        for (int k = 0; k < sectionListRendererContentJson.length(); k++) {
                            JSONObject contentItem = sectionListRendererContentJson.optJSONObject(k);
                            JSONObject itemSectionRendererJson = contentItem == null ? null : contentItem.optJSONObject("itemSectionRenderer");
                            JSONArray itemSectionContent = itemSectionRendererJson == null ? null : itemSectionRendererJson.optJSONArray("contents");
                            if (!(itemSectionContent == null || itemSectionContent.length() <= 0)) {
                                for (int kk = 0; kk < itemSectionContent.length(); kk++) {
                                    JSONObject contentJson = itemSectionContent.optJSONObject(kk);
                                    if (contentJson != null) {
                                        reduce.put(contentJson);
                                    }
                                }
                            }
                        }
                        // An empty flattened list does not end the search; the remaining tabs and
                        // responses are still tried.
                        if (reduce.length() > 0) {
                            return new Pair<>(reduce, YoutubeParser.findNextPageToken(sectionListRendererJson.optJSONArray("continuations")));
                        }
                    }
                }
            }
        }
        // This second pass is reached only when no response produced items in the first-page
        // layout, as happens for continuation pages.
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonObject = jsonArray.optJSONObject(i);
            JSONObject jsonResponse = jsonObject == null ? null : jsonObject.optJSONObject("response");
            JSONObject continuationContents = jsonResponse == null ? null : jsonResponse.optJSONObject("continuationContents");
            JSONObject itemSectionContinuation = continuationContents == null ? null : continuationContents.optJSONObject("itemSectionContinuation");
            // An itemSectionContinuation takes precedence, and the sectionListContinuation is read
            // only when it is absent; an empty item list here moves on to the next response.
            if (itemSectionContinuation != null) {
                JSONArray continuationItems = itemSectionContinuation.optJSONArray("contents");
                if (continuationItems != null && continuationItems.length() > 0) {
                    return new Pair<>(continuationItems, YoutubeParser.findNextPageToken(itemSectionContinuation.optJSONArray("continuations")));
                }
            } else {
                JSONObject sectionListContinuation = continuationContents == null ? null : continuationContents.optJSONObject("sectionListContinuation");
                JSONArray sectionContents = sectionListContinuation == null ? null : sectionListContinuation.optJSONArray("contents");
                if (sectionContents != null) {
                    JSONArray reduce2 = new JSONArray();
                    for (int k = 0; k < sectionContents.length(); k++) {
                        JSONObject sectionItem = sectionContents.optJSONObject(k);
                        JSONObject itemSectionRenderer = sectionItem == null ? null : sectionItem.optJSONObject("itemSectionRenderer");
                        JSONArray itemContents = itemSectionRenderer == null ? null : itemSectionRenderer.optJSONArray("contents");
                        if (itemContents != null && itemSectionRenderer.length() > 0) {
                            for (int ka = 0; ka < itemContents.length(); ka++) {
                                JSONObject edgeJson = itemContents.optJSONObject(ka);
                                if (edgeJson != null) {
                                    reduce2.put(edgeJson);
                                }
                            }
                        }
                    }
                    if (reduce2.length() > 0) {
                        return new Pair<>(reduce2, YoutubeParser.findNextPageToken(sectionListContinuation.optJSONArray("continuations")));
                    }
                }
            }
        }
        return null;
    }

    /**
     * Builds page-level options from the feed-action buttons: each button with non-blank text and
     * a confirm dialog whose confirm button has a service endpoint yields one option labelled with
     * that text.
     */
    private List<ServiceOption> parseHistoryOptions(JSONArray responses) {
        JSONArray feedActions = findFeedActions(responses);
        ArrayList<ServiceOption> arrayList = new ArrayList<>();
        if (feedActions != null) {
            try {
                for (int i = 0; i < feedActions.length(); i++) {
                    JSONObject renderJson = feedActions.optJSONObject(i);
                    JSONObject button = renderJson == null ? null : renderJson.optJSONObject("buttonRenderer");
                    if (button != null) {
                        String key = YoutubeParser.getRunsText(button.optJSONObject("text"));
                        JSONObject navJson = button.optJSONObject("navigationEndpoint");
                        JSONObject dialog = navJson == null ? null : navJson.optJSONObject("confirmDialogEndpoint");
                        JSONObject optContentJson = dialog == null ? null : dialog.optJSONObject("content");
                        JSONObject confirmRendererJson = optContentJson == null ? null : optContentJson.optJSONObject("confirmDialogRenderer");
                        JSONObject confirmJson = confirmRendererJson == null ? null : confirmRendererJson.optJSONObject("confirmButton");
                        JSONObject buttonRendererJson = confirmJson == null ? null : confirmJson.optJSONObject("buttonRenderer");
                        JSONObject serviceEndpointJson = buttonRendererJson == null ? null : buttonRendererJson.optJSONObject("serviceEndpoint");
                        if (serviceEndpointJson != null) {
                            if (!StringUtils.isInvalid(key)) {
                                JSONObject feedbackEndpointJson = serviceEndpointJson.optJSONObject("feedbackEndpoint");
                                // A missing feedback endpoint gives an empty token string rather
                                // than null.
                                String feedbackToken = feedbackEndpointJson == null ? "" : feedbackEndpointJson.optString("feedbackToken");
                                // Buttons whose endpoint has actions, or no endpoint at all,
                                // become remove requests; the rest become pause/resume requests,
                                // and both carry the feedback token serialized as JSON parameters.
                                if (hasActions(feedbackEndpointJson)) {
                                    JSONObject requestParameters = new JSONObject();
                                    new FeedbackToken(feedbackToken).toJson(requestParameters);
                                    arrayList.add(YoutubeParser.createActionRequestWithArgs("remove_from_watch_history", requestParameters, key, key));
                                } else {
                                    JSONObject requestParameters2 = new JSONObject();
                                    new FeedbackToken(feedbackToken).toJson(requestParameters2);
                                    arrayList.add(YoutubeParser.createPlaylistEditRequest("pause_resume_watch_history", requestParameters2, key, key));
                                }
                            }
                        }
                    }
                }
            } catch (Exception exception) {
                LogUtils.logError(exception, "parseWatchHistoryOptions error");
            }
        }
        // An empty option list is returned as null.
        if (YoutubeParser.isNullOrEmpty(arrayList)) {
            return null;
        }
        return arrayList;
    }

    private ContinuationResult buildHistoryResult(JSONArray jsonArray) {
        Pair<JSONArray, String> parseHistoryPage = parseHistoryPage(jsonArray);
        JSONArray videasJsonArr = parseHistoryPage == null ? null : parseHistoryPage.first;
        // With no item array the page cannot be built, so error code 2 is returned.
        if (videasJsonArr == null) {
            return new ContinuationResult(new ErrorCode(2));
        }
        String nextToken = parseHistoryPage == null ? null : parseHistoryPage.second;
        List<MediaWrapper> videos = new ArrayList<>();
        String customMessage = null;
        for (int i = 0; i < videasJsonArr.length(); i++) {
            JSONObject itemJson = videasJsonArr.optJSONObject(i);
            JSONObject videoRendererJson = itemJson.optJSONObject("videoRenderer");
            // Items that are not videos, such as a message item, pass a null renderer here; only
            // non-null parsed videos are kept.
            MediaWrapper parsedVideo = VideoParser.parseVideo(executor.getCookieProvider(), session.hasUser(), videoRendererJson);
            if (parsedVideo != null) {
                if (videoRendererJson != null) {
                    JSONObject menuJson = videoRendererJson.optJSONObject("menu");
                    if (menuJson != null) {
                        // A remove-from-history option built from the video's menu is appended to
                        // its options, creating the list first when the video has none.
                        ServiceOption buildRemoveFromHistoryRequest = YoutubeParser.createRemoveFromHistoryRequest(executor.getCookieProvider(), menuJson, session.hasUser());
                        if (buildRemoveFromHistoryRequest != null) {
                            if (parsedVideo.getOptions() == null) {
                                parsedVideo.setOptions(new ArrayList<>());
                            }
                            parsedVideo.getOptions().add(buildRemoveFromHistoryRequest);
                        }
                    }
                }
                videos.add(parsedVideo);
            }
            // A message item sets the page's custom message; when there are several, the last one
            // wins.
            JSONObject messageRendererJson = itemJson.optJSONObject("messageRenderer");
            if (messageRendererJson != null) {
                customMessage = YoutubeParser.getRunsText(messageRendererJson.optJSONObject("text"));
            }
        }
        ContinuationPage page = new ContinuationPage();
        // The next-page token is kept only when at least one video was parsed, so a page holding
        // only messages ends paging.
        if (!YoutubeParser.isNullOrEmpty(videos)) {
            page.setContinuationData(nextToken);
        }
        page.setItems(videos);
        // Options are read from the whole response array, not just the extracted item list.
        page.setOptions(parseHistoryOptions(jsonArray));
        page.setCustomMessage(customMessage);
        return new ContinuationResult(page);
    }

    @Override
    protected ContinuationResult computeResult() {
        // Checked before any request, so being offline yields code 1 without attempting a fetch.
        if (!NetworkUtils.isNetworkConnected(this.context)) {
            return new ContinuationResult(new ErrorCode(1));
        }
        // Non-blank continuation data fills both continuation query parameters with the same
        // value; otherwise the first history page is requested, and restricted mode is passed
        // through in both cases.
        Pair responseArray = YoutubeParser.fetchJsonArrayWithOptions(
                !StringUtils.isInvalid(argument.getContinuationData()) ?
                        String.format("https://www.youtube.com/browse_ajax?ctoken=%s&continuation=%s",
                                argument.getContinuationData(), argument.getContinuationData()) :
                        "https://www.youtube.com/feed/history?pbj=1",
                executor,
                argument.getRestrictedMode()
        );
        // Sets a shared static field in StreamParser to the history feed address after every
        // fetch, whether or not it succeeded.
        StreamParser.cachedPlayerUrl = "https://www.youtube.com/feed/history";
        JSONArray jsonArray = responseArray == null ? null : (JSONArray) responseArray.first;
        if (jsonArray != null) {
            return buildHistoryResult(jsonArray);
        }
        // A failed fetch is reported as code 1 if the network dropped during the request,
        // otherwise as code 2.
        return new ContinuationResult(new ErrorCode(NetworkUtils.isNetworkConnected(context) ? 2 : 1));
    }
}
