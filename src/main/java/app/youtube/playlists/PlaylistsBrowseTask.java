/*
 * Loads one page of a playlists listing and turns it into a PlaylistsResult. computeResult builds
 * the URL from the ContinuationInfo argument, either a browse_ajax continuation URL or the stored
 * url, and fetches a JSON array with the argument's restricted-mode setting. buildResult then uses
 * the same continuation-data check to choose the JSON layout to search: tabs for a first page,
 * sectionListContinuation for later pages. It parses the first qualifying shelf into a SectionList
 * and its sort sub-menu into SortFilters. Offline and unusable responses end as ErrorStatus codes
 * 1 and 2.
 */
package app.youtube.playlists;

import android.content.Context;
import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

import app.youtube.model.ContinuationInfo;
import app.youtube.model.PlaylistsPayload;
import app.youtube.model.PlaylistsResult;
import app.youtube.model.SortFilter;
import app.youtube.model.SortFilterGroup;
import app.youtube.model.ErrorStatus;

import app.network.NetworkTask;

import youtube.parser.ShelfParser;
import youtube.parser.YoutubeParser;

import app.media3.SectionList;

import org.json.JSONArray;
import org.json.JSONObject;

import app.util2.AppUtils.NetworkUtils;
import app.util2.AppUtils.StringUtils;

public class PlaylistsBrowseTask extends NetworkTask<ContinuationInfo, PlaylistsResult> {

    public PlaylistsBrowseTask(Context context, ContinuationInfo param) {
        super(context, param);
    }

