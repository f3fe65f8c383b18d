/*
 * Holds an optional ServiceOption and reads it from, or writes it to, the "option" key of a JSON
 * object.
 */
package app.entity;

import app.service.option.ServiceOption;

import org.json.JSONException;
import org.json.JSONObject;

public class OptionContainer {
    private ServiceOption option;

    public OptionContainer() {

    }

    public OptionContainer(JSONObject json) {
        JSONObject option = json.optJSONObject("option");
        // A missing or non-object option key leaves the option null.
        this.option = option == null ? null : new ServiceOption(option);
    }

    public ServiceOption getOption() {
        return this.option;
    }

    public void setOption(ServiceOption option) {
        this.option = option;
    }

    public void toJson(JSONObject json) throws JSONException {
        // A null option writes nothing, so the key is absent from the output.
        if (option != null) {
            JSONObject value = new JSONObject();
            option.fillJson(value);
            json.put("option", value);
        }
    }
}
