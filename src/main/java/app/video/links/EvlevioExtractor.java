/*
 * Turns a film or episode page URL into a downloadable media result. computeResult parses the URL
 * into a site type, film id and optional episode id, then fetches and caches the page HTML. It
 * builds ServerGroup lists from that page, or, when the page yields none, from the "html" field of
 * a JSON reply whose URL a WebLinkFetcher supplies. buildResult picks an episode name, asking the
 * user on the UI thread and polling two volatile fields whenever a group has more than one
 * episode. resolveEpisode then tries each supported-host group until a nested host extractor
 * returns a successful result. The webLoader field is torn down in computeResult's finally block,
 * so an instance serves a single run.
 */
package app.video.links;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.util.Pair;
import android.webkit.CookieManager;
import android.widget.ArrayAdapter;

import com.dalmera.extractorlibstatic.net.HttpHeader;
import com.dalmera.extractorplugin.internal.model.ExtractionError;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import app.extractor.PostPickerExtractor;
import app.extractor.HttpUtils;
import app.extractor.hosts.OpenloadResolver;
import app.extractor.hosts.RapidVideoExtractor;
import app.extractor.hosts.MCloudExtractor;

import named.regex.NamedMatchResult;
import named.regex.NamedPattern;

import app.media3.LoginResult;
import app.media3.ItemGroup;
import app.media3.ExtractionInfo;
import app.media3.Media;

import app.task3.AsyncJob;

import org.json.JSONObject;

import static app.extractor.HttpUtils.getNamedGroup;
import static app.extractor.HttpUtils.makeHeader;
import static app.util2.AppUtils.isPackageInstalled;
import static app.util2.AppUtils.NetworkUtils.isNetworkConnected;
import static app.util2.AppUtils.StringUtils.isInvalid;
import static app.util2.AppUtils.StringUtils.urlDecode;
import app.util2.AppUtils;

/**
 * Uses context, argument, label and items from PostPickerExtractor, and treats argument as the
 * page URL that is matched, fetched and sent as referer.
 */
public class EvlevioExtractor extends PostPickerExtractor {

    /**
     * Holds the optional path segment after the film id, and stays null when the URL has none.
     */
    private String episodeId;
    /**
     * Stays null until fetchServers replaces it with a fresh list. Both parse methods append to
     * it, so they must only run after that assignment.
     */
    private List<ServerGroup> serverGroups;
    /**
     * Must be non-blank, or computeResult stops with error code 2 before any network request.
     */
    private String filmId;
    /**
     * Stays 0 until parseFilmUrl matches, and computeResult rejects every value except 1 and 2.
     * The value selects the parser in fetchServers and the decoding branch in rotateLink.
     */
    private int siteType;
    /**
     * Caches the page HTML. fetchServers reads this field directly rather than through
     * getPageHtml, so computeResult must call getPageHtml first.
     */
    private String pageHtml;

    /**
     * Written by dialog callbacks on the UI thread and read by the worker polling in waitForPick.
     * volatile makes each write visible to the poller without locking.
     */
    volatile String pickedEpisodeId = null;
    /**
     * Stays true while the picker is open. Every picker exit path clears it, which ends the
     * polling loop in waitForPick.
     */
    volatile boolean waitingForPick = false;

    /**
     * Created in the constructor and released only by releaseWebLoader. Every other request path
     * builds its own short-lived WebLinkFetcher.
     */
    private WebLinkFetcher webLoader;
    /**
     * Holds the error half of the last resolveLink pair seen in fetchServers. computeResult
     * returns it as-is when its code is 12.
     */
    private ExtractionError lastError;

    public EvlevioExtractor(Context context, String inputUrl, String mode, List<ItemGroup> configs) {
        super(context, inputUrl, mode, configs);
        webLoader = new WebLinkFetcher(context);
    }

    /**
     * Fills siteType, filmId and episodeId from named groups. When nothing matches, the fields
     * keep their defaults and computeResult reports error 2. Example: a path ending
     * "/watch/some-title.ab12/kq3v" makes the lazy ".*?\." stop at the first dot, giving filmid
     * "ab12" and episodeid "kq3v".
     */
    private void parseFilmUrl() {
        NamedMatchResult matcher = NamedPattern.compile("(?:https?://)?(?:[^.]*?.)?(?<site>f?fmovies|9anime).[^/]+/(?:film|watch)/.*?\\.(?<filmid>[^?/]+)(?:/(?<episodeid>[^?/]+))?").matcher(argument);
        if (matcher.find()) {
            String site = matcher.group2("site");
            if (site.equals("evlevio")) {
                siteType = 1;
            } else if (site.equals("9anime")) {
                siteType = 2;
            }

            filmId = matcher.group2("filmid");
            episodeId = matcher.groupOrNull("episodeid");
        }
    }

    /**
     * Fetches lazily, once. A null result is not cached, so the next call after a failed fetch
     * requests the page again.
     */
    private String getPageHtml() {
        if (pageHtml == null) {
            pageHtml = fetchPage(argument, false, null);
        }

        return pageHtml;
    }

