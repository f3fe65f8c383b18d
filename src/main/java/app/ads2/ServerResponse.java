/*
 * Parses a server JSON reply into actions, ad configs and a common config. parse wraps the reader
 * in a JsonReader, turns parse and format errors into ResponseParseException, and always closes
 * the reader. The constructor walks the top-level object once, handles the responses and actions
 * keys, and skips every other key.
 */
package app.ads2;

import android.util.JsonReader;

import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import com.google.android.gms.common.util.IOUtils;

import org.json.JSONException;

public final class ServerResponse {
    public final List<ServerAction> actions;
    public final List<AdResponse2> adConfigs;
    public final AdResponseConfig common;

    private ServerResponse(JsonReader jsonReader) throws IOException, JSONException {
        // If no ad_configs key appears, adConfigs stays this immutable empty list.
        List<AdResponse2> emptyList = Collections.emptyList();
        List<ServerAction> linkedList = new ArrayList<ServerAction>();
        jsonReader.beginObject();
        AdResponseConfig commonConfig = null;
        while (jsonReader.hasNext()) {
            String nextName = jsonReader.nextName();
            if ("responses".equals(nextName)) {
                ArrayList arrayList;
                jsonReader.beginArray();
                // Exactly one object is read from responses: an empty array makes beginObject
                // throw, and a second element makes endArray below throw, both ending in
                // ResponseParseException.
                jsonReader.beginObject();
                while (jsonReader.hasNext()) {
                    String nextName2 = jsonReader.nextName();
                    if ("ad_configs".equals(nextName2)) {
                        arrayList = new ArrayList();
                        jsonReader.beginArray();
                        while (jsonReader.hasNext()) {
                            arrayList.add(new AdResponse2(jsonReader));
                        }
                        jsonReader.endArray();
                        // A repeated ad_configs key replaces the earlier list.
                        emptyList = arrayList;
                    } else if (nextName2.equals("common")) {
                        commonConfig = new AdResponseConfig(jsonReader);
                    } else {
                        jsonReader.skipValue();
                    }
                }
                jsonReader.endObject();
            } else if (nextName.equals("actions")) {
                jsonReader.beginArray();
                while (jsonReader.hasNext()) {
                    jsonReader.beginObject();
                    String actionName = null;
                    Map<String, String> map = null;
                    while (jsonReader.hasNext()) {
                        String nextName3 = jsonReader.nextName();
                        if ("name".equals(nextName3)) {
                            actionName = jsonReader.nextString();
                        } else if ("info".equals(nextName3)) {
                            map = JsonReaderUtils.readStringMap(jsonReader);
                        } else {
                            jsonReader.skipValue();
                        }
                    }
                    // Actions without a name are dropped; info stays null when absent.
                    if (actionName != null) {
                        linkedList.add(new ServerAction(actionName, map));
                    }
                    jsonReader.endObject();
                }
            } else {
                jsonReader.skipValue();
                // Skipped keys continue here so they bypass the endArray shared by the responses
                // and actions branches.
                continue;
            }
            // Closes whichever array the responses or actions branch opened.
            jsonReader.endArray();
        }
        this.actions = linkedList;
        this.adConfigs = emptyList;
        // Without a common section, a config is built from an empty JSON object, so common is
        // never null.
        this.common = commonConfig == null ? new AdResponseConfig(new JsonReader(new StringReader("{}"))) : commonConfig;
    }

    public static ServerResponse parse(Reader reader) throws ResponseParseException {
        try {
            return new ServerResponse(new JsonReader(reader));
        } catch (IOException | IllegalStateException | JSONException | NumberFormatException | AssertionError e) {
            throw new ResponseParseException("unable to parse ServerResponse", e);
        } finally {
            IOUtils.closeQuietly(reader);
        }
    }
}
