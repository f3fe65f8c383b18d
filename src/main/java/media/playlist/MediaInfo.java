package media.playlist;

/**
 * Base of a parsed HLS playlist: the url it was read from and its kind (0 master, 1 media).
 */
public abstract class MediaInfo {

    public final String baseUrl;
    public final int type;

    protected MediaInfo(String baseUrl, int type) {
        this.baseUrl = baseUrl;
        this.type = type;
    }
}
