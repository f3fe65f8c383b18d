/*
 * Holds a header's id, name, list of FilterOption tags and url, all set once in the constructor
 * with no setters. The constructor takes id before name and keeps the given tags list reference.
 */
package app.extractor.model;

import java.util.List;

import app.comments.data.FilterOption;

public class HeaderInfo {

    private String name;
    private String id;

    private List<FilterOption> tags;

    private String url;

    public HeaderInfo(String id, String name, List<FilterOption> tags, String url) {
        this.id = id;
        this.name = name;
        this.tags = tags;
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }

    public List<FilterOption> getTags() {
        return tags;
    }

    public String getUrl() {
        return url;
    }
}
