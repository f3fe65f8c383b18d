/*
 * Resolves a watch-page URL of one streaming site into media details for the downloader.
 * computeResult calls resolveVideo, which checks the URL, fetches the page and either goes to
 * findServerVideo or, for an episode-marked URL with several episodes, asks the user through
 * EpisodePicker. findServerVideo picks a supported player server, and parseDetailPage scrapes the
 * title, poster, duration, description, director and release date into a Media. Error code 8 marks
 * failures that computeResult retries, and 12 marks an episode choice that was declined.
 */
package app.evlevio;

import android.content.Context;

import com.dalmera.extractorlibstatic.net.HttpHeader;
import com.dalmera.extractorplugin.internal.model.ExtractionError;

import java.util.ArrayList;
import java.util.List;

import app.extractor.HttpUtils;
import app.extractor.PostPickerExtractor;


import named.regex.NamedMatchResult;
import named.regex.NamedPattern;

import app.media3.LoginResult;
import app.media3.Media;
import app.util2.AppUtils;

public class EvleVioIoExtractor extends PostPickerExtractor {

    private String videoId;

    public EvleVioIoExtractor(Context context, String url, String logTag) {
        super(context, url, logTag);
    }

    /**
     * Makes up to three resolveVideo attempts, 400 ms apart, and retries only while the failure
     * carries error code 8; any other result is returned at once.
     */
    @Override
    protected LoginResult computeResult() {
        LoginResult res = resolveVideo();
        if (!res.getStatus() && res.getError().getErrorCode() == 8) {
            try {
                Thread.sleep(400);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            res = resolveVideo();
        }

        if (!res.getStatus() && res.getError().getErrorCode() == 8) {
            try {
                Thread.sleep(400);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            res = resolveVideo();
        }

        return res;
    }

    private LoginResult parseDetailPage(String html, String url) {
        String creator;
        String thumbnail;
        String title;
        // Duration in seconds; it stays 0 when no clock entry is found.
        long d = 0;
        String desc = null;
        String releaseDate = null;

        title = extractTitle(html);
        thumbnail = extractPoster(html);
        // Everything between the detail-r div and the next clr div is the info block; when it is
        // missing, duration, description, director and release date keep their defaults.
        NamedPattern p = named.regex.NamedPattern.compile("(?s)<div[^>]*?class=\"[^\"]*?detail-r[^\"]*?\"(?<info>.*?)<div[^>]*?class=\"clr\">");
        NamedMatchResult m = p.matcher(html);
        if (m.find()) {
            String info = m.group2("info");
            p = named.regex.NamedPattern.compile("fa-clock-o\"></i>[^<]*?(?<min>\\d+)");
            m = p.matcher(info);
            if (m.find()) {
                // Minutes become seconds: a clock entry reading 95 gives 95 * 60 = 5700.
                d = 60 * AppUtils.StringUtils.parseInt(m.group2("min"));
            }
            p = named.regex.NamedPattern.compile("<div[^>]*?class=\"[^\"]*?desc[^\"]*?\">(?<desc>[^<]+?)</div");
            m = p.matcher(info);
            if (m.find()) {
                desc = m.group2("desc");
            }
            // The meta description fallback is reached only when the info block exists.
            if (AppUtils.StringUtils.isInvalid(desc)) {
                desc = HttpUtils.extractMetaDescription(html);
            }
            p = named.regex.NamedPattern.compile("Director:[\\s\\n]*?(?<director>[^<]+?)</");
            m = p.matcher(info);
            if (m.find()) {
                creator = m.group2("director");
            } else {
                creator = null;
            }

            p = named.regex.NamedPattern.compile("Release:[\\s\\n]*?(?<release>[^<]+?)</");
            m = p.matcher(info);
            if (m.find()) {
                releaseDate = m.group2("release");
            }
        } else {
            creator = null;
        }

        Media media = new Media(videoId, this.argument, label, title);
        media.setThumbnailUrls(thumbnail);
        media.setDuration(d);
        media.setCreatorName(creator);
        // The director is the only person found, so it fills both the creator and the uploader.
        media.setUploaderName(creator);
        media.setDescription(desc);
        media.setReleaseDate(releaseDate);

        return HttpUtils.buildMediaInfoResult(media, url);
    }

    /**
     * Tries the title attribute of an img, then a single-word h1 cut to 30 characters, then the
     * meta title, and finally a name built from the video id.
     */
    private String extractTitle(String html) {
        String title;
        NamedPattern p = named.regex.NamedPattern.compile("<img[^>]*?alt=(?<alt>\"[^\"]*?\")?[\\s]*?title=\"(?<title>[^\"]*?)\"");
        NamedMatchResult m = p.matcher(html);
        if (m.find()) {
            title = m.group2("title");
        } else {
            title = null;
        }

        if (AppUtils.StringUtils.isInvalid(title)) {
            // The title group excludes whitespace, so only an h1 holding one word matches; a
            // 40-character word keeps its first 30.
            p = named.regex.NamedPattern.compile("<h1[^>]*?class=\"title\">(?<title>[^\\s]+?)</h1>");
            m = p.matcher(html);
            if (m.find()) {
                title = m.group2("title");
                if (title.length() > 30) {
                    title = title.substring(0, 30);
                }
            }
        }

        if (AppUtils.StringUtils.isInvalid(title)) {
            title = HttpUtils.extractMetaTitle(html);
        }

        if (AppUtils.StringUtils.isInvalid(title)) {
            // hashCode can be negative, so the name may read "EvleVio.IO video -123".
            title = "EvleVio.IO video " + videoId.hashCode();
        }
        return title;
    }
    
    private List<EpisodeInfo> parseEpisodeList(String html) {
        List<EpisodeInfo> pickItems;

        pickItems = new ArrayList<>();
        if (!AppUtils.StringUtils.isInvalid(html)) {
            // Each match is kept even when its title is empty, and list order is kept because the
            // picker returns items by position.
            NamedPattern p = named.regex.NamedPattern.compile("<a[^>]*?href=\"(?<url>[^\"]*?/watch/[^\"]*?)\"[^>]*?>[^<]*<span[^>]*?class=\"name[^>]*?title=\"(?<title>[^\"]*?)\"");
            NamedMatchResult m = p.matcher(html);
            while (m.find()) {
                String url = m.group2("url");
                String ttl = m.group2("title");
                if (!AppUtils.StringUtils.isInvalid(url)) {
                    url = normalizeUrl(url);
                }
                EpisodeInfo item = new EpisodeInfo();
                item.title = ttl;
                item.url = url;
                pickItems.add(item);
            }
        }

        return pickItems;
    }

    private LoginResult findServerVideo(String html) {
        // A player id such as server-12 is split at the first dash, giving 12, and the script
        // variable link_server_12 is then searched for that server's URL.
        NamedPattern p = named.regex.NamedPattern.compile("<article[^>]*?class=\"player[^>]*?id=\"(?<id>[^\"]*?)\"");
        NamedMatchResult m = p.matcher(html);
        ArrayList<ServerInfo> servers = new ArrayList<>();
        while (m.find()) {
            String serverName = m.group2("id");
            String[] parts = serverName.split("-", 2);
            if (parts.length > 1) {
                serverName = parts[1];
            }
            // The server name goes into the pattern unescaped, so regex characters in an id change
            // what is matched.
            p = named.regex.NamedPattern.compile(String.format("link_server_%s[^=]*?=[^\"]*?[\"'](?<url>[^\"']*?)[\"']", serverName));
            NamedMatchResult mm = p.matcher(html);
            if (mm.find()) {
                String serverUrl = mm.group2("url");
                serverUrl = normalizeUrl(serverUrl);
                if (!AppUtils.StringUtils.isInvalid(serverName) && !AppUtils.StringUtils.isInvalid(serverUrl)) {
                    ServerInfo sInfo = new ServerInfo();
                    sInfo.name = serverName;
                    sInfo.url = HttpUtils.resolveProtocolRelative(serverUrl, "https");
                    servers.add(sInfo);
                }
            }
        }
        if (servers.size() > 0) {
            // Servers are tried in page order; the first URL containing either supported host
            // decides which URL the result carries.
            for (int i = 0; i < servers.size(); i ++) {
                ServerInfo server = servers.get(i);
                if (server.url.contains("vidnode.net")) {
                    return parseDetailPage(html, server.url);
                }
                if (server.url.contains("openload.co")) {
                    return parseDetailPage(html, server.url);
                }
            }
        }

        return new LoginResult(new ExtractionError(8));
    }

    private String extractPoster(String html) {
        String poster;
        // The first img that has a title attribute before its src supplies the poster.
        NamedPattern p = named.regex.NamedPattern.compile("<img[^>]*?(alt=\"[^\"]*?\")?[^>]*?(title=\"[^\"]*?\")[^>]*?src=\"(?<img>[^\"]*?)\"");
        NamedMatchResult m = p.matcher(html);
        if (m.find()) {
            poster = m.group2("img");
            poster = normalizeUrl(poster);
        } else {
            poster = null;
        }
        if (AppUtils.StringUtils.isInvalid(poster)) {
            poster = HttpUtils.extractImageUrl(html);
        }

        return poster;
    }

    private String normalizeUrl(String url) {
        if (!AppUtils.StringUtils.isInvalid(url)) {
            if (url.startsWith("//")) {
                url = "https:" + url;
            }
            if (url.startsWith("http://")) {
                url = "https://" + url.substring("http://".length());
            }
            if (url.startsWith("www")) {
                url = "https://" + url;
            }
            if (!url.startsWith("http") && !url.startsWith("www")) {
                url = "https://www.evlevio.pe" + url;
            }
        }
        return url;
    }

    /**
     * A fixed desktop browser User-Agent is the only header sent with the page request.
     */
    private List<HttpHeader> buildHeaders() {
        List<HttpHeader> headers = new ArrayList<>();
        headers.add(HttpUtils.makeHeader("User-Agent",
                "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_15_7) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/119.0.0.0 Safari/537.36"));
        return headers;
    }

    private LoginResult resolveVideo() {
        String sUrl;
        NamedPattern p;
        NamedMatchResult m;
        // endsWith and replace treat the marker as literal text, not as a pattern, which matches
        // the literal suffix pickEpisode appends.
        boolean isEpisodeUrl = argument.endsWith("episode-[\\d]+\\.html");
        argument = argument.replace("episode-[\\d]+\\.html", "");
        p = NamedPattern.compile("(https?://)?(?<urlwithoutproto>(?:www\\d?\\.)?fmovies\\.[\\w]+/watch/(?<id>[^?]+).*)");
        m = p.matcher(argument);
        if (m.find()) {
            argument = normalizeUrl(argument);
            videoId = m.group2("id");
            sUrl = m.group2("urlwithoutproto");
            sUrl = "https://" + sUrl;
        } else {
            // A URL that does not match also yields code 8, so computeResult retries it too.
            return new LoginResult(new ExtractionError(8));
        }

        String html = HttpUtils.requestString(context, sUrl, buildHeaders());
        if (!AppUtils.StringUtils.isInvalid(html)) {
            if (!isEpisodeUrl) {
                return findServerVideo(html);
            } else {
                List<EpisodeInfo> episodes = parseEpisodeList(html);
                // The picker is shown only for more than one episode; with zero or one, the page
                // is treated as a single video.
                if (episodes.size() > 1) {
                    return pickEpisode(episodes);
                } else {
                    return findServerVideo(html);
                }
            }
        }

        return new LoginResult(new ExtractionError(8));
    }

    /**
     * Blocks the extracting thread while the user chooses, so it must not run on the main thread.
     */
    private LoginResult pickEpisode(List<EpisodeInfo> episodes) {
        EpisodePicker<EpisodeInfo> picker = new EpisodePicker<>();
        EpisodeInfo choice = picker.pick(
                context, 
                episodes, 
                EvleVioIoExtractor::episodeLabel
        );

        if (choice == null) {
            return new LoginResult(new ExtractionError(12, "You need to choose an episode you want to download"));
        } else {
            // The suffix is the marker that resolveVideo checks for and strips
            String url = choice.url + "episode-[\\d]+\\.html";
            // The chosen URL travels back inside an ExtractionError rather than as media.
            return new LoginResult(new ExtractionError(url));
        }
    }

    /**
     * The index is ignored; an episode without a title gets a null label.
     */
    private static String episodeLabel(int idx, EpisodeInfo item) {
        return item.title;
    }

    private static class ServerInfo {
        private String name;
        private String url;
    }

    private static class EpisodeInfo {
        public String title;
        public String url;
    }

}
