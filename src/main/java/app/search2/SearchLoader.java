/*
 * Runs one search request against the YouTube results endpoint and turns the returned JSON array
 * into an ApiResponse holding a SearchPage or an ErrorInfo. computeResult is the entry point: it
 * checks connectivity and PlayStoreOpener state, then calls fetchWithRetry, which decides whether
 * fetchSearchResults builds the URL and fetches. buildResult combines several independent scans of
 * the same JSON array: result items, continuation token, filter groups, promo banner and artist
 * watch card. State is shared through the inherited request object, which is read for keyword,
 * token and filters and can be rewritten with a new filter before a second fetch, and through the
 * static StreamParser.cachedPlayerUrl, which every fetch overwrites.
 */
package app.search2;

import android.content.Context;
import android.net.Uri;
import android.util.Pair;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import app.extractor2.StreamParser;

import app.search.ApiResponse;
import app.search.ArtistInfo;
import app.search.ErrorInfo;
import app.search.SearchPage;
import app.search.SearchRequest;

import app.filter.model.AppliedFilter;
import app.filter.model.FilterSection;
import app.filter.model.FilterSet;

import app.network.NetworkTask;

import youtube.parser.BylineParser;
import youtube.parser.PlaylistParser;
import youtube.parser.VideoParser;
import youtube.parser.YoutubeParser;

import app.media3.Channel;
import app.media3.Media;
import app.media3.MediaBundle;
import app.media3.MediaContainer;
import app.media3.MediaList;
import app.media3.MediaWrapper;
import app.media3.UploaderMenu;

import app.playstore.PlayStoreOpener;
import app.util2.AppUtils.JsonUtils;
import app.util2.AppUtils.StringUtils;
import ui.warnings.ContextStub;

import org.json.JSONArray;
import org.json.JSONObject;
import app.util2.AppUtils;

/**
 * Loads one page of search results for the keyword, continuation token and filter held by
 * the request, and turns the JSON into an ApiResponse carrying either a SearchPage or an
 * ErrorInfo.
 */
public class SearchLoader extends NetworkTask<SearchRequest, ApiResponse> {

    /**
     * The request passed here becomes the inherited argument that every fetch and parse step below
     * reads, and that computeResult may rewrite.
     */
    public SearchLoader(Context context, SearchRequest session) {
        super(context, session);
    }

    /*
     * /results?search_query=%s&pbj=1&ctoken=%s&continuation=%s&sp=%s
     */

    private ApiResponse fetchSearchResults() {
        // If URL encoding yields null, the raw keyword is placed in the query string unencoded.
        String encoded = StringUtils.urlEncode(argument.getKeyword());
        // pbj=1 is always present, so a first-page URL has exactly these two parameters before
        // continuation and filter parts are added.
        String url = String.format("https://www.youtube.com/results?search_query=%s&pbj=1", encoded != null ? encoded : argument.getKeyword());

        // The same continuation token is sent twice, once as ctoken and once as continuation.
        if(!StringUtils.isInvalid(argument.getContinuationData()))
            url += String.format("&ctoken=%s&continuation=%s", argument.getContinuationData(), argument.getContinuationData());

        // An explicit filter wins. The literal "ignore_me" counts the same as no filter, so it
        // falls through to the previous URL.
        if(!StringUtils.isInvalid(argument.getFilterData()) && !"ignore_me".equals(argument.getFilterData())) {
            url += String.format("&sp=%s", argument.getFilterData());
        } else {
            // Without an explicit filter, the sp value of the previous page's URL is reused. For
            // example, a first page fetched with filter X stores a URL ending in &sp=X, and a
            // continuation request with no filter data whose previous URL is that one sends &sp=X
            // again.
            String appliedFilter = YoutubeParser.extractSpParam(argument.getPreviousUrl());
            if(!StringUtils.isInvalid(appliedFilter) && !"ignore_me".equals(appliedFilter))
                url += String.format("&sp=%s", appliedFilter);
        }

        // Overwrites a static shared with StreamParser on every call, using a plain results URL
        // for the keyword that has no pbj, token or filter.
        StreamParser.cachedPlayerUrl = Uri.parse("https://www.youtube.com/results")
                .buildUpon()
                .appendQueryParameter("search_query", argument.getKeyword())
                .build().toString();

        // Only the JSONArray half of the returned pair is used. The restricted-mode flag from the
        // request is passed through to the fetch.
        Pair<JSONArray, ?> fetchResult =
                YoutubeParser.fetchJsonArrayWithOptions(url, executor, argument.getRestrictedMode());
        JSONArray result = fetchResult.first;

        // A failed fetch or parse gives error code 2 before any JSON inspection.
        if(result == null) return new ApiResponse(new ErrorInfo(2));

        ApiResponse response = buildResult(result);
        // On a failed build the URL is not recorded. Only a successful page keeps the URL that
        // later requests use as their previous URL for filter carry-over.
        if(!response.getStatus()) return response;
        response.getSuccess().setPreviousUrl(url);
        return response;
    }

