/*
 * Loads a channel page or one of its tabs and turns the returned browse JSON into a ChannelResult
 * made of a header, tabs and feed cards. computeResult picks the path from the task's URL. A JSON
 * payload built earlier by buildAnotherTabEndpoint or buildSameTabContinuation triggers a browse
 * or continuation request, which parseBrowseTabs parses into a single tab. A plain channel URL
 * triggers a page download whose embedded initial data goes through buildChannelResult into a
 * header with every tab. Each reply is wrapped as an array of objects keyed "response", so the
 * find helpers scan one shape, and tabs not loaded yet carry a payload that computeResult accepts
 * as its URL.
 */
package app.task;

import android.content.Context;
import android.net.Uri;
import android.util.Pair;

import com.dalmera.extractorlibstatic.net.HttpRequest;
import com.dalmera.extractorplugin.internal.api.yt_api.utils.RequestFactory;

import app.channel.ChannelHeader;
import app.channel.ChannelInfo;
import app.channel.ChannelResult;
import app.channel.UrlEndpoint;
import app.extractor.HttpUtils;
import app.feed.ErrorInfo;
import app.feed.FeedCard;
import app.feed.Tab;
import app.feed.TextLink;
import app.media3.Channel;
import app.media3.KeyValue;
import app.media3.MediaContainer;
import app.media3.MediaWrapper;
import app.media3.SectionList;
import app.network.NetworkTask;
import app.network.RequestResult;
import app.util2.AppUtils.JsonUtils;
import app.util2.AppUtils.NetworkUtils;
import app.util2.AppUtils.StringUtils;

import named.regex.NamedMatchResult;
import named.regex.NamedPattern;

import youtube.parser.BylineParser;
import youtube.parser.ShelfParser;
import youtube.parser.VideoParser;
import youtube.parser.YoutubeParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Relies on inherited NetworkTask state: argument holds the UrlEndpoint whose URL is either a
 * channel URL or a JSON payload, executor sends requests and supplies the cookie provider, and
 * session.hasUser() is passed to every parser call.
 */
public class ChannelTabLoader extends NetworkTask<UrlEndpoint, ChannelResult> {
    public ChannelTabLoader(Context context, UrlEndpoint item) {
        super(context, item);
    }

    /**
     * Wraps each container in a FeedCard; a null or empty input gives null rather than an empty
     * list, so callers check with isNullOrEmpty before adding.
     */
    private List<FeedCard> wrapItems(List<MediaContainer> items) {
        if (!YoutubeParser.isNullOrEmpty(items)) {
            List<FeedCard> mapped = new ArrayList<>();
            for (MediaContainer item : items) mapped.add(new FeedCard(item));
            return !YoutubeParser.isNullOrEmpty(mapped) ? mapped : null;
        }
        return null;
    }

    /**
     * Builds the payload stored as continuation data of a tab that is not selected. For a tab URL
     * ending in "/channel/UC1/videos" the pattern yields id "UC1" and pageName "videos", giving
     * type "another_tab_endpoint" plus the browseId and params of the tab's browseEndpoint. Page
     * names outside the six listed, URLs the pattern does not match, and any exception all return
     * null, and buildTabs then drops that tab.
     */
    private String buildAnotherTabEndpoint(String tabUrl, JSONObject endpoint) {
        try {
            String normalized = YoutubeParser.normalizeUrlWithHost(tabUrl, true);
            if (StringUtils.isInvalid(tabUrl)) return null;
            // The "@" alternative covers handle URLs too, so "/@name/playlists" gives pageName
            // "playlists".
            NamedMatchResult matcher = NamedPattern
                    .compile("/(?:(?:channel|c|user|show)/|@)(?<id>[^/?]+)(?:/(?<pageName>[^/?]+))?")
                    .matcher(normalized);
            if (matcher.find()) {
                String pageName = matcher.group2("pageName");
                if (StringUtils.equalsAny(pageName, "videos", "playlists", "channels", "about", "featured", "feed")) {
                    JSONObject json = new JSONObject();
                    json.put("type", "another_tab_endpoint");
                    json.put("channelUrl", normalized);
                    json.put("channelId", JsonUtils.getAs(endpoint, "browseEndpoint,browseId", String.class));
                    json.put("params", JsonUtils.getAs(endpoint, "browseEndpoint,params", String.class));
                    json.put("pageName", pageName.toLowerCase());
                    return json.toString();
                }
            }
        } catch (Exception ignored) {
        }
        return null;
    }

