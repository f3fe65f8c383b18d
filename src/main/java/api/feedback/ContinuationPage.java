/*
 * Carries one page of results: the media items, the options shown with them, an optional custom
 * message, and the continuationData and previousUrl strings that come with the page. The JSON
 * constructor and toJson mirror each other, building MediaWrapper and ServiceOption entries from
 * nested objects. A list whose key is missing stays null, which is not the same as an empty list.
 * The three strings read as empty when absent.
 */
package api.feedback;

import java.util.ArrayList;
import java.util.List;

import app.media3.MediaWrapper;

import app.service.option.ServiceOption;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ContinuationPage {
    private List<MediaWrapper> items;
    private String previousUrl;
    private String continuationData;
    private String customMessage;
    private List<ServiceOption> options;

    public ContinuationPage() {
    }

    public ContinuationPage(JSONObject continuationObject) {
        // Elements that are not JSON objects are skipped, so the list can be shorter than the
        // array.
        JSONArray itemsArray = continuationObject.optJSONArray("items");
        if (itemsArray != null) {
            items = new ArrayList<>();
            for (int i = 0; i < itemsArray.length(); i++) {
                JSONObject itemObject = itemsArray.optJSONObject(i);
                if (itemObject != null)
                    items.add(new MediaWrapper(itemObject));
            }
        }
        // These three read as empty strings when the key is missing, never as null.
        continuationData = continuationObject.optString("continuationData");
        previousUrl = continuationObject.optString("previousUrl");
        customMessage = continuationObject.optString("customMessage");
        // Built the same way as items; a missing key keeps options null.
        JSONArray optionsArray = continuationObject.optJSONArray("options");
        if (optionsArray != null) {
            options = new ArrayList<>();
            for (int i = 0; i < optionsArray.length(); i++) {
                JSONObject optionObject = optionsArray.optJSONObject(i);
                if (optionObject != null)
                    options.add(
                            new ServiceOption(optionObject));
            }
        }
    }

    public void setOptions(List<ServiceOption> options) {
        this.options = options;
    }

    public String getContinuationData() {
        return continuationData;
    }

    public String getCustomMessage() {
        return customMessage;
    }

    public List<MediaWrapper> getItems() {
        return items;
    }

    public List<ServiceOption> getOptions() {
        return options;
    }

    public void setContinuationData(String continuationData) {
        this.continuationData = continuationData;
    }

    public String getPreviousUrl() {
        return previousUrl;
    }

    public void setCustomMessage(String customMessage) {
        this.customMessage = customMessage;
    }

    public void setItems(List<MediaWrapper> items) {
        this.items = items;
    }

    public void setPreviousUrl(String previousUrl) {
        this.previousUrl = previousUrl;
    }

    /**
     * Items are written with toJson but options with fillJson. put drops a null string field from
     * the output, and the constructor then reads it back as an empty string; for example, a page
     * with customMessage null round-trips to customMessage "".
     */
    public void toJson(JSONObject continuationObject) throws JSONException {
        if (items != null) {
            JSONArray itemsArray = new JSONArray();
            for (MediaWrapper item : items) {
                JSONObject itemObject = new JSONObject();
                item.toJson(itemObject);
                itemsArray.put(itemObject);
            }
            continuationObject.put("items", itemsArray);
        }
        continuationObject.put("continuationData", continuationData);
        continuationObject.put("previousUrl", previousUrl);
        continuationObject.put("customMessage", customMessage);
        if (options != null) {
            JSONArray optionsArray = new JSONArray();
            for (ServiceOption option : options) {
                JSONObject optionObject = new JSONObject();
                option.fillJson(optionObject);
                optionsArray.put(optionObject);
            }
            continuationObject.put("options", optionsArray);
        }
    }
}
