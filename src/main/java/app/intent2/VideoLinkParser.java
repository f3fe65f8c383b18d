/*
 * Turns shared text into playable items. The constructor unwraps a redirect link, picks candidate
 * URLs, and fills the result list with media, playlist and channel holders, which callers then
 * read through the getters. Two fixed patterns run against the first URL only. Every configured
 * site is tried against every collected URL, and each host match runs the string, format and link
 * matchers in turn. Each matcher adds at most one holder per call, so results keep the order in
 * which patterns matched, and the getters only read the state the constructor leaves.
 */
package app.intent2;

import android.util.Patterns;

import app.extractor.HttpUtils;
import app.extractor3.SiteConfig;
import app.media3.Channel;
import app.media3.Media;
import app.media3.MediaList;
import app.model4.ViewState;
import app.response3.MediaItemsData;
import app.services.SiteRepository;
import app.util2.AppUtils.StringUtils;
import app.util2.AppUtils.YoutubeUrls;
import app.web.EmbedUrlBuilder;

import com.dalmera.rubbit.models.TemplatePattern;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;

import mediation.holder.AdapterHolder;

import named.regex.NamedMatchResult;
import named.regex.NamedPattern;
import app.util2.AppUtils;

public class VideoLinkParser {

    private String url;
    private List<String> urls;
    private List<AdapterHolder> results = new ArrayList<>();

    /**
     * Site configurations are read once per instance from the repository; when they are null the
     * constructor stops early.
     */
    private List<SiteConfig> sources = SiteRepository.getInstance().getConfigSites();
    /**
     * Overwritten on each host match, so it ends as the last site whose host pattern matched any
     * URL, or stays null.
     */
    private SiteConfig matchedSource;

    public VideoLinkParser(String text) {
        // Empty text or a missing site list leaves url and urls null and the results empty.
        if (StringUtils.isEmpty(text) || sources == null)
            return;

        // A redirect link on the enforced host is replaced by its url parameter; otherwise the
        // same text comes back unchanged.
        final String unwrappedRedirUrl = unwrapRedirect(text);
        if (!StringUtils.isEmpty(unwrappedRedirUrl)) text = unwrappedRedirUrl;

        urls = new ArrayList<>();

        if (text.startsWith("http") || text.startsWith("www")) {
            try {
                String potentialUrl = text.split("\\s")[0]; // should not have spaces in its url

                if (!StringUtils.isEmpty(potentialUrl))
                    urls.add(potentialUrl);
            } catch (Exception e) {
                urls.add(text);
            }
        }
        else {
            // collect every url found inside the text
            Matcher m = Patterns.WEB_URL.matcher(text);
            while (m.find()) {
                urls.add(m.group());
            }
        }

        // The first URL found becomes both the text matched below and the value returned by
        // getUrl.
        if (urls.size() > 0)
            text = urls.get(0);
        url = text;

        // direct video link
        String ytdir;
        // Captures an 11-character id. The trailing negative lookahead rejects an id followed by a
        // quote that closes into a tag, or by a closing anchor tag, so links inside HTML markup
        // are skipped.
        NamedPattern ytVideoRegex = NamedPattern.compile("(?:https?://)?(?:www)?(?:[0-9A-Z-]+.)?(?:ytvideo.xyz/|yvideo(?:-nocookie)?.(?:(?:top)|(?:xyz))\\S*?[^\\w\\s-])(?<id>[\\w-]{11})(?=[^\\w-]|$)(?![?=&+%\\w.-]*(?:['\"][^<>]*>|<\\/a>))[?=&+%\\w.-]*");
        NamedMatchResult m = ytVideoRegex.matcher(text);
        if (m.find()) {
            ytdir = m.group2("id");
            if (ytdir != null) {
                // The direct match is added first, before any playlist or site result.
                results.add(new AdapterHolder(new Media(ytdir, YoutubeUrls.getThumbnailUrl(ytdir))));
            }
        }

        // watch link carrying both a video and a playlist
        NamedPattern playlistWithVideoRegex = NamedPattern.compile("(?:https?)?(?:www\\.|m\\.)?youtube.com/watch\\?.*?(v=(?<videoid>[\\w-]{11}).*?&list=(?<listid>[^&]+)|list=(?<listid2>[^&]+).*?&v=(?<videoid2>[\\w-]{11}))");
        // The pattern has one alternative for each parameter order, and only the alternative that
        // matched fills its groups, so the second group names are the fallback:
        // watch?list=PL1&v=abcdefghijk leaves listid empty and sets listid2 to PL1 and videoid2 to
        // abcdefghijk.
        m = playlistWithVideoRegex.matcher(text);
        if (m.find()) {
            String playlistId = m.group2("listid");
            if (StringUtils.isEmpty(playlistId))
                playlistId = m.group2("listid2");

            String videoId = m.group2("videoid");
            if (StringUtils.isEmpty(videoId))
                videoId = m.group2("videoid2");

            // Both ids are required; the view state wraps the single video and carries the
            // playlist as its profile data.
            if (!StringUtils.isEmpty(videoId) && !StringUtils.isEmpty(playlistId)) {
                MediaList e = new MediaList(playlistId,
                        String.format("https://www.youtube.com/watch?v=%s&list=%s", videoId, playlistId));

                ViewState c = new ViewState(new Media(videoId,
                        String.format("https://www.youtube.com/watch?v=%s", videoId)), "intent");
                c.setProfile(new MediaItemsData(e));
                results.add(new AdapterHolder(c));
            }
        }

        // match every url against every configured site
        for (SiteConfig site : sources) {
            // Runs every site against every URL, not just the first, so one text can produce
            // several results.
            for (String entry : urls) {
                EmbedUrlBuilder builder = EmbedUrlBuilder.parse(entry);
                // A null from parse skips the entry, and hosts starting with the accounts prefix
                // are excluded even when the site pattern matches.
                if (builder != null && HttpUtils.matches(site.getHostPattern(), builder.getHost())
                        && !builder.getHost().startsWith("accounts.youtube.com")) {

                    matchedSource = site;

                    // The three matchers run independently, each adding at most one holder, so one
                    // URL can yield a media, a list and a channel for the same site.
                    matchStringPatterns(matchedSource, entry);

                    matchFormatPatterns(matchedSource, entry);

                    matchLinkPatterns(matchedSource, entry);
                }
            }
        }

        // fall back to the text itself
        if (urls.size() == 0)
            urls.add(text);
    }