    /**
     * Payload for the next page of the same tab; computeResult recognizes its type and sends the
     * token in a continuation request. An invalid token returns null, so the tab gets no
     * continuation data.
     */
    private String buildSameTabContinuation(String token, String channelUrl) {
        try {
            if (!StringUtils.isInvalid(token)) {
                JSONObject json = new JSONObject();
                json.put("type", "same_tab_continuation");
                json.put("continuation", token);
                json.put("channelUrl", channelUrl);
                return json.toString();
            }
        } catch (Exception ignored) { }
        return null;
    }

    /**
     * Turns an about-metadata renderer into ChannelInfo; a null input returns null, which
     * parseTabItems relies on to fall through to the next renderer type.
     */
    private ChannelInfo parseChannelAbout(JSONObject response) {
        if (response == null) return null;

        String about = YoutubeParser.getRunsText(response.optJSONObject("description"));
        String subCount = YoutubeParser.getRunsText(response.optJSONObject("subscriberCountText"));
        String subStr = null;
        // Splits on spaces into number and label: "1.2M subscribers" gives subCount "1.2M" and
        // subStr "subscribers"; with three or more words only the second word is kept as the
        // label.
        if (!StringUtils.isInvalid(subCount) && subCount.contains(" ")) {
            subStr = subCount.split(" ")[1];
            subCount = subCount.split(" ")[0];
        }

        String viewCount = YoutubeParser.getRunsText(response.optJSONObject("viewCountText"));
        String viewStr = null;
        // Same split as for subscribers, so "5,000 views" gives viewCount "5,000" and viewStr
        // "views".
        if (!StringUtils.isInvalid(viewCount) && viewCount.contains(" ")) {
            viewStr = viewCount.split(" ")[1];
            viewCount = viewCount.split(" ")[0];
        }

        String joinedDate = YoutubeParser.getRunsText(response.optJSONObject("joinedDateText"));
        String dateStr = null;
        // Here the first word is the label and everything after it, thanks to the limit of 2, is
        // the value: "Joined A B" gives dateStr "Joined" and joinedDate "A B".
        if (!StringUtils.isInvalid(joinedDate) && joinedDate.contains(" ")) {
            dateStr = joinedDate.split(" ", 2)[0];
            joinedDate = joinedDate.split(" ", 2)[1];
        }

        String title = YoutubeParser.getRunsText(response.optJSONObject("title"));
        // The title may arrive either as runs or as a plain string.
        if (StringUtils.isInvalid(title)) title = response.optString("title");

        String thumb = YoutubeParser.getDefaultThumbnailUrl(response.optJSONObject("avatar"));

        List<TextLink> links = new ArrayList<>();
        JSONArray primaryLinksRaw = response.optJSONArray("primaryLinks");
        if (primaryLinksRaw != null) {
            for (int i = 0; i < primaryLinksRaw.length(); i++) {
                JSONObject linkObj = primaryLinksRaw.optJSONObject(i);
                String linkTitle = linkObj == null ? null : YoutubeParser.getRunsText(linkObj.optJSONObject("title"));
                // Protocol-relative link targets ("//host/path") are resolved with the http
                // scheme.
                String linkUrl = linkObj == null ? null : HttpUtils.resolveProtocolRelative(YoutubeParser.getWebUrlFromCommand(linkObj.optJSONObject("navigationEndpoint")), "http");
                // The current URL is read again for every link. When it is a JSON payload, its
                // "channelUrl" value stands in for the raw string, and only falls back to the
                // raw string if that key is absent.
                String currentRaw = argument.getUrl();
                JSONObject loaderJson = JsonUtils.parseObject(currentRaw);
                String recoveredUrl = loaderJson != null ? loaderJson.optString("channelUrl", currentRaw) : currentRaw;
                Pair<String, String> current = YoutubeParser.parseChannelUrl(recoveredUrl);
                Pair<String, String> candidate = YoutubeParser.parseChannelUrl(linkUrl);
                // A link is kept only when it has both a title and a URL and does not point at the
                // channel being shown; if either URL fails to parse as a channel URL the ids
                // cannot be compared and the link is kept.
                if (
                        (current == null || candidate == null || current.first == null || !current.first.equals(candidate.first))
                                && (!StringUtils.isInvalid(linkTitle) && !StringUtils.isInvalid(linkUrl))
                ) links.add(new TextLink(linkTitle, linkUrl));
            }
        }

        ChannelInfo channelInfo = new ChannelInfo();
        channelInfo.setAbout(about);
        // Each KeyValue is set only when both parts survived the split, so a text with no space
        // leaves that field unset.
        if (!StringUtils.isInvalid(dateStr) && !StringUtils.isInvalid(joinedDate))
            channelInfo.setJoinedData(new KeyValue(dateStr, joinedDate));
        if (!StringUtils.isInvalid(subStr) && !StringUtils.isInvalid(subCount))
            channelInfo.setSubscribersCount(new KeyValue(subStr, subCount));
        if (!StringUtils.isInvalid(viewStr) && !StringUtils.isInvalid(viewCount))
            channelInfo.setViewCount(new KeyValue(viewStr, viewCount));
        channelInfo.setExternalLinks(links);
        return channelInfo;
    }

