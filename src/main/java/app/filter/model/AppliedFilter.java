/*
 * Holds one filter option's name, application info and enabled, selected and removable flags. It
 * converts to and from a flat JSON object using the same five keys, so writeToJson output can be
 * read back by the JSON constructor.
 */
package app.filter.model;

import org.json.JSONException;
import org.json.JSONObject;

public class AppliedFilter {

    private String name;
    private String applicationInfo;
    private boolean enabled;
    private boolean selected;
    private boolean removable;

    public AppliedFilter() {
    }

    /**
     * Missing keys never throw: optString gives a non-null default and optBoolean gives false. A
     * partial object therefore yields a filter that is disabled, unselected and not removable.
     */
    public AppliedFilter(JSONObject json) {
        this.name = json.optString("name");
        this.applicationInfo = json.optString("applicationInfo");
        this.enabled = json.optBoolean("enabled");
        this.selected = json.optBoolean("selected");
        this.removable = json.optBoolean("removable");
    }

    public void setRemovable(boolean removable) {
        this.removable = removable;
    }

    public String getApplicationInfo() {
        return applicationInfo;
    }

    public String getName() {
        return name;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isRemovable() {
        return removable;
    }

    public void setApplicationInfo(String applicationInfo) {
        this.applicationInfo = applicationInfo;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * The three booleans are always written. A null name or applicationInfo set through the
     * setters leaves that key out, because JSONObject.put with a null value removes the key.
     */
    public void writeToJson(JSONObject json) throws JSONException {
        json.put("name",name);
        json.put("applicationInfo",applicationInfo);
        json.put("enabled",enabled);
        json.put("selected",selected);
        json.put("removable",removable);
    }
}
