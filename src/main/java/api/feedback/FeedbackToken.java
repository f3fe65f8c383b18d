/*
 * Holds one feedback token string and converts it to and from JSON under the key feedbackToken; a
 * missing key reads as an empty string, and a null token is left out when written.
 */
package api.feedback;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedbackToken {
    private String feedbackToken;

    public FeedbackToken(String feedbackToken) {
        this.feedbackToken = feedbackToken;
    }

    public FeedbackToken(JSONObject tokenObject) {
        feedbackToken = tokenObject.optString("feedbackToken");
    }

    public String getFeedbackToken() {
        return feedbackToken;
    }

    public void toJson(JSONObject tokenObject) throws JSONException {
        tokenObject.put("feedbackToken", feedbackToken);
    }
}
