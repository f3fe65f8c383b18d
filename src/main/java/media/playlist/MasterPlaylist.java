/*
 * An immutable holder for a parsed set of alternatives: three lists of Variant entries (main
 * variants, audio, subtitles) plus two artwork values. Each Variant bundles a url, a codecs string
 * and artwork. The constructor passes the base url up to MediaInfo with 0, where MediaPlaylist
 * passes 1, and wraps each list so it cannot be changed through this object.
 */
package media.playlist;

import java.util.Collections;
import java.util.List;

import media.ArtworkInfo;

public final class MasterPlaylist extends MediaInfo {

    /** A variant. */
    public static final class Variant {

        public final String      url;
        public final String      codecs;
        public final ArtworkInfo thumbnail;
        public final ArtworkInfo label;
        public final ArtworkInfo icon;
        public final ArtworkInfo[] extras;

        public Variant( String url, String codecs, ArtworkInfo thumbnail,
                        ArtworkInfo label,
                        ArtworkInfo icon,
                        ArtworkInfo[] extras)
        {
            this.url = url;
            this.codecs = codecs;
            this.thumbnail = thumbnail;
            this.label = label;
            this.icon = icon;
            // The array is kept as passed, so its elements can still be changed through this field
            // or by the caller.
            this.extras = extras;
        }
    }

    public final List<Variant> variants;
    public final List<Variant> audios;
    public final List<Variant> subtitles;

    public final ArtworkInfo primaryUrl;
    public final ArtworkInfo secondaryUrl;

    public MasterPlaylist(
            String baseUrl,
            List<Variant> variants,
            List<Variant> audios,
            List<Variant> subtitles,
            ArtworkInfo primaryUrl,
            ArtworkInfo secondaryUrl) {
        super(baseUrl, 0);
        // unmodifiableList returns a read-only view, not a copy, so later changes to the caller's
        // list still show here, and a null list throws NullPointerException.
        this.variants = Collections.unmodifiableList(variants);
        this.audios = Collections.unmodifiableList(audios);
        this.subtitles = Collections.unmodifiableList(subtitles);
        this.primaryUrl = primaryUrl;
        this.secondaryUrl = secondaryUrl;
    }
}