    /**
     * Builds the channel header and returns null when no usable renderer, id, URL or avatar is
     * found; buildChannelResult turns that null into an error. Regular channels use
     * c4TabbedHeaderRenderer directly, otherwise the first topicChannelDetailsRenderer inside the
     * contents of a gaming or carousel header is used and topicChannel stays true.
     */
    private ChannelHeader parseChannelHeader(JSONObject header) {
        JSONObject renderer = header == null ? null : header.optJSONObject("c4TabbedHeaderRenderer");
        boolean topicChannel = renderer == null;
        if (topicChannel) {
            // gaming or carousel header: some renderers sont sous "contents" -> extraire "topicChannelDetailsRenderer"
            renderer = header == null ? null : header.optJSONObject("gamingDestinationHeaderRenderer");
            if (renderer == null) renderer = header == null ? null : header.optJSONObject("carouselHeaderRenderer");
            if (renderer == null) return null;
            JSONArray items = renderer.optJSONArray("contents");
            // Cleared so that a container without topic details reaches the null return below
            // instead of being used as the renderer itself.
            renderer = null;
            if (items != null) {
                for (int i = 0; i < items.length(); i++) {
                    JSONObject it = items.optJSONObject(i);
                    if (it == null) continue;
                    JSONObject t = it.optJSONObject("topicChannelDetailsRenderer");
                    if (t != null) { renderer = t; break; }
                }
            }
            if (renderer == null) return null; // rien exploitable
        }

        // Extraire channelId / channelUrl (channelId du header ou page courante, sinon navigationEndpoint)
        String channelId;
        String channelUrl;
        // Topic renderers are not read for a channelId, so id and URL come from the page URL being
        // loaded; for a regular header a present channelId gives the URL through buildChannelUrl.
        if (topicChannel) {
            Pair<String, String> current = YoutubeParser.parseChannelUrl(argument.getUrl());
            channelId = current == null ? null : current.first;
            channelUrl = current == null ? null : current.second;
        } else {
            channelId = renderer.optString("channelId");
            channelUrl = StringUtils.isInvalid(channelId) ? null : YoutubeParser.buildChannelUrl(channelId);
        }
        // Either path may leave the id empty; the renderer's navigationEndpoint is then parsed as
        // a channel URL as a last resort.
        if (StringUtils.isInvalid(channelId)) {
            Pair<String, String> fromNav = YoutubeParser.parseChannelUrl(YoutubeParser.getWebUrlFromCommand(renderer.optJSONObject("navigationEndpoint")));
            if (fromNav != null) {
                channelId = fromNav.first;
                channelUrl = fromNav.second;
            }
        }
        if (StringUtils.isInvalid(channelId) || StringUtils.isInvalid(channelUrl)) return null;

        String title;
        // Topic titles are read as runs; regular headers try the plain string first and runs
        // second.
        if (topicChannel) {
            title = YoutubeParser.getRunsText(renderer.optJSONObject("title"));
        } else {
            title = renderer.optString("title");
            if (StringUtils.isInvalid(title)) {
                title = YoutubeParser.getRunsText(renderer.optJSONObject("title"));
            }
        }

        String thumb = YoutubeParser.getDefaultThumbnailUrl(renderer.optJSONObject("avatar"));
        // The avatar is required; a header without one is discarded.
        if (StringUtils.isInvalid(thumb)) return null;

        // mobileBanner is preferred over banner, and the chosen URL fills both the normal and the
        // HD banner fields.
        String banner = YoutubeParser.getDefaultThumbnailUrl(renderer.optJSONObject("mobileBanner"));
        if (StringUtils.isInvalid(banner)) {
            banner = YoutubeParser.getDefaultThumbnailUrl(renderer.optJSONObject("banner"));
        }

        boolean verifiedBadge = BylineParser.hasVerifiedBadge(renderer);

        Channel uploader = new Channel(channelId, channelUrl);
        uploader.setTitle(title);
        uploader.setThumbnails(thumb);
        uploader.setVerified(verifiedBadge);
        // parseSubscribeButtons may fill the follower count from the subscribe button;
        // subscriberCountText is used only when it left the number at 0 and the string invalid.
        YoutubeParser.parseSubscribeButtons(uploader, renderer.optJSONObject("subscribeButton"), session.hasUser());

        if (uploader.getFollowersCount() == 0 && StringUtils.isInvalid(uploader.getFollowersCountString())) {
            String sub = YoutubeParser.getRunsText(renderer.optJSONObject("subscriberCountText"));
            if (!StringUtils.isInvalid(sub)) uploader.setFollowersCountString(sub);
        }

        ChannelHeader channelHeader = new ChannelHeader();
        channelHeader.setUploader(uploader);
        channelHeader.setBannerImage(banner);
        channelHeader.setBannerImageHD(banner);
        return channelHeader;
    }

