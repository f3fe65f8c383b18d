package youtube.parser;

import android.util.Pair;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;


import app.network.ChannelContext;

import app.media3.ActionLink;
import app.media3.MediaBundle;
import app.media3.MediaContainer;
import app.media3.MediaList;
import app.media3.MediaWrapper;
import app.media3.SectionList;
import app.media3.UploaderMenu;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import app.util2.AppUtils;

/**
 * Turns shelves, card lists and item lists into SectionList and MediaContainer objects. Items that
 * fail to parse are dropped, and an empty result becomes null.
 */
public class ShelfParser {

    /**
     * Parses the rich list header from the JSON response.
     *
     * @param data The {@link JSONObject} from which to extract the header.
     * @return A list containing parsed header items, or {@code null} if extraction fails.
     */
    private static List<ActionLink> parseRichListHeader(JSONObject data) {
        // Returns null when there is no richListHeaderRenderer. If the renderer exists but has no
        // valid title, the result is an empty list, unlike parseShelfHeader, which returns null.
        JSONObject richListHeader = data == null ? null : data.optJSONObject("header");
        JSONObject richListHeaderRenderer = richListHeader == null ? null : richListHeader.optJSONObject("richListHeaderRenderer");

        if (richListHeaderRenderer == null) {
            return null;
        }

        String title = YoutubeParser.getRunsText(richListHeaderRenderer.optJSONObject("title"));
        List<ActionLink> headerItems = new ArrayList<>();
        if (!AppUtils.StringUtils.isInvalid(title)) {

            JSONObject endpoint = richListHeaderRenderer.optJSONObject("endpoint");
            String navigationEndpoint = YoutubeParser.getWebUrlFromCommand(endpoint);
            String iconLink = YoutubeParser.getThumbnailUrl(richListHeaderRenderer);

            ActionLink headerItem = new ActionLink();
            headerItem.setTitle(title);
            headerItem.setIconLink(iconLink);
            headerItem.setEndpoint(YoutubeParser.normalizeUrl(navigationEndpoint));
            headerItems.add(headerItem);
        }

        return headerItems;
    }

    /**
     * Parses the cards from the JSON response into a SectionList, as long as there is more
     * than one card.
     *
     * @param data   The {@link JSONObject} containing the cards.
     * @param isMix Whether the content is part of a mix or not.
     * @return A {@link SectionList} containing parsed content, or {@code null} if extraction fails.
     */
    public static Pair<Boolean, SectionList> parseCards(
            JSONObject data,
            ChannelContext authorData,
            boolean isMix) {
        // The Boolean in the pair is always false, meaning the cards are not shown as a grid. Null
        // is returned for a missing cards array, for any exception, or for fewer than two parsed
        // cards.
        if (data != null) {
            try {
                List<ActionLink> headerItems = parseRichListHeader(data);
                JSONArray cardsArray = data.optJSONArray("cards");
                if (cardsArray == null) {
                    return null;
                }
                List<MediaContainer> contentItems = new ArrayList<>();
                for (int j = 0; j < cardsArray.length(); j++) {
                    JSONObject cardObj = cardsArray.optJSONObject(j);
                    if (cardObj != null) {
                        MediaContainer contentItem = parseContentItem(cardObj, authorData, isMix);
                        if (contentItem != null) {
                            // Continue and add
                            contentItems.add(contentItem);
                        }
                    }
                }
                // A single parsed card is not enough; at least two are needed for a section.
                if (!contentItems.isEmpty() && contentItems.size() > 1) {
                    // Always vertical
                    return new Pair<>(false, new SectionList(headerItems, contentItems));
                }
            } catch (Exception ignored) {}
        }
        return null;
    }

