package media;

/**
 * Format of one HLS rendition or variant, as read from its playlist tags.
 * Unknown numbers are -1; unknown texts are null.
 */
public final class ArtworkInfo {

    public final String mimeType;
    public final int bitrate;
    public final int width;
    public final int height;
    public final String label;
    public final String language;

    public ArtworkInfo(String mimeType, int bitrate, int width, int height, String label, String language) {
        this.mimeType = mimeType;
        this.bitrate = bitrate;
        this.width = width;
        this.height = height;
        this.label = label;
        this.language = language;
    }

    @Override
    public String toString() {
        return "ArtworkInfo(" + label + ", " + mimeType + ", " + bitrate + ", " + language
                + ", [" + width + ", " + height + "])";
    }
}