    /**
     * Parses one tab renderer's content into cards plus a continuation token. Two layouts are
     * handled: sectionListRenderer with itemSectionRenderer groups, and richGridRenderer with
     * richItemRenderer.content entries. Returns null when neither exists or the section list has
     * no contents; a section list whose items all fail still returns an empty list. Each item is
     * tried against renderer types in a fixed order and the first match wins through continue.
     */
    private Pair<List<FeedCard>, String> parseTabItems(JSONObject tabRenderer) {
        List<FeedCard> parsed = new ArrayList<>();
        JSONObject sectionList = JsonUtils.getAs(tabRenderer, "content,sectionListRenderer", JSONObject.class);
        if (sectionList != null) {
            JSONArray contents = sectionList.optJSONArray("contents");
            if (contents == null || contents.length() <= 0) return null;

            String continuation = null;
            for (int i = 0; i < contents.length(); i++) {
                JSONObject itemSection = contents.optJSONObject(i);
                JSONArray sectionContents = JsonUtils.getAs(itemSection, "itemSectionRenderer,contents", JSONArray.class);
                if (sectionContents != null) {
                    for (int j = 0; j < sectionContents.length(); j++) {
                        JSONObject item = sectionContents.optJSONObject(j);
                        if (item == null) continue;

                        // The inner renderer is null when absent; a null result means this item is
                        // some other type.
                        MediaWrapper media = VideoParser.parseVideo(executor.getCookieProvider(), session.hasUser(), item.optJSONObject("channelVideoPlayerRenderer"));
                        if (media != null) {
                            parsed.add(new FeedCard(media, true));
                            continue;
                        }

                        JSONObject grid = item.optJSONObject("gridRenderer");
                        if (grid != null) {
                            // Grids are parsed only until one yields a token; later grid items are
                            // then skipped entirely, so the tab keeps a single paging token. The
                            // token is read first through the continuationItemRenderer path in
                            // items, then from the continuations array.
                            if (StringUtils.isInvalid(continuation)) {
                                List<FeedCard> additional = wrapItems(ShelfParser.parseItems(grid, executor.getCookieProvider(), session.hasUser()));
                                if (!YoutubeParser.isNullOrEmpty(additional)) {
                                    parsed.addAll(additional);
                                }
                                continuation = (String) JsonUtils.extractByPath(grid, "items,-*,continuationItemRenderer,continuationEndpoint,continuationCommand,token");
                                if (StringUtils.isInvalid(continuation))
                                    continuation = YoutubeParser.findNextPageToken(grid.optJSONArray("continuations"));
                            }
                            continue;
                        }

                        Pair<Boolean, SectionList> shelf = ShelfParser.parseShelf(item.optJSONObject("shelfRenderer"), executor.getCookieProvider(), session.hasUser(), false);
                        if (shelf != null && shelf.second != null) {
                            parsed.add(new FeedCard(shelf.second));
                            continue;
                        }

                        Pair<Boolean, SectionList> horizontal = ShelfParser.parseCards(item.optJSONObject("horizontalCardListRenderer"), executor.getCookieProvider(), session.hasUser());
                        if (horizontal != null && horizontal.second != null) {
                            parsed.add(new FeedCard(horizontal.second));
                            continue;
                        }

                        // Null unless this item is an about renderer, because parseChannelAbout
                        // returns null for null input.
                        ChannelInfo channelInfo = parseChannelAbout(item.optJSONObject("channelAboutFullMetadataRenderer"));
                        if (channelInfo != null) {
                            parsed.add(new FeedCard(channelInfo));
                            continue;
                        }

                        // A message with non-empty text becomes a text card; anything else falls
                        // through without a card.
                        JSONObject message = item.optJSONObject("messageRenderer");
                        if (message != null && !StringUtils.isInvalid(YoutubeParser.getRunsText(message.optJSONObject("text"))))
                            parsed.add(new FeedCard(YoutubeParser.getRunsText(message.optJSONObject("text"))));
                    }
                }
            }

            return new Pair<>(parsed, continuation);
        }

        // Rich grid layout, used only when there is no section list; items sit under
        // richItemRenderer.content and videos under videoRenderer.
        JSONArray richContents = JsonUtils.getAs(tabRenderer, "content,richGridRenderer,contents", JSONArray.class);
        if (richContents != null && richContents.length() > 0) {
            String continuation = null;
            for (int i = 0; i < richContents.length(); i++) {
                JSONObject itemSection = richContents.optJSONObject(i);
                JSONObject richItem = itemSection == null ? null : itemSection.optJSONObject("richItemRenderer");
                JSONObject item = richItem == null ? null : richItem.optJSONObject("content");
                if (item == null) continue;

                MediaWrapper media = VideoParser.parseVideo(executor.getCookieProvider(), session.hasUser(), item.optJSONObject("videoRenderer"));
                if (media != null) {
                    parsed.add(new FeedCard(media, true));
                    continue;
                }

                JSONObject grid = item.optJSONObject("gridRenderer");
                if (grid != null) {
                    if (StringUtils.isInvalid(continuation)) {
                        List<FeedCard> additional = wrapItems(ShelfParser.parseItems(grid, executor.getCookieProvider(), session.hasUser()));
                        if (!YoutubeParser.isNullOrEmpty(additional)) {
                            parsed.addAll(additional);
                        }
                        continuation = (String) JsonUtils.extractByPath(grid, "items,-*,continuationItemRenderer,continuationEndpoint,continuationCommand,token");
                        if (StringUtils.isInvalid(continuation))
                            continuation = YoutubeParser.findNextPageToken(grid.optJSONArray("continuations"));
                    }
                    continue;
                }

                Pair<Boolean, SectionList> shelf = ShelfParser.parseShelf(item.optJSONObject("shelfRenderer"), executor.getCookieProvider(), session.hasUser(), false);
                if (shelf != null && shelf.second != null) {
                    parsed.add(new FeedCard(shelf.second));
                    continue;
                }

                Pair<Boolean, SectionList> horizontal = ShelfParser.parseCards(item.optJSONObject("horizontalCardListRenderer"), executor.getCookieProvider(), session.hasUser());
                if (horizontal != null && horizontal.second != null) {
                    parsed.add(new FeedCard(horizontal.second));
                    continue;
                }

                ChannelInfo channelInfo = parseChannelAbout(item.optJSONObject("channelAboutFullMetadataRenderer"));
                if (channelInfo != null) {
                    parsed.add(new FeedCard(channelInfo));
                    continue;
                }

                JSONObject message = item.optJSONObject("messageRenderer");
                if (message != null && !StringUtils.isInvalid(YoutubeParser.getRunsText(message.optJSONObject("text"))))
                    parsed.add(new FeedCard(YoutubeParser.getRunsText(message.optJSONObject("text"))));
            }

            // When no grid supplied a token, the whole rich contents array is searched for one.
            if (StringUtils.isInvalid(continuation))
                continuation = YoutubeParser.findContinuationToken(richContents);
            return new Pair<>(parsed, continuation);
        }

        return null;
    }