    /**
     * No loop is involved. The request decides whether exactly one fetch is made, or whether an
     * error is returned without any network call.
     */
    private ApiResponse fetchWithRetry() {
        String token = argument.getContinuationData();
        String sp = argument.getFilterData();
        // First-page case, with neither token nor filter. Any failure is reported as error code 1
        // rather than the code 2 produced inside fetchSearchResults.
        if(StringUtils.isInvalid(token) && StringUtils.isInvalid(sp)) {
            final ApiResponse result = fetchSearchResults();
            return result.getStatus() ? result : new ApiResponse(new ErrorInfo(1));
        }

        // With a token or a filter present, only modes 1 and 2 fetch, and they return the fetch
        // result unchanged. Any other mode gets error code 2 without a request.
        int state = argument.getMode();
        if (state == 1 || state == 2)
            return fetchSearchResults();
        return new ApiResponse(new ErrorInfo(2));
    }

    // ----------------------------
    // Parse Watch Card (artist info)
    // ----------------------------

    private ArtistInfo parseWatchCard(JSONArray json) {
        // Searches every response element for the right-column watch card and returns the first
        // card that hasContent(false) accepts, or null if none does.
        if (json == null) return null;

        for (int i = 0; i < json.length(); i++) {
            JSONObject item = json.optJSONObject(i);
            if (item == null) continue;

            JSONObject renderer = JsonUtils.optNestedObject(item,
                    "response", "contents",
                    "twoColumnSearchResultsRenderer",
                    "secondaryContents",
                    "secondarySearchContainerRenderer");

            // A missing secondary column in one element just moves on to the next element of the
            // array.
            JSONArray contents = renderer == null ? null : renderer.optJSONArray("contents");
            if (contents == null) continue;

            for (int j = 0; j < contents.length(); j++) {
                JSONObject obj = contents.optJSONObject(j);
                JSONObject card = obj == null ? null : obj.optJSONObject("universalWatchCardRenderer");
                if (card == null) continue;

                ArtistInfo info = new ArtistInfo();

                // Header, hero video and sections each fill the same ArtistInfo independently, so
                // a card can end up with any subset of artist, mix, top tracks and albums.
                parseWatchCardHeader(info, card.optJSONObject("header"));
                parseHeroVideo(info, card.optJSONObject("callToAction"));

                JSONArray sections = card.optJSONArray("sections");
                parseSections(info, sections);

                // Cards that produce nothing accepted by hasContent(false) are dropped and the
                // scan continues with the next card.
                if (info.hasContent(false))
                    return info;
            }
        }
        return null;
    }