    /**
     * Parses items from the JSON response.
     *
     * @param data   The {@link JSONObject} containing item data.
     * @param authorData   A {@link ChannelContext} used for context when parsing.
     * @param isMix Whether the content is part of a mix or not.
     * @return A list of parsed {@link MediaContainer} objects, or {@code null} if no items are found.
     */
    public static List<MediaContainer> parseItems(
            JSONObject data,
            ChannelContext authorData,
            boolean isMix) {
        // Returns null, never an empty list, when the array is missing, empty, or none of its
        // entries parse.
        JSONArray itemsArray = data.optJSONArray("items");
        if (itemsArray != null && itemsArray.length() > 0) {
            ArrayList<MediaContainer> contentList = new ArrayList<>();
            for (int j = 0; j < itemsArray.length(); j++) {
                JSONObject itemObj = itemsArray.optJSONObject(j);
                if (itemObj != null) {
                    MediaContainer contentItem = parseContentItem(itemObj, authorData, isMix);
                    if (contentItem != null) {
                        // Continue and add
                        contentList.add(contentItem);
                    }
                }
            }
            return contentList.size() > 0 ? contentList : null;
        }
        return null;
    }

    /**
     * Parses a section {@link SectionList} from the provided {@link JSONObject}.
     * The method extracts contents from the data and creates a SectionList containing parsed media items.
     *
     * @param data         The {@link JSONObject} containing the section data.
     * @param authorData   A {@link ChannelContext} used for context when parsing.
     * @param isMix Whether the content is part of a mix or not.
     * @return A {@link SectionList} containing the parsed section data and items, or {@code null} if data is null.
     */
    public static SectionList parseSection(
            JSONObject data,
            ChannelContext authorData,
            boolean isMix) {
        if (data == null) {
            return null;
        }

        try {
            List<ActionLink> headerItems = parseShelfHeader(data);
            JSONArray arr2 = data.optJSONArray("contents");
            List<MediaContainer> contentItems = new ArrayList<>();
            // Entries that do not parse are skipped, and the order of the rest is kept.
            for (int i = 0; i < arr2.length(); i++) {
                MediaContainer contentItem = parseContentItem(arr2.optJSONObject(i), authorData, isMix);
                if (contentItem != null) {
                    contentItems.add(contentItem);
                }
            }

            if (!contentItems.isEmpty()) {
                return new SectionList(headerItems, contentItems);
            }
        } catch (Throwable ignored) {}
        return null;
    }

    /**
     * Parses the shelf header from the provided {@link JSONObject}.
     * This method extracts header information such as title and icon link.
     *
     * @param data The {@link JSONObject} containing the shelf header data.
     * @return A {@link List} of {@link ActionLink} containing the parsed header items,
     *         or {@code null} if data is null.
     */
    private static List<ActionLink> parseShelfHeader(JSONObject data) {
        // Yields up to two links, the title link first and then the play-all link. Returns null if
        // neither is present.
        if (data == null) {
            return null;
        }

        List<ActionLink> headerItems = new ArrayList<>();
        String title = YoutubeParser.getRunsText(data.optJSONObject("title"));

        if (!AppUtils.StringUtils.isInvalid(title)) {
            ActionLink headerItem = new ActionLink();
            String iconLink = YoutubeParser.getThumbnailUrl(data);
            String navigationEndpoint = YoutubeParser.getWebUrlFromCommand(data.optJSONObject("endpoint"));

            headerItem.setTitle(title);
            headerItem.setIconLink(iconLink);
            headerItem.setEndpoint(YoutubeParser.normalizeUrl(navigationEndpoint));
            headerItems.add(headerItem);
        }

        // Also get play all button
        JSONObject playAllObj = data.optJSONObject("playAllButton");
        JSONObject buttonRendererObj = playAllObj == null
                ? null
                : playAllObj.optJSONObject("buttonRenderer");
        if (buttonRendererObj != null) {
            String playAllTitle = YoutubeParser.getRunsText(buttonRendererObj.optJSONObject("text"));

            String navigationEndpoint = YoutubeParser.getWebUrlFromCommand(
                    buttonRendererObj.optJSONObject("navigationEndpoint"));

            // The play-all link is added only when both its title and URL are valid. Its icon link
            // is the literal marker "play-all", not an image URL.
            if (!AppUtils.StringUtils.isInvalid(navigationEndpoint) && !AppUtils.StringUtils.isInvalid(playAllTitle)) {
                ActionLink headerItem = new ActionLink();
                headerItem.setTitle(playAllTitle);
                headerItem.setIconLink("play-all");
                headerItem.setEndpoint(YoutubeParser.normalizeUrl(navigationEndpoint));
                headerItems.add(headerItem);
            }
        }

        return headerItems.size() > 0 ? headerItems : null;
    }