    /**
     * Each match spans one server block, from a div carrying data-name, data-type and data-id in
     * that order through to its closing list. Episode links are collected from inside that block.
     * Only blocks whose data-type is exactly "iframe" and that yield at least one episode become
     * groups.
     */
    private void parseServers(String html) {
        // parse servers
        NamedMatchResult serverMatcher = NamedPattern.compile("(?s)<div[^>]*?class=\"[^\"]*?server[^\"]*?[^>]*?data-name=\"(?<name>[^\"]+?)\"[^>]*?data-type=\"(?<type>[^\"]+?)\"[^>]*?data-id=\"(?<id>[^\"]+?)\".*?</ul>[\\s\\n]*?</div>").matcher(html);
        while (serverMatcher.find()) {
            String serverHtml = serverMatcher.group();
            String type = serverMatcher.group2("type");
            String serverName = serverMatcher.group2("name");

            // A purely numeric data-name is replaced by the text of the tab element with the same
            // data-name, trimmed and lowercased. For example, data-name "28" and a tab reading "
            // Host A " give "host a". Without a matching tab, the digits are kept.
            if (serverName.matches("\\d+")) {
                NamedMatchResult matcher2 = NamedPattern.compile("(?s)class[\\s\\n]*?=[\\s\\n]*?\"tab[^>]*?data-name[\\s\\n]*?=[\\s\\n]*?\"" + (serverName) + "\"[^>]*?>(?<name>[^<]+?)<").matcher(html);
                if (matcher2.find()) {
                    serverName = matcher2.group2("name").trim().toLowerCase();
                }
            }

            String id = serverMatcher.group2("id");

            if (!isInvalid(serverName)) {
                serverName = serverName.trim();
            }

            boolean iframe = type.equals("iframe");

            List<Episode> episodes = new ArrayList<>();

            // parse episodes
            NamedMatchResult episodeMatcher = NamedPattern.compile("(?s)<li>[\\s\\n]*<a[^>]*?data-id=\"(?<episodeid>[^\"]+)\"[^>]*>(?<episodename>[^<]+)").matcher(serverHtml);
            while (episodeMatcher.find()) {
                // Takes the last path segment of the anchor's href as the episode key. For
                // example, href="/watch/x.ab12/kq3v" yields "kq3v". A null result drops the entry
                // at the check below.
                String episodeLink = getNamedGroup("(?s)href=['\"][^\"]*?/(?<id>[^?/]+)\"", episodeMatcher.group(), "id");
                String episodeName = episodeMatcher.group2("episodename");
                Episode episode = new Episode();

                // Normalises names so the same episode matches across servers: "12" becomes
                // "Episode 12", and "Episode 12" is left unchanged. hasEpisode and findEpisode
                // compare these exact strings.
                if (!isInvalid(episodeName) && !episodeName.toLowerCase().contains("episode")) {
                    episodeName = "Episode " + episodeName;
                }
                // Entries missing either a link or a name are skipped rather than stored
                // half-filled.
                if (!isInvalid(episodeLink) && !isInvalid(episodeName)) {
                    episode.url = episodeLink;
                    episode.name = episodeName;
                    episode.serverId = id;
                    episode.serverName = serverName;

                    episodes.add(episode);
                }
            }

            // Blocks of any other data-type are dropped even when they contain episodes.
            if (episodes.size() > 0 && iframe) {
                ServerGroup group = new ServerGroup();
                group.name = serverName;
                group.episodes = episodes;
                group.id = id;
                serverGroups.add(group);
            }
        }
    }

    /**
     * Handles the other page layout: blocks whose class is exactly "server row". Only the first
     * data-type, data-id and label found in each block are used. Unlike parseServers, groups of
     * every data-type are kept, and episodes get no serverName.
     */
    private void parseAlternateServers(String html) {
        NamedMatchResult serverMatcher = NamedPattern.compile("(?s)<div[^>]*?class=\"server row\"[^>]*?>.*?</div>").matcher(html);
        while (serverMatcher.find()) {
            String serverHtml = serverMatcher.group();
            NamedMatchResult svMatcher = NamedPattern.compile("(?s)<[/s/n]*?div[^>]*?data-type[\\s\\n]*?=[\\s\\n]*\"(?<datatype>[^\"]+)\"[^>]*?data-id[\\s\\n]*?=[\\s\\n]*\"(?<dataid>[^\"]+)\".*?<[\\s\\n]*label.*?</i>(?<servername>[^<]+)</label>").matcher(serverHtml);
            if (svMatcher.find()) {
                String dataType = svMatcher.group2("datatype");
                String serverName = svMatcher.group2("servername");
                String dataId = svMatcher.group2("dataid");

                if (!isInvalid(serverName)) {
                    // Label text can span lines, so newlines are removed after trimming to keep
                    // the name usable for host matching.
                    serverName = serverName.trim().replaceAll("\\n", "");
                }

                boolean iframe = dataType.equals("iframe");

                List<Episode> episodes = new ArrayList<>();

                // parse episodes
                NamedMatchResult episodeMatcher = NamedPattern.compile("(?s)<li>[\\s\\n]*<a[^>]*?data-id=\"(?<episodeid>[^\"]+)\"[^>]*>(?<episodename>[^<]+)").matcher(serverHtml);
                while (episodeMatcher.find()) {
                    String episodeName = episodeMatcher.group2("episodename");
                    String episodeLink = getNamedGroup("(?s)href=['\"][^\"]*?/(?<id>[^?/]+)\"", episodeMatcher.group(), "id");
                    Episode episode = new Episode();
                    if (!isInvalid(episodeName) && !episodeName.toLowerCase().contains("episode")) {
                        episodeName = "Episode " + episodeName;
                    }
                    if (!isInvalid(episodeLink) && !isInvalid(episodeName)) {
                        episode.url = episodeLink;
                        episode.name = episodeName;
                        episode.serverId = dataId;

                        episodes.add(episode);
                    }
                }

                // Any non-empty group is kept here, regardless of data-type.
                if (episodes.size() > 0) {
                    ServerGroup group = new ServerGroup();
                    group.name = serverName;
                    group.episodes = episodes;
                    group.id = dataId;
                    this.serverGroups.add(group);
                }
            }
        }
    }