    /** Parses the 3-thumbnail hero image + mix navigation from a callToAction block. */
    private void parseHeroVideo(ArtistInfo info, JSONObject callToAction) {
        // A missing callToAction or hero renderer leaves info untouched.
        JSONObject heroRaw = callToAction == null ? null : callToAction.optJSONObject("watchCardHeroVideoRenderer");
        if (heroRaw == null) return;
        try {
            JSONObject heroImageParent = heroRaw.optJSONObject("heroImage");
            JSONObject heroImage = heroImageParent == null ? null : heroImageParent.optJSONObject("collageHeroImageRenderer");

            // The three thumbnails stay null when there is no collage image, and they are still
            // stored as a three-element list if the mix is valid.
            String leftThumb = null, topRight = null, bottomRight = null;
            if (heroImage != null) {
                leftThumb = YoutubeParser.getDefaultThumbnailUrl(heroImage.optJSONObject("leftThumbnail"));
                topRight = YoutubeParser.getDefaultThumbnailUrl(heroImage.optJSONObject("topRightThumbnail"));
                bottomRight = YoutubeParser.getDefaultThumbnailUrl(heroImage.optJSONObject("bottomRightThumbnail"));
            }

            String mixUrl = YoutubeParser.getWebUrlFromCommand(heroRaw.optJSONObject("navigationEndpoint"));
            String mixId = YoutubeParser.extractPlaylistId(mixUrl);

            // Banner images and mix are set together, and only when both the navigation URL and
            // the playlist id taken from it are non-empty.
            if (!StringUtils.isInvalid(mixUrl) && !StringUtils.isInvalid(mixId)) {
                info.setMixBannerImagesLinks(Arrays.asList(leftThumb, topRight, bottomRight));
                info.setMix(new MediaList(mixId, mixUrl));
            }
        } catch (Exception e) {
            // Any exception during hero parsing is printed and swallowed, so the card can still be
            // returned with its other parts.
            e.printStackTrace();
        }
    }

