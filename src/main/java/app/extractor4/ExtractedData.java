/*
 * Holds one extraction result, stored as passed with no checks: a title, a list of items, a target
 * Uri and a description; ExtractorLoader leaves title and uri null when there is no usable link or
 * positive text.
 */
package app.extractor4;

import android.net.Uri;

import java.util.List;

public class ExtractedData {

    private Uri uri;
    private String title;
    private String description;
    private List<ExtractedItem> items;

    public ExtractedData(String title, List<ExtractedItem> items, Uri uri, String description) {
        this.title = title;
        this.items = items;
        this.uri = uri;
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    public String getTitle() {
        return title;
    }

    public List<ExtractedItem> getItems() {
        return items;
    }

    public Uri getUri() {
        return uri;
    }
}