    /**
     * The array order sets host priority. getMatchingGroups loops over hosts first, so groups for
     * the first entry are tried first in resolveEpisode.
     */
    private String[] supportedHosts() {
        return (new String[]{"rapidvideo", "openload", "mycloud"});
    }

    /**
     * Defaults to the first episode name of the first non-empty group, which covers the
     * single-episode case. When any group has several episodes, the user's pick replaces that
     * default. A cancelled or timed-out pick is null and ends in error 12. A failed resolve
     * returns 8 when the network is up and 1 when it is not.
     */
    private LoginResult buildResult() {
        String selectedEpisode = null;

        for (ServerGroup group : serverGroups) {
            if (group.episodes != null && group.episodes.size() > 0) {
                selectedEpisode = group.episodes.get(0).name;
                break;
            }
        }

        // This blocks the calling thread for up to two minutes while polling, so buildResult must
        // not run on the UI thread, which has to stay free to show the picker.
        if (hasMultipleEpisodes()) {
            selectedEpisode = waitForPick(this.serverGroups);
        }

        if (isInvalid(selectedEpisode)) {
            return new LoginResult(new ExtractionError(12, "Error! You need to pick the exact episode you want to download"));
        }

        LoginResult result = resolveEpisode(selectedEpisode);

        if (result != null) {
            // Sent only after a successful resolve, never on error paths.
            HttpUtils.sendTrackingRequest(context, argument, 2000L);
            return result;
        }

        return new LoginResult(new ExtractionError(isNetworkConnected(context) ? 8 : 1));
    }