    /**
     * Tries each media pattern in order and adds a media holder for the first match whose id does
     * not contain verify, then returns true; the patterns are compiled again on every call.
     */
    private boolean matchStringPatterns(SiteConfig matchedSource, String entry) {
        String[] mediaPatterns = matchedSource.getMediaPatterns();
        if (mediaPatterns == null)
            return false;

        for (String strReg : mediaPatterns) {
            NamedPattern pattern = NamedPattern.compile(strReg);

            NamedMatchResult m = pattern.matcher(entry);
            if (m.find()) {
                // has possibility of an id
                String value = null;
                try {
                    value = m.group2("id");
                } catch (Exception e) {
                    // skip
                }

                // An exception while reading the id group is swallowed, and a match with no id
                // still yields a media holder whose id is INVALID.
                if (value == null)
                    value = "INVALID";

                // skip verification pages
                if (value.contains("verify")) continue;

                // Verification pages fall through to the next pattern; the first other match ends
                // the search, with the entry kept as the media URL.
                results.add(new AdapterHolder(new Media(value, entry)));
                return true;
            }
        }

        return false;
    }

    /**
     * Checks the list formats in order and skips null entries; the first matching pattern that
     * yields an id or a video-id query adds one list holder and returns true.
     */
    private boolean matchFormatPatterns(SiteConfig site, String entry) {
        List<TemplatePattern> formats = site.getValidMediaLists();

        /* PATTERN FORMATS */
        if (formats != null) {

            for (int i = 0; i < formats.size(); i++) {
                final TemplatePattern formatPattern = formats.get(i);
                if (formatPattern == null) continue;

                NamedPattern pattern = NamedPattern.compile(formatPattern.getPattern());

                NamedMatchResult m = pattern.matcher(entry);
                if (m.find()) {
                    String value = null;
                    try {
                        value = m.group2("id");
                    } catch (Exception e) {
                        // skip
                    }

                    // also query videoids
                    String valueall = null;
                    try {
                        valueall = m.group2("videoidsquery");
                    } catch (Exception e) {
                        // skip
                    }

                    // The video-id query is used only when the id is absent or contains verify,
                    // and that list keeps the raw entry as its URL.
                    if ((value == null || value.contains("verify")) && !StringUtils.isEmpty(valueall)) {
                        results.add(new AdapterHolder(new MediaList(valueall, entry, true)));
                        return true;
                    }

                    if (!StringUtils.isEmpty(value)) {
                        // The template must hold one %s for the id; for example, the template
                        // list?id=%s with the id PL1 gives list?id=PL1.
                        final MediaList e = new MediaList(value,
                                String.format(formatPattern.getTemplateUrl(), value));
                        results.add(new AdapterHolder(e));
                        return true;
                    }
                }
            }

        }

        return false;
    }