    /**
     * Parses a shelf {@link SectionList} from the provided {@link JSONObject}.
     * This method extracts the shelf header and contents from the data if they exist,
     * and creates a {@link SectionList} containing the parsed data.
     *
     * @param data         The {@link JSONObject} containing the shelf data.
     * @param authorData   A {@link ChannelContext} used for context when parsing.
     * @param parseMixItems        Whether the content is part of a mix or not.
     * @param parseMainPageItems   If true, only live videos are kept.
     * @return A {@link SectionList} containing the parsed shelf header and items, or {@code null} if data is null.
     */
    public static Pair<Boolean, SectionList> parseShelf(
            JSONObject data,
            ChannelContext authorData,
            boolean parseMixItems,
            boolean parseMainPageItems
    ) {
        if (data != null) {
            try {
                // Normal shelf
                List<ActionLink> headerItems = parseShelfHeader(data);

                // Shelf contents
                Pair<Boolean, List<MediaContainer>> contents = parseShelfContents(
                        data,
                        authorData,
                        parseMixItems);
                // A null contents result means not grid.
                boolean isGrid = contents != null && contents.first;
                List<MediaContainer> contentItems = contents == null
                        ? null
                        : contents.second;

                // Only keep live videos
                if (contentItems != null && parseMainPageItems) {
                    Iterator<MediaContainer> contentIterator = contentItems.iterator();
                    while (contentIterator.hasNext()) {
                        MediaContainer container = contentIterator.next();
                        boolean condition = container.getType() == 0;
                        if (condition && container.getMediaWrapper().getMedia().isLive()) {
                            continue;
                        }
                        contentIterator.remove();
                    }
                }

                // If the live filter empties the list, the whole shelf becomes null rather than an
                // empty section.
                if (contentItems != null && contentItems.size() > 0) {
                    return new Pair<>(isGrid, new SectionList(headerItems, contentItems));
                }
            } catch (Exception ignored) {}
        }
        return null;
    }

