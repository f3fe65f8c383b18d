/*
 * Holds a user's name, image links, email and channel id as strings, and copies them to and from a
 * flat JSON object with one key per field.
 */
package api.account;

import org.json.JSONException;
import org.json.JSONObject;

public class UserProfile {
    private String name;
    private String imageLink;
    private String artImageLink;
    private String email;
    private String channelId;

    public UserProfile() {
    }

    /**
     * optString turns a missing key into an empty string, so every field is non-null after this
     * constructor.
     */
    public UserProfile(JSONObject userObject) {
        name = userObject.optString("name");
        imageLink = userObject.optString("imageLink");
        artImageLink = userObject.optString("artImageLink");
        email = userObject.optString("email");
        channelId = userObject.optString("channelId");
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getEmail() {
        return email;
    }

    public String getImageLink() {
        return imageLink;
    }

    public String getName() {
        return name;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setArtImageLink(String artImageLink) {
        this.artImageLink = artImageLink;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setImageLink(String imageLink) {
        this.imageLink = imageLink;
    }

    /**
     * Passing a null field to put removes that key instead of storing JSON null, so a null name is
     * read back by the constructor as an empty string.
     */
    public void toJson(JSONObject userObject) throws JSONException {
        userObject.put("name", name);
        userObject.put("imageLink", imageLink);
        userObject.put("artImageLink", artImageLink);
        userObject.put("email", email);
        userObject.put("channelId", channelId);
    }
}