    // Returns the item section contents holding the "Playlists" shelf of a first browse page
    private Pair<JSONArray, String> findShelfInTabs(JSONArray ojbects) {
        // A null input gives null, which buildResult turns into error code 2.
        if(ojbects == null)
            return null;

        // Walks
        // response.contents.twoColumnBrowseResultsRenderer.tabs[].tabRenderer.content.sectionListRenderer.contents[].itemSectionRenderer.contents[],
        // guarding each level so a missing key skips that branch instead of throwing.
        for (int i = 0; i < ojbects.length(); i++) {
            JSONObject object = ojbects.optJSONObject(i);
            JSONObject response = object == null ? null : object.optJSONObject("response");
            JSONObject responseContents = response == null ? null : response.optJSONObject("contents");
            JSONObject browseResults = responseContents == null ? null : responseContents.optJSONObject("twoColumnBrowseResultsRenderer");
            JSONArray tabs = browseResults == null ? null : browseResults.optJSONArray("tabs");

            if(tabs != null) {
                for (int t = 0; t < tabs.length(); t++) {
                    JSONObject tabItem = tabs.optJSONObject(t);
                    JSONObject tab = tabItem == null ? null : tabItem.optJSONObject("tabRenderer");
                    JSONObject tabContent = tab == null ? null : tab.optJSONObject("content");
                    JSONObject sectionList = tabContent == null ? null : tabContent.optJSONObject("sectionListRenderer");
                    JSONArray contents = sectionList == null ? null : sectionList.optJSONArray("contents");

                    if(contents != null) {
                        for (int j = 0; j < contents.length(); j++) {
                            JSONObject section = contents.optJSONObject(j);
                            JSONObject content = section == null ? null : section.optJSONObject("itemSectionRenderer");
                            JSONArray array = content == null ? null : content.optJSONArray("contents");

                            if(array != null) {
                                for (int k = 0; k < array.length(); k++) {
                                    JSONObject js = array.optJSONObject(k);
                                    JSONObject shelf = js.optJSONObject("shelfRenderer");

                                    // The check is made per entry, but the whole section array is
                                    // returned so buildResult can scan every shelf in it.
                                    if(YoutubeParser.hasIconType(shelf, true, "Playlists")) {
                                        // The second half of the pair is always null here; only
                                        // the first element is read by buildResult.
                                        return new Pair<>(array, null);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Null when no entry in any tab passes the check.
        return null;
    }

    // Returns the item section contents holding the "Playlists" shelf of a continuation page
    private Pair<JSONArray, String> findShelfInContinuation(JSONArray ojbects) {
        // Same contract as findShelfInTabs, but for pages fetched with a continuation token.
        if(ojbects == null)
            return null;

        // Walks
        // response.continuationContents.sectionListContinuation.contents[].itemSectionRenderer.contents[],
        // the layout continuation pages use instead of tabs.
        for (int i = 0; i < ojbects.length(); i++) {
            JSONObject object = ojbects.optJSONObject(i);
            JSONObject response = object == null ? null : object.optJSONObject("response");
            JSONObject continuationContents = response == null ? null : response.optJSONObject("continuationContents");
            JSONObject provider = continuationContents == null ? null : continuationContents.optJSONObject("sectionListContinuation");
            JSONArray contents = provider == null ? null : provider.optJSONArray("contents");

            if(contents != null) {
                for (int j = 0; j < contents.length(); j++) {
                    JSONObject section = contents.optJSONObject(j);
                    JSONObject content = section == null ? null : section.optJSONObject("itemSectionRenderer");
                    JSONArray array = content == null ? null : content.optJSONArray("contents");

                    if(array != null) {
                        for (int k = 0; k < array.length(); k++) {
                            JSONObject js = array.optJSONObject(k);
                            JSONObject shelf = js.optJSONObject("shelfRenderer");

                            // The first matching section wins; later sections and later response
                            // objects are not searched.
                            if(YoutubeParser.hasIconType(shelf, true, "Playlists")) {
                                return new Pair<>(array, null);
                            }
                        }
                    }
                }
            }
        }

        return null;
    }

    private PlaylistsResult buildResult(JSONArray ojbects) {
        Pair<JSONArray, String> itemList;

        // The same check as in computeResult, so the layout searched always matches the kind of
        // URL that was fetched.
        if(StringUtils.isInvalid(argument.getContinuationData()))
            itemList = findShelfInTabs(ojbects);
        else
            itemList = findShelfInContinuation(ojbects);

        JSONArray list = itemList == null ? null : itemList.first;

        if(list != null) {
            // Each entry of the found section is tried in order, and the first shelf that parses
            // and has sort options produces the result.
            for (int i = 0; i < list.length(); i++) {
                JSONObject js = list.optJSONObject(i);
                JSONObject shelf = js.optJSONObject("shelfRenderer");
                // The shelf parser gets the executor's cookie provider and whether the session has
                // a user, and parsing depends on both.
                Pair<Boolean, SectionList> pair = ShelfParser.parseShelf(shelf, executor.getCookieProvider(), session.hasUser(), false);

                // Only a parsed SectionList qualifies; a shelf whose parse yields no list is
                // passed over.
                if(pair != null && pair.second != null) {
                    SectionList playlists = pair.second;
                    String title = YoutubeParser.getRunsText(shelf.optJSONObject("title"));
                    JSONObject filter = shelf.optJSONObject("sortFilter");
                    JSONObject button = filter == null ? null : filter.optJSONObject("sortFilterSubMenuRenderer");

                    List<SortFilter> filters = new ArrayList<>();
                    JSONArray items = button == null ? null : button.optJSONArray("subMenuItems");

                    // A shelf with no sort sub-menu items is skipped even when its playlists
                    // parsed, so the loop moves on to the next shelf.
                    if(items != null && items.length() != 0) {
                        for (int j = 0; j < items.length(); j++) {
                            JSONObject item = items.optJSONObject(j);
                            if(item == null)
                                continue;
                            String subTitle = item.optString("title");
                            boolean selected = item.optBoolean("selected");
                            JSONObject browse = item.optJSONObject("serviceEndpoint");
                            JSONObject continuationCommand = browse == null ? null : browse.optJSONObject("continuationCommand");
                            // Menu items without a continuation command are dropped, so filters
                            // can end empty even though items was not.
                            if(continuationCommand == null)
                                continue;
                            String continuation = continuationCommand.optString("token");
                            JSONObject command = continuationCommand.optJSONObject("command");
                            // A missing command gives an empty itct rather than null.
                            String itct = command == null ? "" : command.optString("clickTrackingParams");

                            filters.add(new SortFilter(continuation, itct, subTitle, selected));
                        }

                        // Returning inside the loop makes the first qualifying shelf the whole
                        // result.
                        SortFilterGroup group = new SortFilterGroup(title, playlists, filters);
                        PlaylistsPayload payload = new PlaylistsPayload(group);
                        return new PlaylistsResult(payload);
                    }
                }
            }
        }

        // Reached when no section was found or no shelf had both playlists and sort items.
        return new PlaylistsResult(new ErrorStatus(2));
    }

    // Error codes: 1 when offline, 2 when the response gives no result
    @Override
    protected PlaylistsResult computeResult() {
        if(!NetworkUtils.isNetworkConnected(context))
            return new PlaylistsResult(new ErrorStatus(1));

        String browseUrl = null;
        if(!StringUtils.isInvalid(argument.getContinuationData())) {
            browseUrl = String.format("https://www.youtube.com/browse_ajax?" + "ctoken=%s&itct=%s", argument.getContinuationData(), argument.getItct());
        } else {
            // A first page uses the stored url as is.
            browseUrl = argument.getUrl();
        }

        Pair<JSONArray, String> itemList = YoutubeParser.fetchJsonArrayWithOptions(
                browseUrl, executor, argument.getRestrictedMode());
        // Only the array half of the fetch result is used; a null pair or null array falls to the
        // error below.
        JSONArray ojbects = itemList == null ? null : itemList.first;

        if(ojbects != null) {
            return buildResult(ojbects);
        }

        // Connectivity is checked again, so a connection lost during the fetch reports 1 instead
        // of 2.
        return new PlaylistsResult(new ErrorStatus(NetworkUtils.isNetworkConnected(context)
                ? 2 : 1));
    }


}
