/*
 * Maps a mobile YouTube URL to one of the app's deep links for a search, a video, a playlist or a
 * channel page, and wraps it in a DeeplinkResult. Failures and unmatched URLs give the error
 * result with code 1.
 */
package app.resolve;

import android.content.Context;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

import api.link.ChannelLink;
import api.link.Deeplink;
import api.link.DeeplinkResult;

import named.regex.NamedMatchResult;
import named.regex.NamedPattern;

import app.task3.AsyncJob;
import app.util2.AppUtils;


public class UrlResolveTask extends AsyncJob<ChannelLink, DeeplinkResult> {
    public UrlResolveTask(Context context, ChannelLink input) {
        super(context, input);
    }

    // Later matches take precedence; an uploader link is returned right away
    private String resolveUrl(String url) throws UnsupportedEncodingException {
        NamedPattern searchPattern = NamedPattern.compile("m\\.youtube\\.com/results?.*(?:q|search_query)=(?<query>[^\\?\\&\\s]+)");
        NamedMatchResult searchMatcher = searchPattern.matcher(url);
        // The query is decoded and then re-encoded, e.g. q=cat+videos becomes "cat videos" and
        // then query=cat+videos.
        String link = searchMatcher.find() ? URLDecoder.decode(searchMatcher.group2("query"), "UTF-8") : null;
        link = !AppUtils.StringUtils.isInvalid(link) ? "rubbit://search?query=" + URLEncoder.encode(link, "UTF-8") : null;

        // A video id must be exactly eleven characters long.
        NamedPattern videoPattern = NamedPattern.compile("m\\.youtube\\.com/watch?.*v=(?<id>[^\\?\\&\\s]{11})");
        NamedMatchResult videoMatcher = videoPattern.matcher(url);
        if (videoMatcher.find()) link = "rubbit://media?url=" + URLEncoder.encode(url, "UTF-8") + "&animate_appear=0";

        // A list parameter anywhere in the URL overrides the video link, so
        // watch?v=abcdefghijk&list=PL1 resolves to a playlist link.
        NamedPattern playlistPattern = NamedPattern.compile("m\\.youtube\\.com/.*list=(?<id>[^\\?\\&\\s]+)");
        NamedMatchResult playlistMatcher = playlistPattern.matcher(url);
        if (playlistMatcher.find()) {
            String playlistId = playlistMatcher.group2("id");
            if (!AppUtils.StringUtils.isInvalid(playlistId)) {
                // Other parameters are dropped, and the playlist link is rebuilt from the id
                // alone.
                playlistId = "https://m.youtube.com/playlist?list=" + playlistId;
                link = "rubbit://medialist?url=" + URLEncoder.encode(playlistId, "UTF-8");
            }
        }

        NamedPattern uploaderPattern = NamedPattern.compile("m\\.youtube\\.com.*?/(user|channel)/(?<id>[^\\?\\&\\s]+)");
        NamedMatchResult matcher4 = uploaderPattern.matcher(url);
        if (matcher4.find()) link = "rubbit://uploader?url=" + URLEncoder.encode(url, "UTF-8");

        return link;
    }

    @Override
    protected DeeplinkResult compute() {
        try {
            // Links from the google_play channel are never resolved and get the error result.
            if (argument.getChannel().equals("google_play")) {
                return new DeeplinkResult(1);
            }

            String cleanUrl = argument.getUrl();
            String deeplink = resolveUrl(cleanUrl);
            // A null or invalid link from resolveUrl gives error code 1, the same code an
            // exception produces.
            return !AppUtils.StringUtils.isInvalid(deeplink) ? new DeeplinkResult(new Deeplink(deeplink)) : new DeeplinkResult(1);
        } catch (Exception e) {
            e.printStackTrace();
            return new DeeplinkResult(1);
        }
    }
}
