/*
 * Lists the target audio formats; each method maps a constant to a rate mode, an encoder tag, a
 * container extension and a MIME type, splitting the constants into an m4a group and an mp3 group.
 */
package app.conversion;

/**
 * ConversionTask stores these as ordinals, so constants must keep their positions.
 */
public enum OutputFormat {
	mp3_cbr,
	mp3_vbr,
	mp3_abr,
	m4a_cbr,
	m4a_vbr,
    mp3_copy,
    m4a_copy;

    /**
     * Only the encoding constants have a rate mode; mp3_copy and m4a_copy fall to the default and
     * get an empty string.
     */
    public String getRateMode() {
        switch (this) {
            case mp3_cbr:
                return "cbr";

            case mp3_vbr:
                return "vbr";

            case mp3_abr:
                return "abr";

            case m4a_cbr:
                return "cbr";

            case m4a_vbr:
                return "vbr";

            default:
                return "";
        }
    }

    /**
     * The three m4a constants return one fixed tag, and every other constant, including mp3_copy,
     * gets the other.
     */
    public String getEncoderName() {
        switch (this) {
            case m4a_cbr:
            case m4a_vbr:
            case m4a_copy:
                return "Lavf57.25";

            default:
                return "Lavc57.24";
        }
    }

    public String getContainerExtension() {
        switch (this) {
            case m4a_cbr:
            case m4a_vbr:
            case m4a_copy:
                return "m4a";

            default:
                return "mp3";
        }
    }

    public String getMimeType() {
        switch (this) {
            case m4a_cbr:
            case m4a_vbr:
            case m4a_copy:
                return "audio/m4a";

            default:
                return "audio/mp3";
        }
    }
}
