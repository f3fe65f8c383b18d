/*
 * Value object holding a subtitle's name, language and path strings. All three are set once in the
 * constructor and exposed through getters without checks.
 */
package app.subtitle.model;

public class SubtitleEntry {
    private String name;
    private String language;
    private String path;

    public SubtitleEntry(String name, String language, String path) {
        this.name = name;
        this.language = language;
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public String getLanguage() {
        return language;
    }

    public String getPath() {
        return path;
    }
}