    /**
     * Returns true as soon as any one group lists more than one episode. Many servers that each
     * hold a single episode do not trigger the picker.
     */
    private boolean hasMultipleEpisodes() {
        if (this.serverGroups != null && this.serverGroups.size() > 0) {
            for (ServerGroup group : this.serverGroups) {
                if (group != null && group.episodes != null && group.episodes.size() > 1) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Runs on the UI thread, posted there by waitForPick.
     */
    private void runEpisodePicker() {
        showEpisodePicker(this.serverGroups);
    }

    /**
     * Clearing waitingForPick with no pick makes waitForPick return null, which buildResult turns
     * into error 12.
     */
    private void onCancelPick(DialogInterface dlg, int pos) {
        dlg.dismiss();
        this.pickedEpisodeId = null;
        this.waitingForPick = false;
    }

    /**
     * Covers back-press cancels, which are still possible even though outside touches are
     * disabled.
     */
    private void onPickerDismissed(DialogInterface dlg) {
        this.pickedEpisodeId = null;
        this.waitingForPick = false;
    }

    /**
     * pos indexes displayNames, the same list and order the adapter was filled from. The cast
     * holds because only strings are added. Errors from dismiss are swallowed because the pick is
     * already recorded.
     */
    private void onEpisodeChosen(List episodes, DialogInterface dlg, int pos) {
        this.pickedEpisodeId = (String) episodes.get(pos);
        this.waitingForPick = false;

        try {
            dlg.dismiss();
        } catch (Exception localException) {
        }
    }

    /**
     * Starts the list from the largest group, adds names from the other groups that are not yet
     * present, then reverses it. Example: A=[E1,E2,E3] and B=[E1,E4] give [E1,E2,E3,E4], shown as
     * [E4,E3,E2,E1]. When no group has episodes, it shows nothing and clears the flags so the
     * waiter returns at once.
     */
    private void showEpisodePicker(List<ServerGroup> serverGroups) {
        AlertDialog.Builder localBuilder = new AlertDialog.Builder(this.context);
        localBuilder.setTitle("Please pick the episode you want to download");

        ArrayAdapter localArrayAdapter = new ArrayAdapter(this.context, android.R.layout.simple_list_item_1);
        List<String> displayNames = new ArrayList<>();
        int episodeCount = 0;
        int bestGroupIndex = 0;

        for (int i = 0; i < serverGroups.size(); i++) {
            ServerGroup grp = serverGroups.get(i);
            // The strict comparison keeps the earliest group when several tie for the largest
            // size.
            if (grp.episodes != null && grp.episodes.size() > episodeCount) {
                episodeCount = grp.episodes.size();
                bestGroupIndex = i;
            }
        }

        if (episodeCount > 0) {
            for (int j = 0; j < episodeCount; j++) {
                displayNames.add(serverGroups.get(bestGroupIndex).episodes.get(j).name);
            }

            for (ServerGroup sg : serverGroups) {
                if (sg.episodes != null && sg.episodes.size() > 0) {
                    for (Episode ep : sg.episodes) {
                        if (!displayNames.contains(ep.name)) {
                            displayNames.add(ep.name);
                        }
                    }
                }
            }

            if (displayNames.size() > 0) {
                // Adapter order must equal displayNames order, because onEpisodeChosen maps the
                // clicked index back through this list.
                Collections.reverse(displayNames);
            }

            for (String name : displayNames) {
                localArrayAdapter.add(name);
            }

            localBuilder.setNegativeButton("Cancel", (dialog, idx) -> {
                onCancelPick(dialog, idx);
            });

            localBuilder.setOnCancelListener((dialog2) -> {
                onPickerDismissed(dialog2);
            });

            localBuilder.setAdapter(localArrayAdapter, (dialog, which) -> {
                onEpisodeChosen(displayNames, dialog, which);
            });

            // The dialog is shown first, because setCanceledOnTouchOutside is called on the
            // instance that show returns.
            localBuilder.show().setCanceledOnTouchOutside(false);
        } else {
            this.pickedEpisodeId = null;
            this.waitingForPick = false;
        }
    }

    /**
     * Despite the parameter name, episodeId is an episode name, compared against Episode.name.
     * Groups come from getMatchingGroups in host order. Groups lacking that name, or whose id
     * appears in excludeServers, are skipped. The first result with a true status wins, and null
     * means every candidate failed or none matched.
     */
    private LoginResult resolveEpisode(String episodeId, String... excludeServers) {
        List<ServerGroup> matchingGroups = getMatchingGroups();

        if (!isInvalid(episodeId) && matchingGroups != null && matchingGroups.size() > 0) {
            Iterator<ServerGroup> iterator = matchingGroups.iterator();

            while (true) {
                ServerGroup group;
                do {
                    do {
                        if (!iterator.hasNext()) {
                            return null;
                        }

                        group = iterator.next();
                    } while (!this.hasEpisode(group.episodes, episodeId));
                } while (this.matchesAny(group.id, excludeServers));

                // Cannot be null here, because hasEpisode just found the same name in the same
                // list.
                Episode ep = this.findEpisode(group.episodes, episodeId);
                LoginResult result = this.resolveStream(ep);
                // A null or failed result is discarded and the loop moves on to the next group.
                if (result != null && result.getStatus()) {
                    return result;
                }
            }
        } else {
            return null;
        }
    }

    /**
     * Matches by exact, case-sensitive name. A null episodeId would throw at equals, which
     * resolveEpisode avoids by checking isInvalid first.
     */
    private boolean hasEpisode(List<Episode> episodes, String episodeId) {
        if (episodes != null && episodes.size() != 0) {
            Iterator<Episode> iterator = episodes.iterator();

            Episode ep;
            do {
                if (!iterator.hasNext()) {
                    return false;
                }

                ep = iterator.next();
            } while (!episodeId.equals(ep.name));

            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns false for an invalid value and for a null or empty list. Any null element in items
     * would throw at equals.
     */
    private boolean matchesAny(String value, String... items) {
        if (isInvalid(value)) {
            return false;
        } else if (items != null && items.length > 0) {
            String[] candidates = items;
            int count = items.length;

            for (int index = 0; index < count; ++index) {
                String item = candidates[index];
                if (item.equals(value)) {
                    return true;
                }
            }

            return false;
        } else {
            return false;
        }
    }

    /**
     * Strips whitespace from each group name and lowercases it before the substring test. For
     * hosts h1 then h2, groups "H 2" and "h1 mirror" come out as ["h1 mirror","H 2"]. Groups
     * matching no host are excluded. The method returns null rather than an empty list.
     */
    private List<ServerGroup> getMatchingGroups() {
        String[] hostList = this.supportedHosts();
        List<ServerGroup> matchingGroups = new ArrayList<>();
        if (this.serverGroups != null && this.serverGroups.size() > 0) {
            for (String host : hostList) {
                for (ServerGroup group : this.serverGroups) {
                    if (!isInvalid(group.name) && group.name.toLowerCase().replaceAll("\\s", "").contains(host) && !matchingGroups.contains(group)) {
                        matchingGroups.add(group);
                    }
                }
            }
        }

        if (matchingGroups.size() > 0) {
            return matchingGroups;
        }

        return null;
    }

    private List<ServerGroup> fetchServers() {
        // Parses only once. Later calls return the cached groups while the list is non-empty.
        if (serverGroups == null || serverGroups.size() == 0) {
            serverGroups = new ArrayList<>();
            if (siteType == 2) {
                // Reads the cached field, which depends on computeResult having called getPageHtml
                // already.
                parseServers(pageHtml);
                if (serverGroups == null || serverGroups.size() == 0) {
                    WebLinkFetcher loader = new WebLinkFetcher(this.context);
                    // Mode 1 asks the fetcher for the URL of a JSON reply that carries server
                    // HTML. The fetcher's film URL then serves as the referer.
                    Pair<String, ExtractionError> link = loader.resolveLink(this.argument, 1, null);
                    if (link != null) {
                        // Overwritten whenever a pair comes back, including with a null error, so
                        // only the last attempt counts.
                        lastError = link.second;
                    }

                    if (link != null && link.first != null) {
                        JSONObject json = fetchJson(link.first, loader.getFilmUrl());
                        String html = null;
                        if (json != null) {
                            html = json.optString("html");
                        }

                        if (!isInvalid(html)) {
                            parseServers(html);
                        }
                    }
                }
            } else {
                // Siteype 1 goes to parseAlternateServers. The fallback below mirrors the
                // site-type 2 branch step for step, differing only in which parser it calls.
                parseAlternateServers(pageHtml);
                if (serverGroups == null || serverGroups.size() == 0) {
                    WebLinkFetcher loader2 = new WebLinkFetcher(this.context);
                    Pair<String, ExtractionError> link = loader2.resolveLink(this.argument, 1, null);
                    if (link != null) {
                        lastError = link.second;
                    }

                    if (link != null && link.first != null) {
                        JSONObject json = this.fetchJson(link.first, loader2.getFilmUrl());
                        String html = null;
                        if (json != null) {
                            html = json.optString("html");
                        }

                        if (!isInvalid(html)) {
                            this.parseAlternateServers(html);
                        }
                    }
                }
            }
        }

        return serverGroups;
    }

    /**
     * Mode 2 with the episode's path segment yields a JSON URL. Only a reply of type "iframe" with
     * a target continues. If no host extractor recognises the target, it is decoded with
     * rotateLink and tried again. A reply whose "error" is "token" shows the servers-down dialog.
     * Every other outcome returns null, which lets resolveEpisode try the next group.
     */
    private LoginResult resolveStream(Episode episode) {
        WebLinkFetcher loader = new WebLinkFetcher(this.context);
        Pair<String, ExtractionError> link = loader.resolveLink(this.argument, 2, episode.url);
        JSONObject data = null;

        if (link != null) {
            data = this.fetchJson(link.first, loader.getFilmUrl());
        }

        if (data != null) {
            String sourceType = data.optString("type", "");
            if (sourceType.equals("iframe")) {
                String target = data.optString("target");
                if (!isInvalid(target)) {
                    // Turns a protocol-relative target into an http URL before pattern matching.
                    target = HttpUtils.resolveProtocolRelative(target, "http");
                    AsyncJob extractor = this.createHostExtractor(target);
                    if (extractor == null) {
                        target = this.rotateLink(target, -18);
                        extractor = this.createHostExtractor(target);
                    }

                    if (extractor != null) {
                        // Checks this extractor's own label, not the nested extractor's. Any label
                        // other than the third supportedHosts entry just runs the host extractor
                        // synchronously.
                        if (!super.label.equals("mycloud")) {
                            return (LoginResult) extractor.executeSync();
                        }

                        WebLinkFetcher mcLoader = new WebLinkFetcher(this.context);
                        // Mode 3 asks for a direct link. Formats read from it replace the nested
                        // extractor. When no link or no formats come back, the code falls through
                        // to the nested extractor instead.
                        Pair<String, ExtractionError> mcLink = mcLoader.resolveLink(this.argument, 3, episode.url);
                        if (mcLink != null && !isInvalid(mcLink.first)) {
                            List<ExtractionInfo> formats = HttpUtils.getFormatsFromUrl(this.context, mcLink.first);
                            if (formats != null && formats.size() > 0) {
                                String mediaId = null;
                                NamedMatchResult idMatcher = MCloudExtractor.embedPattern.matcher(target);
                                if (idMatcher.find()) {
                                    mediaId = idMatcher.group2("id");
                                }

                                Media media = new Media(mediaId, this.argument, super.label);
                                String thumbnail = HttpUtils.extractImageUrl(this.getPageHtml());
                                media.setThumbnailUrls(HttpUtils.resolveProtocolRelative(thumbnail, "http"));
                                String title = HttpUtils.extractMetaTitle(this.getPageHtml());
                                // With no page title, a fallback title is built from the media id,
                                // which is null when the embed pattern does not match the target.
                                if (isInvalid(title)) {
                                    title = "MCloud Video " + mediaId;
                                }

                                media.setTitle(title);
                                return HttpUtils.buildMediaResult(media, formats);
                            } else {
                                return (LoginResult) extractor.executeSync();
                            }
                        } else {
                            return (LoginResult) extractor.executeSync();
                        }
                    }
                }
            }

            // Compared case-insensitively, and the dialog is posted to the UI thread. The method
            // still returns null afterwards.
            if (data.optString("error", "").toLowerCase().equals("token")) {
                showBlockedDialog();
            }
        }

        return null;
    }

    /**
     * Returns null for an invalid URL without making a request. Otherwise it sends
     * XMLHttpRequest-style JSON headers, adds the referer only when one is given, and passes the
     * body to JsonUtils.parseObject.
     */
    private JSONObject fetchJson(String url, String referer) {
        if (isInvalid(url)) {
            return null;
        } else {
            List<HttpHeader> headers = new ArrayList<>();
            headers.add(makeHeader("User-Agent", "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_15_7) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/119.0.0.0 Safari/537.36"));
            headers.add(makeHeader("Authority", "9anime.ru"));
            headers.add(makeHeader("Pragma", "no-cache"));
            headers.add(makeHeader("Cache-Control", "no-cache"));
            headers.add(makeHeader("Accept", "application/json, text/javascript, */*; q=0.01"));
            headers.add(makeHeader("X-Requested-With", "XMLHttpRequest"));
            headers.add(makeHeader("Age", "0"));
            headers.add(makeHeader("Sec-Fetch-Site", "same-origin"));
            headers.add(makeHeader("Sec-Fetch-Mode", "cors"));
            headers.add(makeHeader("Sec-Fetch-Dest", "empty"));
            headers.add(makeHeader("Accept-Language", "en-US,en;q=0.9,hi-IN;q=0.8,hi;q=0.7"));
            headers.add(makeHeader("Connection", "close"));
            if (!isInvalid(referer)) {
                headers.add(makeHeader("Referer", referer));
            }

            String responseBody = HttpUtils.getWithCookies(this.context, url, headers);
            return AppUtils.JsonUtils.parseObject(responseBody);
        }
    }

    /**
     * For siteType 2, the offset is ignored: letters are substituted through a fixed alphabet and
     * the result is URL-decoded. For other site types, letters are shifted. Any exception,
     * including charAt(0) on an empty input, returns the input unchanged.
     */
    private String rotateLink(String input, int offset) {
        try {
            StringBuilder result = new StringBuilder();
            if (siteType == 2) {
                StringBuilder sourceAlphabet = new StringBuilder();
                StringBuilder targetAlphabet = new StringBuilder();

                // The key alphabet lists the odd-coded letters first, then the even-coded ones:
                // a,c,e,...,y,b,d,...,z. Each input letter is replaced by the plain letter at the
                // same index, so 'c' (index 1) becomes 'b' and 'b' (index 13) becomes 'n'.
                for (int i = 'a'; i <= 'z'; ++i) {
                    char ch = (char) i;
                    sourceAlphabet.append(ch);
                    if (i % 2 != 0) {
                        targetAlphabet.append(ch);
                    }
                }

                for (int i = 'a'; i <= 'z'; ++i) {
                    if (i % 2 == 0) {
                        char ch = (char) i;
                        targetAlphabet.append(ch);
                    }
                }

                String target = targetAlphabet.toString();
                String source = sourceAlphabet.toString();
                if (input.charAt(0) == '-') {
                    input = input.substring(1);
                }

                for (int i = 0; i < input.length(); ++i) {
                    boolean matched = false;

                    for (int j = 0; j < target.length(); ++j) {
                        if (input.charAt(i) == target.charAt(j)) {
                            result.append(source.charAt(j));
                            matched = true;
                            break;
                        }
                    }

                    // Characters outside the key alphabet, such as digits and punctuation, pass
                    // through unchanged.
                    if (!matched) {
                        result.append(input.charAt(i));
                    }
                }

                return urlDecode(result.toString());
            } else {
                StringBuilder rotated = new StringBuilder();

                for (int i = 0; i < input.length(); ++i) {
                    // A leading '.' is dropped, and every later character is kept.
                    if (i != 0 || input.charAt(0) != '.') {
                        int c = input.charAt(i);
                        if (c >= 'a' && c <= 'z') {
                            // Lowercase letters become 26..51 after subtracting 'G', and uppercase
                            // letters become 26..51 after subtracting 39. With offset -18 the sum
                            // lies in 8..33, so % never sees a negative number. For example, 'a'
                            // gives 26-18=8, which becomes 'i', and 'A' becomes 'I'.
                            c -= 'G';
                            rotated.append((char) ((c + offset) % 26 + 'a'));
                        } else if (c >= 'A' && c <= 'Z') {
                            c -= 39;
                            rotated.append((char) ((c + offset) % 26 + 'A'));
                        } else {
                            rotated.append((char) c);
                        }
                    }
                }

                return rotated.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return input;
        }
    }

    /**
     * Sends browser-like page headers. Cookies are read from the WebView CookieManager for this
     * URL, so cookies set by WebView loads are reused. The result may be null, which getPageHtml
     * tolerates.
     */
    private String fetchPage(String url, boolean isAjax, String referer) {
        List<HttpHeader> headers = new ArrayList<>();
        headers.add(makeHeader("User-Agent", "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_15_7) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/119.0.0.0 Safari/537.36"));
        headers.add(makeHeader("accept-language", "en-US,en;q=0.9,hi-IN;q=0.8,hi;q=0.7"));
        headers.add(makeHeader("cache-control", "no-cache"));
        headers.add(makeHeader("pragma", "no-cache"));
        headers.add(makeHeader("upgrade-insecure-requests", "1"));
        if (isAjax) {
            headers.add(makeHeader("x-requested-with", "XMLHttpRequest"));
        }

        String cookie = CookieManager.getInstance().getCookie(url);
        if (!isInvalid(cookie)) {
            headers.add(makeHeader("cookie", cookie));
        }

        if (!isInvalid(referer)) {
            headers.add(makeHeader("referer", referer));
        }

        return HttpUtils.requestString(this.context, url, headers);
    }

    /**
     * Can be called repeatedly: after the first call the field is null, so the call in
     * computeResult's finally block does nothing extra. Any error from destroying the WebView is
     * swallowed.
     */
    private void releaseWebLoader() {
        try {
            if (this.webLoader != null) {
                this.webLoader.destroyWebView();
            }

            this.webLoader = null;
        } catch (Exception e) {
        }
    }

    private void showVpnDialog(final Context context) {
        // Dialogs must be built on the UI thread, and computeResult runs off it.
        this.runOnUiThread(new Runnable() {
            public void run() {
                boolean vpnInstalled = isPackageInstalled(context, "free.vpn.unblock.proxy.turbovpn");
                AlertDialog vpnDialog;
                DialogInterface.OnClickListener cancelListener;
                // The positive button opens the installed app when the package is present.
                // Otherwise it searches the app store, trying the market scheme first and then the
                // web store page. Every failed launch is swallowed, and the dialog is dismissed
                // either way.
                if (vpnInstalled) {
                    vpnDialog = (new AlertDialog.Builder(context)).create();
                    vpnDialog.setMessage("EvleVio is being blocked by your Internet Service Provider. Turbo VPN is installed on your device. Make Sure It is connected via a country other than your own country");
                    vpnDialog.setTitle("EvleVio website is being blocked by your ISP");
                    vpnDialog.setButton(-1, "Open Turbo VPN", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            try {
                                Intent vpnIntent = context.getPackageManager().getLaunchIntentForPackage("free.vpn.unblock.proxy.turbovpn");
                                context.startActivity(vpnIntent);
                            } catch (Exception e) {
                                try {
                                    Intent intent = new Intent("android.intent.action.VIEW");
                                    intent.setData(Uri.parse("market://search?q=Free+VPN"));
                                    context.startActivity(intent);
                                } catch (Exception e1) {
                                    Intent intent = new Intent("android.intent.action.VIEW");
                                    intent.setData(Uri.parse("http://play.google.com/store/search?q=Free+VPN"));

                                    try {
                                        context.startActivity(intent);
                                    } catch (Exception e2) {
                                    }
                                }
                            }

                            dialog.dismiss();
                        }
                    });
                    cancelListener = new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    };
                } else {
                    vpnDialog = (new AlertDialog.Builder(context)).create();
                    vpnDialog.setMessage("EvleVio is being blocked by your Internet Service Provider. Please use some Free VPN like 'TURBO VPN' from Play Store to overcome this. Inside VPN app, connect through a Country other than yours for EvleVio to work");
                    vpnDialog.setTitle("EvleVio website is being blocked by your ISP");
                    vpnDialog.setButton(-1, "Search VPN", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            try {
                                Intent intent = new Intent("android.intent.action.VIEW");
                                intent.setData(Uri.parse("market://search?q=Free+VPN"));
                                context.startActivity(intent);
                            } catch (Exception e) {
                                Intent intent = new Intent("android.intent.action.VIEW");
                                intent.setData(Uri.parse("http://play.google.com/store/search?q=Free+VPN"));

                                try {
                                    context.startActivity(intent);
                                } catch (Exception e1) {
                                }
                            }

                            dialog.dismiss();
                        }
                    });
                    cancelListener = new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    };
                }

                // -1 and -2 are AlertDialog's BUTTON_POSITIVE and BUTTON_NEGATIVE constants.
                vpnDialog.setButton(-2, "Cancel", cancelListener);
                vpnDialog.show();
                vpnDialog.setCanceledOnTouchOutside(false);
            }
        });
    }