    /**
     * Examines only the first URL in the text, and returns only a non-empty url parameter from a
     * host containing the enforced name.
     */
    private String unwrapRedirect(String entry) {
        // returns the "url" query parameter of a redirect link, if present
        try {
            Matcher m = Patterns.WEB_URL.matcher(entry);

            if (m.find()) {
                final EmbedUrlBuilder builder = EmbedUrlBuilder.parse(m.group());

                // A null builder or any parsing failure lands in the catch, so the input is
                // returned as given.
                final String unwrappedUrl = builder.getParam("url");
                // enforce this host
                if (builder.getHost().contains("yvideo.top") && !StringUtils.isEmpty(unwrappedUrl))
                    return unwrappedUrl;
            }
        }
        catch (Exception e) {
            // ignore and return the entry unchanged
        }

        return entry;
    }

    /**
     * Checks uploader patterns in order and adds a channel holder for the first match whose id is
     * present and free of account, sign-in, logout, error and verification words.
     */
    private boolean matchLinkPatterns(SiteConfig matchedSource, String entry) {
        List<TemplatePattern> link_patterns = matchedSource.getValidUploaders();
        /* LINKING PATTERNS */

        if (link_patterns != null) {

            for (TemplatePattern spec : link_patterns) {
                if (spec == null) continue;
                NamedPattern pattern = NamedPattern.compile(spec.getPattern());

                NamedMatchResult m = pattern.matcher(entry);
                if (m.find()) {
                    String value = null;
                    try {
                        value = m.group2("id");
                    }
                    catch (Exception e) {
                        // skip
                    }

                    // remove invalid website resources and logged out user
                    if (value != null && (value.contains("logout") || value.contains("oops") ||
                            value.contains("accounts") || value.contains("signin") || value.contains("verify")
                            || value.contains("channel_switcher") || value.contains("verify_age")))
                        continue;

                    if (value == null) continue;

                    // The channel URL is built by putting the id into the pattern's template.
                    Channel up = new Channel(value, String.format(spec.getTemplateUrl(), value));
                    results.add(new AdapterHolder(up));
                    return true;
                }
            }
        }

        return false;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Scans in order and returns the first holder whose type code equals type, so earlier matches
     * win; returns null when none matches.
     */
    public AdapterHolder getItemOfType(int type) {
        if (!AppUtils.isEmpty(results))
            for (AdapterHolder meta : results) {
                if (meta.getTypeCode() == type)
                    return meta;
            }

        return null;
    }

    /**
     * The first holder follows match order: the direct video, then the playlist, then the site
     * results.
     */
    public AdapterHolder getFirstItem() {
        return AppUtils.isEmpty(results) ? null : results.get(0);
    }

    public List<AdapterHolder> getItems() {
        return results;
    }

    public SiteConfig getMatchedSource() {
        return matchedSource;
    }

    /**
     * When the constructor found no URL it adds the text itself, so this returns the raw text in
     * that case rather than INVALID.
     */
    public String getFirstUrl() {
        return AppUtils.isEmpty(urls) ? "INVALID" : urls.get(0);
    }
}
