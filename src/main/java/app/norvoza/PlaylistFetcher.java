package app.norvoza;

import android.content.Context;
import android.util.Pair;

import java.util.List;

import app.extractor.HttpUtils;
import app.util2.AppUtils.StringUtils;

import com.dalmera.extractorlibstatic.net.HttpHeader;

/**
 * Fetches the HLS playlist a video page points at: the first .m3u8 address in the page, then its
 * content, with the page as referer.
 */
public class PlaylistFetcher {
    private final Context context;

    public PlaylistFetcher(Context context) {
        this.context = context;
    }

    /**
     * The playlist text and its address; both null when the page names no playlist or it can't be
     * had.
     */
    public Pair<String, String> getPlaylist(String pageUrl) {
        List<HttpHeader> headers = HttpUtils.createDefaultHeaders(pageUrl);
        String page = HttpUtils.requestString(context, pageUrl, headers);
        String playlistUrl = HttpUtils.getGroup("[\"'](?<url>(?:https?:)?//[^\"'\\s]+?\\.m3u8[^\"'\\s]*)[\"']", page, 1);
        if (StringUtils.isInvalid(playlistUrl)) {
            return new Pair<>(null, null);
        }
        playlistUrl = HttpUtils.resolveProtocolRelative(playlistUrl.replace("\\/", "/"), "https");
        String playlist = HttpUtils.requestString(context, playlistUrl, headers);
        if (StringUtils.isInvalid(playlist) || !playlist.trim().startsWith("#EXTM3U")) {
            return new Pair<>(null, null);
        }
        return new Pair<>(playlist, playlistUrl);
    }
}
