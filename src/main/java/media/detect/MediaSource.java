/*
 * MediaSource is a plain holder for one detected media item, holding its URL, title, id, type and
 * extension. The values are set only through the constructor and are read back through getters;
 * the no-argument constructor leaves every field null.
 */
package media.detect;

public class MediaSource {
    private String url;
    private String title;
    private String id;
    private String type;
    private String extension;

    public MediaSource() {
    }

    public MediaSource(String url, String title, String id, String type, String extension) {
        this.url = url;
        this.title = title;
        this.id = id;
        this.type = type;
        this.extension = extension;
    }

    public String getId() {
        return id;
    }

    public String getExtension() {
        return extension;
    }

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
