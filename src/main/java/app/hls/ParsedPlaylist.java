package app.hls;

/**
 * A parsed m3u8 file: a media playlist ({@link Playlist}) or a master playlist.
 */
public class ParsedPlaylist {

    public final String baseUrl;

    public ParsedPlaylist(String baseUrl) {
        this.baseUrl = baseUrl;
    }
}
