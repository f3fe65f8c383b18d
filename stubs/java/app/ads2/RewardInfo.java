// Stand-in for the ad SDK's reward of a served ad (not in the first commit): its type and amount,
// read from the answer's reward list; the keys of a reward object are the fields' names.
package app.ads2;

import org.json.JSONArray;
import org.json.JSONObject;

public final class RewardInfo {
    public final String type;
    public final int amount;

    public RewardInfo(String type, int amount) {
        this.type = type;
        this.amount = amount;
    }

    /**
     * The first reward of the list, or null when there is none.
     */
    public static RewardInfo fromJson(JSONArray rewards) {
        if (rewards == null || rewards.length() == 0) {
            return null;
        }
        JSONObject reward = rewards.optJSONObject(0);
        if (reward == null) {
            return null;
        }
        return new RewardInfo(reward.optString("type"), reward.optInt("amount"));
    }
}
