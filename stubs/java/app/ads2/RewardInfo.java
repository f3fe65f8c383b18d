// Stand-in for the ad SDK's reward of a served ad: its type and amount,
// read from the answer's reward list (the keys of a reward object are the fields' names) and sent
// as a safe parcel that AdDataCreator reads (type under id 2, amount under id 3).
package app.ads2;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import org.json.JSONArray;
import org.json.JSONObject;

public final class RewardInfo extends AbstractSafeParcelable {
    public static final Parcelable.Creator<RewardInfo> CREATOR = new AdDataCreator();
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

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeString(parcel, 2, type, false);
        SafeParcelWriter.writeInt(parcel, 3, amount);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }
}