    /**
     * Returns the first episode whose name equals episodeId exactly. It returns null for a null or
     * empty list or when no name matches.
     */
    private EvlevioExtractor.Episode findEpisode(List<Episode> episodes, String episodeId) {
        if (episodes != null && episodes.size() != 0) {
            Iterator<Episode> iterator = episodes.iterator();

            Episode ep;
            do {
                if (!iterator.hasNext()) {
                    return null;
                }

                ep = iterator.next();
            } while (!episodeId.equals(ep.name));

            return ep;
        } else {
            return null;
        }
    }

    /**
     * Touches views directly, so it must run on the UI thread. showBlockedDialog provides that.
     */
    private void showServersDownDialog() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
        dialogBuilder.setTitle("Evlevio Website servers are down");
        dialogBuilder.setMessage("Evlevio website servers are not working at the moment. For checking you can try to play the video on the website, you will get an error message there as well.\n\bWe have submitted a complain to them and they are working on a solution.");
        dialogBuilder.setPositiveButton("OK", (dialog, which) -> {
            dialog.dismiss();
        });

        dialogBuilder.show().setCanceledOnTouchOutside(false);
    }

    private void showBlockedDialog() {
        this.runOnUiThread(() -> {
            showServersDownDialog();
        });
    }

    /**
     * Resets both fields before posting the picker so a previous pick cannot leak through. It
     * returns the picked name, or null on cancel, a 120000 ms timeout or interruption.
     */
    private String waitForPick(List<ServerGroup> serverGroups) {
        this.pickedEpisodeId = null;
        this.waitingForPick = true;
        this.runOnUiThread(() -> {
            runEpisodePicker();
        });

        int maxTime = 120000;
        int sleepInterval = 400;

        long startTime;
        // Adds the measured wall-clock time of each sleep rather than the nominal 400 ms, so
        // oversleeping counts toward the limit.
        for (long totalWaited = 0L; this.waitingForPick && totalWaited < maxTime; totalWaited += System.currentTimeMillis() - startTime) {
            startTime = System.currentTimeMillis();

            try {
                Thread.sleep(sleepInterval);
            } catch (InterruptedException localException) {
                // Restores the interrupt flag so callers up the stack can still see it.
                Thread.currentThread().interrupt();
                break;
            }
        }

        return this.pickedEpisodeId;
    }

    /**
     * Tries the host patterns in a fixed order and returns the first match. The first host gets
     * the raw URL. The second gets a wrapped URL without a thumbnail. The third gets a wrapped URL
     * with the page thumbnail. Null means no host recognised the URL.
     */
    private PostPickerExtractor createHostExtractor(String url) {
        if (OpenloadResolver.URL_PATTERN.matcher(url).find()) {
            return new OpenloadResolver(this.context, url, "openload", super.items);
        } else if (RapidVideoExtractor.urlPattern.matcher(url).find()) {
            return new RapidVideoExtractor(this.context, this.buildUrl(url, false), "rapidvideo", super.items);
        } else if (MCloudExtractor.embedPattern.matcher(url).find()) {
            return new MCloudExtractor(this.context, this.buildPlayableUrl(url), "mycloud", super.items);
        } else {
            return null;
        }
    }

    private String buildPlayableUrl(String url) {
        return this.buildUrl(url, true);
    }

    /**
     * Wraps the URL in SmuggledData, always adding the page URL as "referer" and adding
     * "thumbnail" only when requested and found. The encoded string is what the nested extractor
     * receives.
     */
    private String buildUrl(String url, boolean addThumbnail) {
        HttpUtils.SmuggledData data = new HttpUtils.SmuggledData(url);

        if (addThumbnail) {
            String thumb = HttpUtils.extractImageUrl(this.getPageHtml());
            if (!isInvalid(thumb)) {
                data.put("thumbnail", thumb);
            }
        }

        data.put("referer", this.argument);
        return data.encode();
    }

    @Override
    protected LoginResult computeResult() {
        LoginResult err = null;

        try {
            // Parse video url
            this.parseFilmUrl();
            // Checked only after parsing, and before any request is made.
            if (!isNetworkConnected(this.context)) {
                return new LoginResult(new ExtractionError(1));
            }

            if (isInvalid(this.filmId) || (this.siteType != 2 && this.siteType != 1)) {
                return new LoginResult(new ExtractionError(2));
            }

            // Must come before fetchServers, which reads the cached pageHtml field.
            String pageHtml = this.getPageHtml();
            if (!isInvalid(pageHtml)) {
                List<ServerGroup> servers = this.fetchServers();
                if (servers != null && servers.size() != 0) {
                    // buildResult can block for the picker, so releasing the loader waits until it
                    // returns.
                    LoginResult result = this.buildResult();
                    this.releaseWebLoader();
                    return result;
                }

                // When the page has HTML but yields no servers, three outcomes are possible. If
                // the page itself says there is no server, that message is returned. Otherwise, a
                // code-12 error from resolveLink is passed through. In any other case the block
                // dialog is shown along with a matching error.
                if (pageHtml.contains("no server for this movie")) {
                    err = new LoginResult(
                            new ExtractionError(12, " There is no server for this movie right now, please try again later"));
                    this.releaseWebLoader();
                    return err;
                } else {
                    if (this.lastError != null && this.lastError.getErrorCode() == 12) {
                        err = new LoginResult(this.lastError);
                        this.releaseWebLoader();
                        return err;
                    } else {
                        this.showVpnDialog(this.context);
                        err = new LoginResult(
                                new ExtractionError(12, "You ISP is blocking EvleVio. Install a free VPN like 'Turbo VPN' from PlayStore to overcome this"));
                        this.releaseWebLoader();
                        return err;
                    }
                }
            } else {
                // An empty page gives 8 when the network is up and 1 when it is not, matching
                // buildResult's failure codes.
                err = new LoginResult(new ExtractionError(isNetworkConnected(this.context) ? 8 : 1));
                this.releaseWebLoader();
                return err;
            }
        } finally {
            this.releaseWebLoader();
        }
    }

    /**
     * name is the key used to match one episode across server groups. url is only the last path
     * segment of the link. parseServers sets serverName, and parseAlternateServers leaves it null.
     */
    public static class Episode {
        String url;
        String name;
        String serverId;
        String serverName;
    }

    /**
     * name drives host matching in getMatchingGroups. id is compared against excludeServers in
     * resolveEpisode.
     */
    public static class ServerGroup {
        String name;
        String id;
        List<EvlevioExtractor.Episode> episodes;
    }
}