    /** Parses the artist channel info (name, thumbnail, channelId) from the watch card header. */
    private void parseWatchCardHeader(ArtistInfo info, JSONObject header) {
        // Only a watchCardRichHeaderRenderer header is read. Anything else leaves the artist
        // unset.
        JSONObject rich = header == null ? null : header.optJSONObject("watchCardRichHeaderRenderer");
        if (rich == null) return;
        try {
            String title = YoutubeParser.getRunsText(rich.optJSONObject("title"));
            String thumb = YoutubeParser.getDefaultThumbnailUrl(rich.optJSONObject("avatar"));
            String channelUrl = YoutubeParser.getWebUrlFromCommand(rich.optJSONObject("titleNavigationEndpoint"));
            // The channel URL is split into a pair whose two parts become the Channel constructor
            // arguments. Both must be non-empty for the artist to be set.
            Pair<String, String> idPair = YoutubeParser.parseChannelUrl(channelUrl);
            String subtitle = YoutubeParser.getRunsText(rich.optJSONObject("subtitle"));

            // Title and avatar thumbnail are both required. The subtitle is not checked and may be
            // stored as a null genre.
            if (!StringUtils.isInvalid(title) && !StringUtils.isInvalid(thumb)
                    && idPair != null && !StringUtils.isInvalid(idPair.first) && !StringUtils.isInvalid(idPair.second)) {
                Channel artist = new Channel(idPair.first, idPair.second);
                artist.setTitle(title);
                artist.setThumbnails(thumb);
                info.setArtist(artist);
                info.setArtistGenre(subtitle);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Two response shapes are tried in order. A first-page response with primaryContents is used
     * first, and only if no element has one are continuation responses scanned.
     */
    private JSONArray extractItems(JSONArray json) {
        // The first element holding a section list decides the result, even if that list yields no
        // items. Later elements are not examined.
        for (int i = 0; i < json.length(); i++) {
            JSONObject data = json.optJSONObject(i);
            JSONArray contents = JsonUtils.getAs(
                    data, "response,contents,twoColumnSearchResultsRenderer,primaryContents,sectionListRenderer,contents", JSONArray.class);
            if (contents == null) continue;

            JSONArray result = new JSONArray();

            for (int j = 0; j < contents.length(); j++) {
                JSONArray section = JsonUtils.getAs(
                        contents.optJSONObject(j), "itemSectionRenderer,contents", JSONArray.class);
                if (section == null || section.length() <= 0) continue;
                for (int k = 0; k < section.length(); k++) {
                    JSONObject targetObject = section.optJSONObject(k);
                    // Carousel ads are left out of the items. Null entries pass the check and are
                    // appended as they are.
                    if (targetObject == null || !targetObject.has("carouselAdRenderer")) result.put(targetObject);
                }
            }
            return result;
        }

        // Continuation shape: returns the first itemSectionRenderer contents with more than one
        // entry. No ad filtering is done on this path.
        for (int i = 0; i < json.length(); i++) {
            JSONObject data = json.optJSONObject(i);
            JSONObject response = data == null ? null : data.optJSONObject("response");
            if (response == null) continue;
            JSONArray array = response.optJSONArray("onResponseReceivedCommands");
            if (array == null) continue;
            for (int j = 0; j < array.length(); j++) {
                JSONArray array2 = JsonUtils.getAs(
                        array.optJSONObject(j), "appendContinuationItemsAction,continuationItems", JSONArray.class);
                if (array2 == null || array2.length() == 0) continue;
                for (int k = 0; k < array2.length(); k++) {
                    JSONArray array3 = JsonUtils.getAs(
                            array2.optJSONObject(k), "itemSectionRenderer,contents", JSONArray.class);
                    if (array3 != null && array3.length() > 1) return array3;
                }
            }
        }

        // Null here makes buildResult return error code 2.
        return null;
    }


    // ----------------------------
    // Result Builder
    // ----------------------------

    private ApiResponse buildResult(JSONArray json) {
        // Items and continuation token come from separate scans of the raw array, so a token can
        // be found even when the items are empty.
        JSONArray videoItems = extractItems(json);
        String contToken = findContinuationToken(json);

        // No raw items at all is treated as a failed search, with error code 2.
        if (videoItems == null || videoItems.length() <= 0) return new ApiResponse(new ErrorInfo(2));

        List<MediaContainer> videoContainer = parseVideoList(videoItems);
        FilterSet filters = parseFilters(json);

        // An empty parsed list is still accepted when the response shows the promo banner, giving
        // a page with an empty result list and no continuation token.
        if (YoutubeParser.isNullOrEmpty(videoContainer) && !hasPromoBanner(json))
            return new ApiResponse(new ErrorInfo(2));

        SearchPage page = new SearchPage("https://www.youtube.com", 1);

        // Results are reordered so type-2 containers come first before the page stores them.
        page.setNormalResults(prioritizeChannels(videoContainer));
        if (!YoutubeParser.isNullOrEmpty(videoContainer))
            page.setContinuationData(contToken);
        if (filters != null)
            page.setFiltersData(filters);
        // The artist card is parsed last and may be null.
        page.setArtistInfo(parseWatchCard(json));
        return new ApiResponse(page);
    }


    // ----------------------------
    // Filter Parsing
    // ----------------------------

    private Pair<FilterSection, List<AppliedFilter>> parseFilterGroup(JSONObject json) {
        // Both the option array and a non-empty group title are required, otherwise the group is
        // skipped by returning null.
        JSONArray array = JsonUtils.getAs(json, "searchFilterGroupRenderer,filters", JSONArray.class);
        String title = YoutubeParser.getRunsText(JsonUtils.getAs(json, "searchFilterGroupRenderer,title", JSONObject.class));

        if (array == null || StringUtils.isInvalid(title)) return null;

        List<AppliedFilter> mainFilters = new ArrayList<>();
        List<AppliedFilter> appliedFilters = new ArrayList<>();

        for (int i = 0; i < array.length(); i++) {
            JSONObject data = array.optJSONObject(i);
            JSONObject filter = data == null ? null : data.optJSONObject("searchFilterRenderer");
            if (filter == null) continue;

            String filterTitle = YoutubeParser.getRunsText(filter.optJSONObject("label"));
            if (StringUtils.isInvalid(filterTitle)) continue;
            // The filter parameter is taken from the sp value of the option's URL. If that is
            // empty, the searchEndpoint params field is used instead.
            String tmpUrl = YoutubeParser.normalizeUrl(JsonUtils.getAs(
                    filter, "navigationEndpoint,commandMetadata,webCommandMetadata,url", String.class));
            String url = YoutubeParser.extractSpParam(tmpUrl);
            if (StringUtils.isInvalid(url)) url = JsonUtils.getAs(
                    filter, "navigationEndpoint,searchEndpoint,params", String.class);

            // Status is matched case-insensitively by substring. Containing "selected" marks the
            // option applied, and containing "disabled" marks it not enabled. A missing status
            // gives an enabled, unselected option.
            boolean isApplied = filter.optString("status", "").toLowerCase().contains("selected");
            boolean isEnabled = !filter.optString("status", "").toLowerCase().contains("disabled");

            AppliedFilter appliedFilter = new AppliedFilter();
            appliedFilter.setEnabled(isEnabled);
            appliedFilter.setName(filterTitle);
            appliedFilter.setApplicationInfo(url);
            appliedFilter.setSelected(isApplied);

            // Only options that are selected and have a parameter are removable and are also
            // collected into the applied list. Every option with a label still goes into the
            // section.
            if (isApplied && !StringUtils.isInvalid(url)) {
                appliedFilter.setRemovable(true);
                appliedFilters.add(appliedFilter);
            } else {
                appliedFilter.setRemovable(false);
            }

            mainFilters.add(appliedFilter);
        }

        // A group whose options all lack labels returns null instead of an empty section.
        if (mainFilters.size() > 0) {
            FilterSection section = new FilterSection();
            section.setTitle(title);
            section.setFilterOptions(mainFilters);
            return new Pair<>(section, appliedFilters);
        }

        return null;
    }

    /**
     * First tries the last entry of the first-page section list for a continuationItemRenderer
     * token, then the last entry of each continuation-items array in continuation responses.
     * Returns null if neither has one.
     */
    private String findContinuationToken(JSONArray json) {

        for (int i = 0; i < json.length(); i++) {
            JSONObject data = json.optJSONObject(i);
            JSONArray array = JsonUtils.getAs(data,
                    "response,contents,twoColumnSearchResultsRenderer,primaryContents,sectionListRenderer,contents",
                    JSONArray.class);

            if (array == null || array.length() <= 0) continue;
            for (int j = 0; j < array.length(); j++) {
                // Only the final element of the section list is inspected, since the continuation
                // item sits after the result sections.
                String contToken = JsonUtils.getAs(array.optJSONObject(array.length() - 1),
                        "continuationItemRenderer,continuationEndpoint,continuationCommand,token", String.class);
                if(!StringUtils.isInvalid(contToken)) return contToken;
            }

        }

        for (int i = 0; i < json.length(); i++) {
            JSONArray array = JsonUtils.getAs(
                    json.optJSONObject(i), "response,onResponseReceivedCommands", JSONArray.class);
            if (array == null) continue;
            for (int j = 0; j < array.length(); j++) {
                JSONArray array2 = JsonUtils.getAs(
                        array.optJSONObject(j), "appendContinuationItemsAction,continuationItems", JSONArray.class);
                if (array2 == null || array2.length() <= 0) continue;
                // In continuation responses the token is likewise read only from the last
                // continuation item.
                String contToken = JsonUtils.getAs(array2.optJSONObject(array2.length() - 1),
                        "continuationItemRenderer,continuationEndpoint,continuationCommand,token", String.class);
                if(!StringUtils.isInvalid(contToken)) return contToken;
            }
        }

        return null;
    }

    /**
     * Looks through every item of every first-page item section for a backgroundPromoRenderer that
     * hasIconType accepts with the icon names empty and search. Continuation responses never
     * match.
     */
    private boolean hasPromoBanner(JSONArray json) {
        for (int i = 0; i < json.length(); i++) {
            JSONArray array = JsonUtils.getAs(json.optJSONObject(i),
                    "response,contents,twoColumnSearchResultsRenderer,primaryContents,sectionListRenderer,contents",
                    JSONArray.class);

            if (array == null) continue;

            for (int j = 0; j < array.length(); j++) {
                JSONArray contents = JsonUtils.getAs(
                        array.optJSONObject(j),
                        "itemSectionRenderer,contents", JSONArray.class);
                if(contents == null || contents.length() <= 0) continue;
                for (int k = 0; k < contents.length(); k++) {
                    JSONObject data = contents.optJSONObject(k);
                    if (data != null && YoutubeParser.hasIconType(data.optJSONObject("backgroundPromoRenderer"), true, "empty", "search")) {
                        return true;
                    }
                }
            }

        }
        return false;
    }

    /**
     * The filter dialog groups come from the search header's filter button popup. The first
     * response element that has a non-empty group list and yields at least one section decides the
     * result.
     */
    private FilterSet parseFilters(JSONArray json) {

        if (json == null) return null;

        for (int i = 0; i < json.length(); i++) {
            JSONObject header = JsonUtils.getAs(json.optJSONObject(i),
                    "response,header,searchHeaderRenderer,searchFilterButton,buttonRenderer",
                    JSONObject.class);
            JSONArray array = JsonUtils.getAs(header,
                    "command,openPopupAction,popup,searchFilterOptionsDialogRenderer,groups",
                    JSONArray.class);
            if (array == null || array.length() <= 0) continue;
            // header is not null here, because a null header makes the group lookup above return
            // null and skip this element.
            String title = YoutubeParser.getRunsText(header.optJSONObject("text"));
            List<FilterSection> filtersData = new ArrayList<>();
            List<AppliedFilter> appliedFilters = new ArrayList<>();

            for (int j = 0; j < array.length(); j++) {
                Pair<FilterSection, List<AppliedFilter>> filter = parseFilterGroup(array.optJSONObject(j));
                if (filter == null) continue;
                FilterSection section = filter.first;
                List<AppliedFilter> subData = filter.second;
                if (section != null) filtersData.add(section);
                // Applied options from all groups are merged into one list, in group order.
                if (!YoutubeParser.isNullOrEmpty(subData)) appliedFilters.addAll(subData);
            }

            if (!YoutubeParser.isNullOrEmpty(filtersData)) {
                FilterSet filterSet = new FilterSet();
                filterSet.setFilters(filtersData);
                filterSet.setAppliedFilters(appliedFilters);
                // A missing button label falls back to the literal title "Filters".
                filterSet.setTitle(title == null ? "Filters" : title);
                return filterSet;
            }
        }

        return null;
    }

    /**
     * Fills the top tracks from vertical watch-card lists and the albums from horizontal card
     * lists. A later list of the same kind replaces the earlier one's content.
     */
    private void parseSections(ArtistInfo info, JSONArray json) {
        if (json == null) return;
        for (int i = 0; i < json.length(); i++) {
            JSONObject section = json.optJSONObject(i);
            JSONObject renderer = section == null ? null : section.optJSONObject("watchCardSectionSequenceRenderer");
            JSONArray lists = renderer == null ? null : renderer.optJSONArray("lists");

            // A section without a lists array ends the whole method, so sections after it are not
            // read.
            if (lists == null) return;
            for (int j = 0; j < lists.length(); j++) {
                JSONObject list = lists.optJSONObject(j);
                if(list == null) continue;
                JSONObject topTracks = list.optJSONObject("verticalWatchCardListRenderer");
                if(topTracks != null) {
                    JSONArray trackList = topTracks.optJSONArray("items");
                    if (trackList != null) {
                        List<MediaWrapper> content = new ArrayList<>();
                        for (int k = 0; k < trackList.length(); k++) {
                            JSONObject data = trackList.optJSONObject(k);
                            JSONObject track = data == null ? null : data.optJSONObject("watchCardCompactVideoRenderer");
                            if (track == null) continue;

                            String trackName = YoutubeParser.getRunsText(track.optJSONObject("title"));
                            // The duration is parsed from the runs text of lengthText. A missing
                            // length is passed to the parser as whatever getRunsText returns.
                            long duration = YoutubeParser.parseDurationSeconds(
                                    YoutubeParser.getRunsText(track.optJSONObject("lengthText")));
                            String trackUrl = YoutubeParser.getWebUrlFromCommand(track.optJSONObject("navigationEndpoint"));

                            if(!StringUtils.isInvalid(trackUrl)) {
                                String videoId = YoutubeParser.extractVideoId(trackUrl);
                                // A track needs a URL, a video id from that URL and a title.
                                // Tracks missing any of these are skipped without stopping the
                                // list.
                                if(!StringUtils.isInvalid(videoId) && !StringUtils.isInvalid(trackName)) {
                                    Media videoInfo = new Media(videoId, YoutubeParser.buildWatchUrl(videoId));
                                    videoInfo.setTitle(trackName);
                                    videoInfo.setThumbnailUrls(YoutubeParser.getThumbnailUrl(track));
                                    // When the renderer gives no medium-resolution thumbnail,
                                    // thumbnails are derived from the video id.
                                    if(StringUtils.isInvalid(videoInfo.getThumbnailMediumResUrl())) {
                                        videoInfo.setThumbnailUrlsFromId(videoId);
                                    }
                                    videoInfo.setDuration(duration);
                                    content.add(new MediaWrapper(videoInfo));
                                }
                            }
                        }
                        // An empty track list does not overwrite top tracks set by an earlier
                        // list.
                        if(!YoutubeParser.isNullOrEmpty(content)) {
                            info.setTopTracks(content);
                        }
                    }
                }

                JSONObject albums = list.optJSONObject("horizontalCardListRenderer");
                if(albums != null) {
                    JSONArray albumList = albums.optJSONArray("cards");
                    if (albumList != null) {
                        List<MediaList> content = new ArrayList<>();
                        for (int k = 0; k < albumList.length(); k++) {
                            JSONObject data = albumList.optJSONObject(k);
                            JSONObject album = data == null ? null : data.optJSONObject("searchRefinementCardRenderer");
                            if (album == null) continue;

                            String albumName = YoutubeParser.getRunsText(album.optJSONObject("query"));
                            String albumArt = YoutubeParser.getThumbnailUrl(album);
                            String albumUrl = YoutubeParser.getWebUrlFromCommand(album.optJSONObject("searchEndpoint"));

                            // Albums are identified by the playlist id found in the refinement
                            // card's search endpoint URL. Name, art and id are all required.
                            String albumId = YoutubeParser.extractPlaylistId(albumUrl);
                            if(!StringUtils.isInvalid(albumId) && !StringUtils.isInvalid(albumArt) && !StringUtils.isInvalid(albumName)) {
                                MediaList mediaList = new MediaList(albumId, albumUrl);
                                mediaList.setTitle(albumName);
                                mediaList.setAllThumbnails(albumArt);
                                content.add(mediaList);
                            }
                        }
                        if(!YoutubeParser.isNullOrEmpty(content)) {
                            info.setAlbums(content);
                        }
                    }
                }
            }
        }
    }

    // ----------------------------
    // Item Parsing
    // ----------------------------

    private List<MediaContainer> parseVideoList(JSONArray videoItems) {
        // Null or empty input gives null, which buildResult treats the same as an empty list.
        if (videoItems == null || videoItems.length() <= 0) return null;

        List<MediaContainer> container = new ArrayList<>();

        for (int i = 0; i < videoItems.length(); i++) {
            JSONObject data = videoItems.optJSONObject(i);

            MediaContainer tmp = null;
            // The three renderer checks run in sequence on the same item, so if one item had
            // several, a playlist or radio result would replace a channel, and a channel would
            // replace a video.
            JSONObject video = data.optJSONObject("videoRenderer");
            if (video != null) {
                // Video and channel parsing both receive the executor's cookie provider and
                // whether the session has a user.
                MediaWrapper video1 = VideoParser.parseVideo(executor.getCookieProvider(), session.hasUser(), video);
                if(video1 != null) tmp = new MediaContainer(video1);
            }

            video = data.optJSONObject("channelRenderer");
            if (video != null) {
                UploaderMenu channel = BylineParser.parseChannel(video, executor.getCookieProvider(), session.hasUser());
                if(channel != null) tmp = new MediaContainer(channel);
            }

            // playlistRenderer and radioRenderer are both parsed as a playlist, wrapped in a
            // MediaBundle with a null second part.
            video = JsonUtils.optFirstObject(data, "playlistRenderer", "radioRenderer");
            if (video != null) {
                MediaList playlist = PlaylistParser.parsePlaylist(video);
                if(playlist != null) tmp = new MediaContainer(new MediaBundle(playlist, null));
            }

            // Items that no parser recognised, or that a parser rejected, are silently dropped.
            if(tmp != null) container.add(tmp);
        }

        return container;
    }

    /** Moves channel results (type 2) to the front, keeping the order within each group. */
    private List<MediaContainer> prioritizeChannels(List<MediaContainer> controllerData) {
        if (controllerData == null || controllerData.size() == 0) {
            return controllerData;
        }

        List<MediaContainer> headers = new ArrayList<>();
        List<MediaContainer> normalData = new ArrayList<>();

        for (int i = 0; i < controllerData.size(); i++) {
            if (controllerData.get(i).getType() != 2) {
                normalData.add(controllerData.get(i));
            } else {
                headers.add(controllerData.get(i));
            }

        }

        // With no type-2 entries the original list instance is returned unchanged, not a copy.
        if (headers.size() <= 0) {
            return controllerData;
        }

        normalData.addAll(0, headers);

        return normalData;
    }

    /**
     * Checks connectivity first and returns early with error code 1 when offline. The
     * PlayStoreOpener check returns error code 2 before any fetch.
     */
    @Override
    protected ApiResponse computeResult() {

        if(!AppUtils.NetworkUtils.isNetworkConnected(context))
            return new ApiResponse(new ErrorInfo(1));

        if (PlayStoreOpener.getInstance().isInstalled(context) && !PlayStoreOpener.getInstance().isStoreUnavailable(context))
            return new ApiResponse(new ErrorInfo(2));

        ApiResponse response = fetchWithRetry();

        // This branch repeats the same PlayStoreOpener condition after the fetch. It clears the
        // artist card, may apply one filter option and refetch, and then keeps only live videos.
        if(response.getStatus() && PlayStoreOpener.getInstance().isInstalled(context) && !PlayStoreOpener.getInstance().isStoreUnavailable(context)) {
            response.getSuccess().setArtistInfo(null);

            AppliedFilter appliedFilter = null;
            try {
                // Takes the first option of the fourth filter section. Any missing filters,
                // section or option throws and is swallowed, leaving appliedFilter null so no
                // second fetch happens.
                appliedFilter = response.getSuccess().getFiltersData().getFilters().get(3).getFilterOptions().get(0);
            } catch (Exception ignored) {}

            // Only an enabled option that is not already selected triggers the refetch. Its
            // parameter overwrites the request's filter data, so the second fetch sends it as sp.
            if(appliedFilter != null && !appliedFilter.isSelected() && appliedFilter.isEnabled()) {
                argument.setFilterData(appliedFilter.getApplicationInfo());
                response = fetchWithRetry();
            }

            if(response.getStatus()) {
                response.getSuccess().setArtistInfo(null);
                // Both artist info and filters are cleared on the refetched page as well.
                response.getSuccess().setFiltersData(null);

                // Keep only live video results
                Iterator<MediaContainer> data = response.getSuccess().getNormalResults().iterator();
                while (data.hasNext()) {
                    MediaContainer next = data.next();
                    // Removal goes through the iterator so the list can be changed while it is
                    // being walked. Anything that is not type 0, or whose media is not live, is
                    // removed.
                    if(next.getType() != 0 || !next.getMediaWrapper().getMedia().isLive())
                        data.remove();
                }
            }

        }

        // Runs only for a request without a continuation token. Exceptions from it are printed and
        // do not change the response.
        try {if(StringUtils.isInvalid(argument.getContinuationData()))
            new ContextStub().apply(context);} catch (Exception e) {e.printStackTrace();}

        // A failure is reported as error code 1 if the device has gone offline meanwhile, whatever
        // error the fetch produced.
        if(!response.getStatus() && !AppUtils.NetworkUtils.isNetworkConnected(context))
            return new ApiResponse(new ErrorInfo(1));

        return response;
    }
}
