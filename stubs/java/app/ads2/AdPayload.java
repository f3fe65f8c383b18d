// Stand-in for the ad SDK's "ad" object of an ad response: the values
// AdResponse2's readers use (the HTML and its base URL, a custom ad's format and content, the
// secondary value the web view provider hands on), read under the fields' names.
package app.ads2;

import android.util.JsonReader;

import java.io.IOException;

public final class AdPayload {
    public final String html;
    public final String baseUrl;
    public final String format;
    public final String content;
    public final String secondary;

    AdPayload(JsonReader reader) throws IOException {
        String html = null;
        String baseUrl = null;
        String format = null;
        String content = null;
        String secondary = null;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if ("html".equals(name)) {
                html = reader.nextString();
            } else if ("base_url".equals(name)) {
                baseUrl = reader.nextString();
            } else if ("format".equals(name)) {
                format = reader.nextString();
            } else if ("content".equals(name)) {
                content = reader.nextString();
            } else if ("secondary".equals(name)) {
                secondary = reader.nextString();
            } else {
                reader.skipValue();
            }
        }
        reader.endObject();
        this.html = html;
        this.baseUrl = baseUrl;
        this.format = format;
        this.content = content;
        this.secondary = secondary;
    }
}
