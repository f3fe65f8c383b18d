/*
 * Fixed YouTube base URL plus an optional path, which the config task reads as ready page text.
 */
package app.youtube.config;

public class YoutubeEndpoint {
    private String baseUrl = "https://www.youtube.com/";
    private String path;

    public YoutubeEndpoint() {
    }

    public YoutubeEndpoint(String path) {
        this.path = path;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public String getPath() {
        return this.path;
    }
}
