/*
 * Persisted pair of string lists, mediaSuffixs and mediaPatterns, returned by their getters
 * without copying; ExtractorSettings holds one under checkMedia.
 */
package app.extractor3;

import java.util.List;

import app.persistence.ColumnName;
import app.persistence.Persisted;

public class MediaFilter {

    @ColumnName("mediaSuffixs")
    @Persisted
    private List<String> mediaSuffixs;
    @ColumnName("mediaPatterns")
    @Persisted
    private List<String> mediaPatterns;

    public MediaFilter() {
    }

    public List<String> getMediaPatterns() {
        return this.mediaPatterns;
    }

    public List<String> getMediaSuffixs() {
        return this.mediaSuffixs;
    }
}