    /**
     * Parses a {@link MediaContainer} from the provided {@link JSONObject}.
     *
     * @param data         The {@link JSONObject} containing the item data.
     * @param authorData   A {@link ChannelContext} used for context when parsing.
     * @param isMix        If true, parses the data as part of a mix
     * @return A {@link MediaContainer} containing the parsed data, or {@code null} if data is null
     *         or no known renderer is found.
     */
    public static MediaContainer parseContentItem(
            JSONObject data,
            ChannelContext authorData,
            boolean isMix
    ) {
        // Renderers are tried in a fixed order, and the first that parses wins: video, playlist or
        // radio, channel, compact station, then nested rich item.
        if (data == null) {
            return null;
        }

        if (data.has("richItemRenderer")) {
            JSONObject richItem = data.optJSONObject("richItemRenderer");
            if (richItem != null) {
                // A richItemRenderer wrapper is swapped for its content, so the lookups below see
                // the inner object.
                data = richItem.optJSONObject("content");
            }
        }

        // First get video
        JSONObject videoObject = AppUtils.JsonUtils.optFirstObject(
                data,
                "gridVideoRenderer",
                "videoRenderer",
                "videoCardRenderer",
                "reelItemRenderer"
        );
        if (videoObject != null) {
            MediaWrapper mediaWrapper = VideoParser.parseVideo(
                    authorData,
                    isMix,
                    videoObject
            );
            if (mediaWrapper != null) {
                // If the video does not parse, the same data is still tried against the other
                // renderer types.
                return new MediaContainer(mediaWrapper);
            }
        }

        // Check if it's a playlist or radio object via any of the 4 options
        JSONObject playlistObject = AppUtils.JsonUtils.optFirstObject(
                data,
                "gridPlaylistRenderer",
                "gridRadioRenderer",
                "playlistRenderer",
                "radioRenderer");
        if (playlistObject != null) {
            MediaList playlist = PlaylistParser.parsePlaylist(playlistObject);
            if (playlist != null) {
                MediaBundle mediaBundle = new MediaBundle(playlist, null);
                return new MediaContainer(mediaBundle);
            }
        }

        // Check if it's an uploader object via either of the 2 options
        JSONObject channelObject = AppUtils.JsonUtils.optFirstObject(
                data,
                "gridChannelRenderer",
                "channelRenderer");
        if (channelObject != null) {
            UploaderMenu uploader = BylineParser.parseChannel(
                    channelObject,
                    authorData,
                    isMix);
            if (uploader != null) {
                return new MediaContainer(uploader);
            }
        }

        // Compact playlist
        JSONObject compactObj = data.optJSONObject("compactStationRenderer");
        if (compactObj != null) {
            MediaList playlist = PlaylistParser.parseCompactPlaylist(compactObj);
            if (playlist != null) {
                MediaBundle mediaBundle = new MediaBundle(playlist, null);
                return new MediaContainer(mediaBundle);
            }
        }

        // Rich item content
        JSONObject richItemRendererObject = data.optJSONObject("richItemRenderer");
        JSONObject richItemRenderer = richItemRendererObject == null
                ? null
                : richItemRendererObject.optJSONObject("content");
        if (richItemRenderer != null) {
            return parseContentItem(richItemRenderer, authorData, isMix);
        }

        return null;
    }

    /**
     * Parses a list of {@link MediaContainer} from the provided {@link JSONObject}.
     *
     * @param data         The {@link JSONObject} containing the shelf data.
     * @param authorData   A {@link ChannelContext} used for context when parsing.
     * @param isMix        If true, parses the data as part of a mix
     * @return A {@link Pair} with the first object being whether the items shown in a grid
     *         and the items as another object.
     */
    private static Pair<Boolean, List<MediaContainer>> parseShelfContents(
            JSONObject data,
            ChannelContext authorData,
            boolean isMix) {
        // Renderer lookup order is horizontal list, grid, expanded shelf, then vertical list.
        // isGrid becomes true whenever horizontalListRenderer is absent, so expanded and vertical
        // renderers also report true.
        if (data == null) {
            return null;
        }

        JSONObject contentObj = data.optJSONObject("content");

        boolean isGrid = false;
        if (contentObj != null) {
            JSONObject horizontal = contentObj.optJSONObject("horizontalListRenderer");
            if (horizontal == null) {
                JSONObject gridObj = contentObj.optJSONObject("gridRenderer");
                horizontal = gridObj;
                isGrid = true;
            }
            if (horizontal == null) {
                horizontal = contentObj.optJSONObject("expandedShelfContentsRenderer");
            }
            if (horizontal == null) {
                horizontal = contentObj.optJSONObject("verticalListRenderer");
            }
            List<MediaContainer> contentItems = horizontal == null ? null : parseItems(horizontal, authorData, isMix);
            if (!YoutubeParser.isNullOrEmpty(contentItems)) {
                return new Pair<>(isGrid, contentItems);
            }
        }

        // Fallback: the top-level contents array is wrapped under "items" so parseItems can be
        // reused. isGrid keeps whatever value the lookup above left it with.
        JSONArray itemsArray2 = data.optJSONArray("contents");
        if (itemsArray2 != null && itemsArray2.length() > 0) {
            // Wrap the contents array as items
            JSONObject item = new JSONObject();
            try {
                item.put("items", itemsArray2);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            List<MediaContainer> contentItems = parseItems(item, authorData, isMix);
            if (contentItems != null && !contentItems.isEmpty()) {
                return new Pair<>(isGrid, contentItems);
            }
        }

        return null;
    }

}
