/*
 * Wraps an optional ServiceOption under the JSON key "option", building it with ServiceOption's
 * JSON constructor and writing it back through ServiceOption's fillJson.
 */
package app.service.option;

import org.json.JSONException;
import org.json.JSONObject;

public class OptionHolder {
    private ServiceOption option;

    public OptionHolder(){}

    public OptionHolder(JSONObject json) {
        JSONObject jsonObject = json.optJSONObject("option");
        this.option = (jsonObject == null ? null : new ServiceOption(jsonObject));
    }

    public ServiceOption getOption() {
        return this.option;
    }

    public void setOption(ServiceOption opt) {
        this.option = opt;
    }

    public void fillJson(JSONObject json) throws JSONException {
        // When the option is null, no "option" key is written, and the JSON constructor then reads
        // that back as null.
        if (this.option != null) {
            JSONObject jsonObject = new JSONObject();
            this.option.fillJson(jsonObject);
            json.put("option", jsonObject);
        }
    }
}
