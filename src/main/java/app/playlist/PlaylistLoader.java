/*
 * Loads YouTube playlist pages as background network work and turns them into a MediaItemsData of
 * parsed videos plus a continuation token. computeResult picks one of two paths from the request's
 * media list id: mix ids go through fetchWatchPlaylist, which reads the playlist panel of a watch
 * page, and other ids go through loadPlaylist, which reads the playlist browse page via
 * findPlaylistItems and, on the first batch, fillPlaylistInfo. On a first batch, each path falls
 * back to the other when it fails. Both paths write the fetched page URL into the static
 * StreamParser.cachedPlayerUrl and attach like and indifferent action data through bindLikeState.
 */
package app.playlist;

import android.content.Context;
import android.util.Pair;

import java.util.ArrayList;
import java.util.List;


import app.extractor2.StreamParser;

import app.response3.ErrorCode;
import app.response3.MediaItemsData;
import app.response3.PlaylistRequest;
import app.response3.ResultResponse;

import app.playlist2.PlaylistStatus;

import app.service.option.ServiceOption;

import app.network.NetworkTask;

import youtube.parser.VideoParser;
import youtube.parser.YoutubeParser;

import named.regex.NamedPattern;

import app.media3.MediaList;
import app.media3.MediaWrapper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import app.util2.AppUtils;

/**
 * Runs as a NetworkTask whose computeResult override produces the result, using the inherited
 * context, argument (the PlaylistRequest), executor and session fields.
 */
public class PlaylistLoader extends NetworkTask<PlaylistRequest, ResultResponse> {
    public PlaylistLoader(Context context, PlaylistRequest session) {
        super(context, session);
    }