    /**
     * Returns the first sectionListContinuation under response.continuationContents in any
     * element, or null; null elements and elements without that path are skipped.
     */
    private JSONObject findSectionListContinuation(JSONArray array) {
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject continuation = array.optJSONObject(i);
                if (continuation == null) continue;

                continuation = continuation.optJSONObject("response");
                continuation = continuation == null ? null : continuation.optJSONObject("continuationContents");
                if ((continuation = continuation == null ? null : continuation.optJSONObject("sectionListContinuation")) != null)
                    return continuation;
            }
        }
        return null;
    }

    /**
     * Same scan as findSectionListContinuation, but for a gridContinuation object.
     */
    private JSONObject findGridContinuation(JSONArray array) {
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject continuation = array.optJSONObject(i);
                if (continuation == null) continue;

                continuation = continuation.optJSONObject("response");
                continuation = continuation == null ? null : continuation.optJSONObject("continuationContents");
                if ((continuation = continuation == null ? null : continuation.optJSONObject("gridContinuation")) != null)
                    return continuation;
            }
        }
        return null;
    }

    /**
     * Full-page path: both a header and at least one tab are required, otherwise error code 2 is
     * returned. The header's uploader is attached to every tab.
     */
    private ChannelResult buildChannelResult(JSONArray response) {
        JSONObject header = findHeaderResponse(response);
        ChannelHeader channelHeader = parseChannelHeader(header);
        if (channelHeader != null) {
            List<Tab> tabs = buildTabs(findTabsArray(response), channelHeader.getUploader());
            if (!YoutubeParser.isNullOrEmpty(tabs)) {
                channelHeader.setTabs(tabs);
                return new ChannelResult(channelHeader);
            }
        }

        return new ChannelResult(new ErrorInfo(2));
    }

    /**
     * Returns the header of the first element that has response.header; later elements are
     * ignored.
     */
    private JSONObject findHeaderResponse(JSONArray array) {
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject response = array.optJSONObject(i);
                if (response == null) continue;

                response = response.optJSONObject("response");
                response = response == null ? null : response.optJSONObject("header");
                if (response != null) return response;
            }
        }
        return null;
    }

    /**
     * Parses a browse or continuation reply into one tab. Items come first from the selected
     * tabRenderer, if any. While no token has been found, three continuation shapes are tried in
     * order: appendContinuationItemsAction items, gridContinuation, then sectionListContinuation,
     * and the items of each shape tried are appended. No items at all gives error code 2.
     */
    private ChannelResult parseBrowseTabs(JSONArray response) {
        List<FeedCard> items = new ArrayList<>();
        String tabTitle = null;
        JSONArray tabs = findTabsArray(response);
        String continuation = null;
        if (tabs != null) {
            for (int i = 0; i < tabs.length(); i++) {
                JSONObject tab = tabs.optJSONObject(i);
                tab = tab == null ? null : tab.optJSONObject("tabRenderer");
                // Only the selected tab is parsed; a continuation reply has no tabs array, so this
                // loop is skipped.
                if (tab != null && tab.optBoolean("selected")) {
                    tabTitle = YoutubeParser.getRunsText(tab.optJSONObject("title"));
                    if (StringUtils.isInvalid(tabTitle))
                        tabTitle = tab.optString("title");

                    Pair<List<FeedCard>, String> parsed = parseTabItems(tab);
                    if (parsed != null) {
                        continuation = parsed.second;
                        items.addAll(parsed.first);
                    }
                }
            }
        }

        if (StringUtils.isInvalid(continuation)) {
            // Continuation replies put new items under onResponseReceivedActions; each item is
            // parsed on its own and null results are skipped. The next token comes from a
            // continuationItemRenderer in the same list.
            JSONArray continuationItems = (JSONArray) JsonUtils.extractByPath(response, "*,response,onResponseReceivedActions,*,appendContinuationItemsAction,continuationItems");
            if (continuationItems != null) {
                for (int i = 0; i < continuationItems.length(); i++) {
                    MediaContainer item = ShelfParser.parseContentItem(continuationItems.optJSONObject(i), executor.getCookieProvider(), session.hasUser());
                    if (item != null) items.add(new FeedCard(item));
                }
                continuation = (String) JsonUtils.extractByPath(continuationItems, "-*,continuationItemRenderer,continuationEndpoint,continuationCommand,token");
            }
        }

        if (StringUtils.isInvalid(continuation)) {
            JSONObject gridContinuation = findGridContinuation(response);
            if (gridContinuation != null && StringUtils.isInvalid(continuation)) {
                List<FeedCard> additional = wrapItems(ShelfParser.parseItems(gridContinuation, executor.getCookieProvider(), session.hasUser()));
                if (!YoutubeParser.isNullOrEmpty(additional)) {
                    items.addAll(additional);
                }
                continuation = YoutubeParser.findNextPageToken(gridContinuation.optJSONArray("continuations"));
            }
        }

        if (StringUtils.isInvalid(continuation)) {
            JSONObject continuationList = findSectionListContinuation(response);
            if (continuationList != null) {
                JSONArray contents = continuationList.optJSONArray("contents");
                if (contents != null) {
                    for (int i = 0; i < contents.length(); i++) {
                        JSONObject section = contents.optJSONObject(i);
                        section = section == null ? null : section.optJSONObject("itemSectionRenderer");
                        JSONArray sectionItems = section == null ? null : section.optJSONArray("contents");
                        if (sectionItems != null) {
                            for (int j = 0; j < sectionItems.length(); j++) {
                                JSONObject item = sectionItems.optJSONObject(j);
                                if (item == null) continue;

                                // Only shelves are taken from a section list continuation; other
                                // renderer types there add nothing.
                                Pair<Boolean, SectionList> shelf = ShelfParser.parseShelf(item.optJSONObject("shelfRenderer"), executor.getCookieProvider(), session.hasUser(), false);
                                if (shelf != null && shelf.second != null)
                                    items.add(new FeedCard(shelf.second));
                            }
                        }
                    }
                }

                continuation = YoutubeParser.findNextPageToken(continuationList.optJSONArray("continuations"));
            }
        }

        if (items.size() == 0) return new ChannelResult(new ErrorInfo(2));

        // The channel URL is carried over from the current JSON payload so the next
        // same_tab_continuation keeps it; a plain URL or an empty value leaves it null.
        JSONObject json = JsonUtils.parseObject(argument.getUrl());
        String channelUrl = json != null ? json.optString("channelUrl") : null;
        if (StringUtils.isInvalid(channelUrl)) channelUrl = null;
        String tabF = continuation;
        String channelUrlF = channelUrl;

        Tab tab = new Tab();
        // A fixed literal title is used when no selected tab supplied one.
        tab.setTitle(tabTitle == null ? "hack" : tabTitle);
        // buildSameTabContinuation returns null without a token, so the last page carries no
        // continuation data.
        tab.setContinuationData(buildSameTabContinuation(tabF, channelUrlF));
        tab.setUploader(null);
        tab.setItems(items);
        List<Tab> tabList = new ArrayList<>();
        tabList.add(tab);
        ChannelHeader header = new ChannelHeader();
        header.setTabs(tabList);
        return new ChannelResult(header);
    }

    /**
     * Returns the tabs of the first element that has
     * response.contents.twoColumnBrowseResultsRenderer.tabs, or null.
     */
    private JSONArray findTabsArray(JSONArray array) {
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                JSONArray tabs = JsonUtils.getAs(array.optJSONObject(i), "response,contents,twoColumnBrowseResultsRenderer,tabs", JSONArray.class);
                if (tabs != null) return tabs;
            }
        }
        return null;
    }

    /**
     * Builds one Tab per tabRenderer. An unselected tab is kept only when buildAnotherTabEndpoint
     * returned a payload; the selected tab is parsed now and kept only when it produced at least
     * one card. Trace: selected with 0 cards fails the first test, unselected with a null payload
     * fails the second. Returns null instead of an empty list.
     */
    private List<Tab> buildTabs(JSONArray tabs, Channel uploader) {
        if (tabs == null) return null;
        List<Tab> parsedTabs = new ArrayList<>();
        for (int i = 0; i < tabs.length(); i++) {
            JSONObject tabRenderer = tabs.optJSONObject(i);
            tabRenderer = tabRenderer == null ? null : tabRenderer.optJSONObject("tabRenderer");
            if (tabRenderer != null) {
                String title = YoutubeParser.getRunsText(tabRenderer.optJSONObject("title"));
                if (StringUtils.isInvalid(title)) title = tabRenderer.optString("title");
                boolean current = tabRenderer.optBoolean("selected");
                JSONObject endpoint = tabRenderer.optJSONObject("endpoint");
                String tabUrl = YoutubeParser.getWebUrlFromCommand(endpoint);
                List<FeedCard> tabItems = new ArrayList<>();
                String continuation;
                if (!current) {
                    continuation = buildAnotherTabEndpoint(tabUrl, endpoint);
                } else {
                    Pair<List<FeedCard>, String> parsed = parseTabItems(tabRenderer);
                    continuation = null;
                    if (parsed != null) {
                        continuation = parsed.second;
                        tabItems.addAll(parsed.first);
                    }
                    // A valid raw token is wrapped with the tab URL into a same_tab_continuation
                    // payload; an invalid one becomes null.
                    if (StringUtils.isInvalid(continuation)) continuation = null;
                    else continuation = buildSameTabContinuation(continuation, tabUrl);
                }

                if (!current || tabItems.size() != 0) {
                    if (current || !StringUtils.isInvalid(continuation)) {
                        Tab tab = new Tab();
                        if (!YoutubeParser.isNullOrEmpty(tabItems)) {
                            tab.setItems(tabItems);
                        }

                        tab.setContinuationData(continuation);
                        tab.setTabUrl(tabUrl);
                        tab.setSelected(current);
                        tab.setTitle(title);
                        tab.setUploader(uploader);
                        parsedTabs.add(tab);
                    }
                }
            }
        }

        return YoutubeParser.isNullOrEmpty(parsedTabs) ? null : parsedTabs;
    }

    @Override
    protected ChannelResult computeResult() {
        // Error code 1 is returned before any request when no network connection is detected.
        if (!NetworkUtils.isNetworkConnected(context)) return new ChannelResult(new ErrorInfo(1));

        // JSON in the URL means a payload from buildAnotherTabEndpoint or
        // buildSameTabContinuation; any type other than same_tab_continuation is sent as a browse
        // request.
        JSONObject json = JsonUtils.parseObject(argument.getUrl());
        if (json != null) {
            JSONArray response = null;
            if ("same_tab_continuation".equals(json.optString("type"))) {
                String token = json.optString("continuation");
                json.optString("channelUrl");
                HttpRequest request = RequestFactory.browseContinuationRequest(context, executor.getCookieProvider(), token);
                RequestResult result = executor.execute(request);
                // The body is wrapped as [{"response": body}] so parseBrowseTabs and the find
                // helpers read it through the same "response" key as other replies.
                if (result != null && result.getResponded() && result.getResponse().isSuccessful())
                    response = JsonUtils.parseArray("[{\"response\":" + result.getResponse().getStringContent() + "}]");
            } else {
                String channelId = json.optString("channelId");
                String params = json.optString("params");
                String browseEndpoint = json.optString("browseEndpoint");
                HttpRequest request = RequestFactory.browseRequest(context, executor.getCookieProvider(), channelId, params, browseEndpoint);
                RequestResult result = executor.execute(request);
                if (result != null && result.getResponded() && result.getResponse().isSuccessful())
                    response = JsonUtils.parseArray("[{\"response\":" + result.getResponse().getStringContent() + "}]");
            }
            // A missing or failed reply gives code 2 if the network is still up, otherwise 1.
            if (response != null) {
                return parseBrowseTabs(response);
            } else
                return new ChannelResult(new ErrorInfo(NetworkUtils.isNetworkConnected(context) ? 2 : 1));
        }


        // Plain channel URL path: the channel page HTML is fetched and the ytInitialData object
        // assigned before a closing script tag is pulled out by regex.
        Pair<String, String> ci = YoutubeParser.parseChannelUrl(argument.getUrl());
        if (ci != null) {
            String channelUrl = ci.second;
            String result = HttpUtils.requestString(context, channelUrl, HttpUtils.createDefaultHeaders(null));
            String content = HttpUtils.extractNamedGroup("(?is)ytInitialData[\\s\\n]*?=[\\s\\n]*?(?<response>\\{.*\\});[\\s\\n]*?</sc", result, "response");
            JSONObject response = JsonUtils.parseObject(content);
            // without ytInitialData in the page, fall back to the "pbj" JSON variant of the channel URL
            JSONArray retryData = response == null ? YoutubeParser.fetchJsonArrayWithOptions(Uri.parse(channelUrl).buildUpon().appendQueryParameter("pbj", "1").build().toString(), executor, argument.getRestrictedMode()).first : JsonUtils.parseArray("[{\"response\":" + content + "}]");
            // Both sources end up as an array of response objects, which buildChannelResult scans
            // for header and tabs.
            return buildChannelResult(retryData);
        }


        // A URL that is neither a JSON payload nor a recognized channel URL gives error code 2.
        return new ChannelResult(new ErrorInfo(2));
    }
}