    /**
     * Ids not starting with "RD" are regular, and among "RD" ids only those starting with "RDCLAK"
     * and longer than 13 characters count as regular. For example "PLx" gives true and "RDxyz"
     * gives false.
     */
    private boolean isRegularPlaylist(String playlistId) {
        if (!playlistId.startsWith("RD")) {
            return true;
        }

        if (playlistId.length() <= 13 || !playlistId.startsWith("RDCLAK")) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Rewrites a watch_videos URL in the request's media list into the URL it redirects to, so
     * later code can extract a playlist id from it. Any other URL passes with true and no network
     * use. A match needs a connection and a valid resolved URL; otherwise, or on any exception, it
     * returns false and loadPlaylist stops with error code 2.
     */
    private boolean syncLocalPlaylist() {
        // Only watch_videos URLs are resolved to their playlist page.
        if (!NamedPattern.compile("youtube\\.com/watch_videos\\?(?<videoidsquery>[^\\s]+)")
                .matcher(argument.getMediaList().getWebPageUrl()).find()) {
            return true;
        }

        try {
            String webPageUrl = argument.getMediaList().getWebPageUrl();
            if (AppUtils.NetworkUtils.isNetworkConnected(context)) {
                String latePlaylistPageUrl = YoutubeParser.resolveRedirect(executor, webPageUrl);
                if (!AppUtils.StringUtils.isInvalid(latePlaylistPageUrl)) {
                    argument.getMediaList().setWebPageUrl(latePlaylistPageUrl);
                    return true;
                }
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Loads the playlist panel of the watch page of the given video.
     */
    private ResultResponse fetchWatchPlaylist(String currentVideoId) {
        // The playlist id always comes from the media list URL, while the video id is the
        // caller's, which on continuation is the last video id handed out by the previous call.
        String playlistId = YoutubeParser.extractPlaylistId(argument.getMediaList().getWebPageUrl());
        String sessionUrl = String.format("https://www.youtube.com/watch?v=%s&list=%s", currentVideoId, playlistId);
        String watchPlaylistUrl = sessionUrl + "&pbj=1";
        Pair<JSONArray, String> result = YoutubeParser.fetchJsonArrayWithOptions(watchPlaylistUrl,
                executor, argument.getRestrictedMode());
        // Shared static state: the watch URL without pbj=1 is left for StreamParser, and it also
        // serves as the previous URL below.
        StreamParser.cachedPlayerUrl = sessionUrl;

        JSONArray jArray = result.first;
        String previousUrl = argument.getPreviousUrl();
        // The previous URL is set only once, so later continuation calls keep the first watch URL.
        if (AppUtils.StringUtils.isInvalid(previousUrl)) {
            argument.setPreviousUrl(sessionUrl);
        }

        // Walks response.contents.twoColumnWatchNextResults.playlist.playlist.contents of each
        // array element; the first element whose panel yields at least one parsed video produces
        // the result, and any missing level just skips that element.
        if (jArray != null) {
            for (int i = 0; i < jArray.length(); i++) {
                JSONObject jObject = jArray.optJSONObject(i);
                JSONObject jResponse = jObject == null ? null : jObject.optJSONObject("response");
                JSONObject jContent = jResponse == null ? null : jResponse.optJSONObject("contents");
                JSONObject jTwoColumnWatchNextResults = jContent == null ? null : jContent.optJSONObject
                        ("twoColumnWatchNextResults");
                JSONObject jPlaylist = jTwoColumnWatchNextResults == null ? null : jTwoColumnWatchNextResults
                        .optJSONObject("playlist");
                JSONObject jPlaylistChild = jPlaylist == null ? null : jPlaylist.optJSONObject("playlist");
                JSONArray items = jPlaylistChild == null ? null : jPlaylistChild.optJSONArray("contents");
                if (items != null) {
                    // We will create video items.
                    List<MediaWrapper> videos = new ArrayList<>();
                    MediaWrapper video;
                    for (int k = 0; k < items.length(); k++) {
                        jObject = items.optJSONObject(k);
                        JSONObject videoRender = jObject == null ? null : jObject.optJSONObject
                                ("playlistPanelVideoRenderer");
                        // Items for which parseVideo returns null are dropped.
                        video = VideoParser.parseVideo(executor.getCookieProvider(),
                                session.hasUser(), videoRender);
                        if (video != null) {
                            videos.add(video);
                        }
                    }

                    if (!YoutubeParser.isNullOrEmpty(videos)) {
                        // Position of the requested video in the panel, or -1 when the panel does
                        // not contain it.
                        int invalidIndex = -1;
                        for (int i1 = 0; i1 < videos.size(); i1++) {
                            if (videos.get(i1).getMedia().getWebId().equals
                                    (currentVideoId)) {
                                invalidIndex = i1;
                                break;
                            }
                        }

                        MediaList mediaList = argument.getMediaList();
                        String playlistTitle = jPlaylistChild.optString("title");
                        JSONObject jOwnerName = jPlaylistChild.optJSONObject("ownerName");
                        String creatorName = YoutubeParser.getRunsText(jOwnerName);
                        // With no media list on the request, a new one is keyed by the playlist id
                        // and the previous URL.
                        if (mediaList == null) {
                            mediaList = new MediaList(playlistId,
                                    argument.getPreviousUrl());
                        }

                        if (!AppUtils.StringUtils.isInvalid(playlistTitle)) {
                            mediaList.setTitle(playlistTitle);
                        }

                        if (!AppUtils.StringUtils.isInvalid(creatorName)) {
                            mediaList.setCreatorName(creatorName);
                        }

                        JSONObject jSaveButton = jPlaylistChild.optJSONObject("saveButton");
                        JSONObject jToggleButton = jSaveButton == null ? null : jSaveButton.optJSONObject
                                ("toggleButtonRenderer");
                        bindLikeState(mediaList, jToggleButton);

                        // The continuation token is the id of the panel's last video; the
                        // continuation call passes it back as the current video, so the next panel
                        // is read starting from that video.
                        String nextPageToken = videos.get(videos.size() - 1).getMedia().getWebId();
                        List<MediaWrapper> hopeVideos = videos;
                        if (invalidIndex == videos.size() - 1) {
                            // The requested video is the panel's last one, so it is kept and no
                            // continuation is handed onward.
                            hopeVideos = videos.subList(invalidIndex, videos.size());
                            nextPageToken = null;
                        } else if (invalidIndex >= 0) {
                            hopeVideos = videos.subList(invalidIndex, videos.size() - 1);
                        }

                        MediaItemsData data = new MediaItemsData(mediaList);
                        data.setPreviousUrl(argument.getPreviousUrl());
                        data.setItems(hopeVideos);
                        data.setContinuationData(nextPageToken);
                        data.setMediaList(mediaList);

                        return new ResultResponse(data);
                    }
                }
            }
        }

        // Reached when fetching gave no array or no element held a panel with a parsable video.
        return new ResultResponse(new ErrorCode(2));
    }

    /**
     * Get playlist items and the continuation token, either from
     * {response: {contents: {twoColumnBrowseResultsRenderer: {tabs:[]}}}}
     * or from {response: {continuationContents: {playlistVideoListContinuation: {}}}}.
     */
    private Pair<JSONArray, String> findPlaylistItems(JSONArray jArray) {
        // It may find the answer from response of PlayList Ajax request.
        JSONArray playlistItems;
        // First pass, a browse page:
        // response.contents.twoColumnBrowseResultsRenderer.tabs[].tabRenderer.content.sectionListRenderer.contents[].itemSectionRenderer.contents[].playlistVideoListRenderer;
        // the first renderer with non-empty contents wins, and its continuations give the token.
        for (int i = 0; i < jArray.length(); i++) {
            // The per-element try keeps one malformed element from stopping the scan of the
            // others.
            try {
                JSONObject jObject = jArray.optJSONObject(i);
                JSONObject jResponse = jObject == null ? null : jObject.optJSONObject
                        ("response");

                if (jResponse == null) {
                    continue;
                }

                JSONArray tabs = null;
                // The unguarded chain throws when contents or the renderer is missing; the empty
                // catch turns that into a skipped element.
                try {
                    tabs = jResponse.optJSONObject("contents").optJSONObject
                            ("twoColumnBrowseResultsRenderer").optJSONArray("tabs");
                } catch (Exception ignore) {
                }

                if (tabs == null) {
                    continue;
                }

                for (int j = 0; j < tabs.length(); j++) {
                    JSONObject jTab = tabs.optJSONObject(j);
                    JSONObject jTabRender = jTab == null ? null : jTab.optJSONObject("tabRenderer");
                    JSONObject jContent = jTabRender == null ? null : jTabRender
                            .optJSONObject("content");
                    JSONObject jSection = jContent == null ? null : jContent.optJSONObject("sectionListRenderer");

                    JSONArray allContents = jSection == null ? null : jSection.optJSONArray
                            ("contents");
                    if (allContents == null) {
                        continue;
                    }

                    for (int k = 0; k < allContents.length(); k++) {
                        JSONObject jItemSectionRenderer = allContents.optJSONObject(k);
                        jItemSectionRenderer = jItemSectionRenderer == null ? null : jItemSectionRenderer
                                .optJSONObject("itemSectionRenderer");
                        playlistItems = jItemSectionRenderer == null ? null : jItemSectionRenderer
                                .optJSONArray("contents");

                        if (playlistItems == null) {
                            continue;
                        }

                        for (int m = 0; m < playlistItems.length(); m++) {
                            JSONObject jObjectPlaylist = playlistItems.optJSONObject(m);
                            jObjectPlaylist = jObjectPlaylist == null ? null : jObjectPlaylist
                                    .optJSONObject("playlistVideoListRenderer");
                            JSONArray playlistVideoItems = jObjectPlaylist == null ?
                                    null : jObjectPlaylist.optJSONArray("contents");
                            JSONArray continuations = jObjectPlaylist == null ? null : jObjectPlaylist
                                    .optJSONArray("continuations");

                            if (playlistVideoItems != null && playlistVideoItems.length() > 0) {
                                String nextPageToken = YoutubeParser.findNextPageToken
                                        (continuations);

                                return new Pair<>(playlistVideoItems, nextPageToken);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // It may find the answer from response of PlayList continuation Ajax request.
        for (int i = 0; i < jArray.length(); i++) {
            // Second pass, reached only if the browse layout gave nothing: a continuation response
            // holding response.continuationContents.playlistVideoListContinuation with non-empty
            // contents.
            JSONObject jObject = jArray.optJSONObject(i);
            JSONObject jResponse = jObject == null ? null : jObject.optJSONObject
                    ("response");
            JSONObject jContinuationContents = jResponse == null ? null : jResponse.optJSONObject
                    ("continuationContents");
            JSONObject jPlaylistVideoListContinuation = jContinuationContents == null ? null : jContinuationContents
                    .optJSONObject("playlistVideoListContinuation");
            playlistItems = jPlaylistVideoListContinuation != null ? jPlaylistVideoListContinuation.optJSONArray
                    ("contents") : null;

            if (playlistItems != null && playlistItems.length() > 0) {
                String nextPageToken = YoutubeParser.findNextPageToken(jPlaylistVideoListContinuation
                        .optJSONArray("continuations"));

                return new Pair<>(playlistItems, nextPageToken);
            }
        }

        // Null when neither layout had items; loadPlaylist treats that as error code 2.
        return null;
    }

    /**
     * @param isFirstBatch whether the first page is loaded; only then the playlist URL is
     *                     resolved and the sidebar info is parsed into a new media list.
     */
    private ResultResponse loadPlaylist(boolean isFirstBatch) {
        // Only the first batch resolves watch_videos URLs; a failed resolve ends the load before
        // any fetch.
        if (isFirstBatch && !syncLocalPlaylist()) {
            return new ResultResponse(new ErrorCode(2));
        }

        String historyUrl;
        // Read after syncLocalPlaylist, so a rewritten URL supplies the id.
        String playlistId = YoutubeParser.extractPlaylistId(argument.getMediaList().getWebPageUrl());
        String nextPageToken = argument.getContinuationData();
        // The request's continuation token, not isFirstBatch, picks the endpoint: no token means
        // the playlist page with pbj=1, otherwise browse_ajax with the token as ctoken.
        boolean hasNext = !AppUtils.StringUtils.isInvalid(nextPageToken);
        String playlistUrl;
        if (!hasNext) // first batch
            playlistUrl = String.format("https://www.youtube.com/playlist?list=%s&pbj=1",
                    playlistId);
        else // all following batches
            playlistUrl = String.format("https://www.youtube.com/browse_ajax?ctoken=%s", nextPageToken);

        // The plain playlist URL goes into StreamParser's shared static field and is also used as
        // the previous URL of the result.
        historyUrl = String.format("https://www.youtube.com/playlist?list=%s", playlistId);
        Pair<JSONArray, String> result = YoutubeParser.fetchJsonArrayWithOptions(playlistUrl,
                executor, argument.getRestrictedMode());
        StreamParser.cachedPlayerUrl = historyUrl;
        JSONArray jArray = result.first;
        nextPageToken = result.second;

        if (jArray != null) {
            // Both page layouts are searched; the token found here in the JSON is the one handed
            // on as continuation data.
            Pair<JSONArray, String> data = findPlaylistItems(jArray);
            if (data != null && data.first != null && data.first.length() > 0) {
                JSONArray playlistItems = data.first;
                String nextPageData = data.second;

                // We will create video items.
                List<MediaWrapper> videos = new ArrayList<>();
                JSONObject jObject;
                MediaWrapper video;
                for (int k = 0; k < playlistItems.length(); k++) {
                    jObject = playlistItems.optJSONObject(k);
                    JSONObject videoRender = jObject == null ? null : jObject.optJSONObject
                            ("playlistVideoRenderer");
                    video = VideoParser.parseVideo(executor.getCookieProvider(),
                            session.hasUser(), videoRender);
                    if (video != null) {
                        videos.add(video);
                    }
                }

                if (!YoutubeParser.isNullOrEmpty(videos)) {
                    MediaList mediaList;
                    // The first batch builds a fresh list with the plain playlist URL and fills
                    // title, thumbnail, counts and like state from the sidebar; later batches
                    // reuse the request's list so that metadata is kept.
                    if (isFirstBatch) {
                        String webPageUrl = String.format("https://www.youtube.com/playlist?list=%s",
                                playlistId);
                        mediaList = new MediaList(playlistId, webPageUrl);
                        fillPlaylistInfo(jArray, mediaList);
                    } else {
                        mediaList = argument.getMediaList();
                    }
                    // Covers a continuation request that carries no media list.
                    if (mediaList == null) {
                        String webPageUrl = String.format("https://www.youtube.com/playlist?list=%s",
                                playlistId);
                        mediaList = new MediaList(playlistId, webPageUrl);
                    }

                    MediaItemsData data1 = new MediaItemsData(mediaList);
                    data1.setPreviousUrl(String.format("https://www.youtube.com/playlist?list=%s",
                            playlistId));
                    data1.setItems(videos);
                    data1.setContinuationData(nextPageData);
                    data1.setMediaList(mediaList);

                    return new ResultResponse(data1);
                }
            }
        }
        // A failed fetch, no items, or no parsable video all give error code 2.
        return new ResultResponse(new ErrorCode(2));
    }

    /**
     * Parse the sidebar playlist content in the first Ajax call of a playlist.
     *
     * @param jArray YouTube playlist Ajax-call JSON server response
     */
    private void fillPlaylistInfo(JSONArray jArray, MediaList mediaList) {
        if (jArray == null) return;
        JSONObject jObject;

        try {
            // Scans response.sidebar.playlistSidebarRenderer.items of every element and applies
            // each playlistSidebarPrimaryInfoRenderer found; only non-empty values overwrite the
            // list's fields.
            for (int k = 0; k < jArray.length(); k++) {
                jObject = jArray.optJSONObject(k);
                JSONObject jResponse = jObject == null ? null : jObject.optJSONObject
                        ("response");
                JSONObject jSideBar = jResponse == null ? null : jResponse.optJSONObject("sidebar");
                JSONObject jInnerSideBar = jSideBar == null ? null : jSideBar
                        .optJSONObject("playlistSidebarRenderer");
                JSONArray items = jInnerSideBar == null ? null : jInnerSideBar.optJSONArray("items");
                if (items == null) {
                    continue;
                }

                for (int m = 0; m < items.length(); m++) {
                    JSONObject jObject1 = items.optJSONObject(m);
                    JSONObject jObject2 = jObject1 == null ? null : jObject1.optJSONObject
                            ("playlistSidebarPrimaryInfoRenderer");

                    if (jObject2 != null) {
                        String title = YoutubeParser.getRunsText(jObject2.optJSONObject("title"));

                        JSONObject jObject3 = jObject2.optJSONObject("thumbnailRenderer");
                        jObject3 = jObject3 == null ? null : jObject3.optJSONObject
                                ("playlistVideoThumbnailRenderer");
                        String thumbnail = YoutubeParser.selectThumbnailUrl(jObject3, true);

                        // The first stat holds the video count, the second one the view count.
                        JSONArray stats = jObject2.optJSONArray("stats");
                        Pair<Long, String> mediaData = null;
                        Pair<Long, String> viewData = null;
                        // Counts are read only when both stats exist; with fewer, the media and
                        // view counts stay untouched.
                        if (stats != null && stats.length() >= 2) {
                            mediaData = YoutubeParser.parseCountAndText(null,
                                    YoutubeParser.getRunsText(stats.optJSONObject(0)));
                            viewData = YoutubeParser.parseCountAndText(null,
                                    YoutubeParser.getRunsText(stats.optJSONObject(1)));
                        }

                        if (!AppUtils.StringUtils.isInvalid(title)) {
                            mediaList.setTitle(title);
                        }
                        if (!AppUtils.StringUtils.isInvalid(thumbnail)) {
                            mediaList.setAllThumbnails(thumbnail);
                        }
                        if (mediaData != null) {
                            mediaList.setMediaCount(mediaData.first);
                        }
                        if (viewData != null) {
                            // The parsed number and its display text come from the same stat.
                            mediaList.setViewCount(viewData.first);
                            mediaList.setViewCountString(viewData.second);
                        }

                        // "menu" : { "menuRenderer" : { "topLevelButtons" : [...] }}
                        JSONObject jMenuRender = jObject2.optJSONObject("menu").optJSONObject
                                ("menuRenderer");
                        JSONArray topLevelButtons = jMenuRender == null ? null : jMenuRender.optJSONArray
                                ("topLevelButtons");
                        // Without buttons the method returns at once, skipping any later sidebar
                        // items and array elements.
                        if (topLevelButtons == null) {
                            return;
                        }

                        // Only the first toggle button found is bound.
                        for (int n = 0; n < topLevelButtons.length(); n++) {
                            jObject1 = topLevelButtons.optJSONObject(n);
                            JSONObject jToggleButton = jObject1.optJSONObject("toggleButtonRenderer");
                            if (jToggleButton != null) {
                                bindLikeState(mediaList, jToggleButton);
                                break;
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores on the list two serialized action requests built from its web id, "like_playlist"
     * with status 0 and "indifferent_playlist" with status 1, plus the button's isToggled flag,
     * which is false when absent. A null button leaves the list unchanged.
     */
    private void bindLikeState(MediaList mediaList, JSONObject jToggleButton) {
        if (jToggleButton == null) return;

        JSONObject jData = new JSONObject();
        try {
            // A JSON error is swallowed, and the request is then built on whatever jData holds.
            new PlaylistStatus(mediaList.getWebId(), 0).toJson(jData);
        } catch (JSONException ignored) {
        }
        ServiceOption likeOption = YoutubeParser.createActionRequest("like_playlist", jData);

        JSONObject jIndifferentData = new JSONObject();
        try {
            new PlaylistStatus(mediaList.getWebId(), 1).toJson(jIndifferentData);
        } catch (JSONException ignored) {
        }
        ServiceOption indifferentOption = YoutubeParser.createActionRequest("indifferent_playlist", jIndifferentData);

        boolean toggled = jToggleButton.optBoolean("isToggled");
        mediaList.setLikeActionData(likeOption.toJsonString());
        mediaList.setIndifferentActionData(indifferentOption.toJsonString());
        mediaList.setToggled(toggled);
    }

    @Override
    protected ResultResponse computeResult() {
        // Offline requests fail early with error code 1, before any fetch.
        if (!AppUtils.NetworkUtils.isNetworkConnected(context)) {
            return new ResultResponse(new ErrorCode(1));
        }

        MediaList mediaList = argument.getMediaList();
        // The list's web id, not its page URL, is what isRegularPlaylist classifies.
        String webPageUrl = mediaList.getWebId();
        boolean isRegularPlaylist = isRegularPlaylist(webPageUrl);
        // Default failure, kept when a mix has no video id in its URL, so that no fetch runs.
        ResultResponse errorMsg = new ResultResponse(new ErrorCode(2));
        String nextPageToken = argument.getContinuationData();

        // No token means a first batch.
        if (AppUtils.StringUtils.isInvalid(nextPageToken)) {
            String playlistUrl = mediaList.getWebPageUrl();
            String currentVideoId = YoutubeParser.extractVideoId(playlistUrl);
            if (!isRegularPlaylist) { // mix playlist
                if (currentVideoId != null) {
                    errorMsg = fetchWatchPlaylist(currentVideoId);
                }
                // The fallback runs when the response carries no success and its error is not ok;
                // a successful fallback is flagged as not a mix.
                if (!errorMsg.getStatus() && !errorMsg.getError().isOk()) {
                    // Fallback to load fixed playlist.
                    errorMsg = loadPlaylist(true);
                    if (errorMsg.getStatus()) {
                        MediaList playlist = errorMsg.getSuccess().getMediaList();
                        playlist.setYoutubeMix(false);
                    }
                }
            } else { // normal playlist
                errorMsg = loadPlaylist(true);
                // A regular playlist that fails on its browse page is retried as a watch panel
                // when the URL holds a video id, and it is flagged as a mix on success.
                if (!errorMsg.getStatus() && !errorMsg.getError().isOk()) {
                    // Fallback to load mix playlist.
                    if (currentVideoId != null) {
                        errorMsg = fetchWatchPlaylist(currentVideoId);
                    }
                    if (errorMsg.getStatus()) {
                        MediaList playlist = errorMsg.getSuccess().getMediaList();
                        playlist.setYoutubeMix(true);
                    }
                }
            }
        } else {
            if (!isRegularPlaylist) { // Loads continuation videos of YouTube mix.
                // For mixes the token is the video id returned by fetchWatchPlaylist, so it is
                // passed as the current video.
                errorMsg = fetchWatchPlaylist(argument.getContinuationData());
            } else {
                errorMsg = loadPlaylist(false);
            }
        }

        // A failure after the connection dropped during the request is reported as error code 1
        // instead of the parser's error.
        if (!errorMsg.getStatus() && !AppUtils.NetworkUtils.isNetworkConnected(context)) {
            return new ResultResponse(new ErrorCode(1));
        }
        return errorMsg;
    }
}
