package app.ads2;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import org.json.JSONObject;

// Stand-in for the ad SDK's paid-event parcel: the four fields ClickEventCreator reads, written under the same ids.
public final class ClickEvent extends AbstractSafeParcelable {
    public static final Parcelable.Creator<ClickEvent> CREATOR = new ClickEventCreator();
    public final int type;
    public final int touchY;
    public final String viewportMarkup;
    public final long duration;

    public ClickEvent(int type, int touchY, String viewportMarkup, long duration) {
        this.type = type;
        this.touchY = touchY;
        this.viewportMarkup = viewportMarkup;
        this.duration = duration;
    }

    /**
     * Reads the values under the fields' names.
     */
    public static ClickEvent fromJson(JSONObject json) {
        return new ClickEvent(json.optInt("type"), json.optInt("touch_y"), json.optString("viewport_markup"), json.optLong("duration"));
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, type);
        SafeParcelWriter.writeInt(parcel, 2, touchY);
        SafeParcelWriter.writeString(parcel, 3, viewportMarkup, false);
        SafeParcelWriter.writeLong(parcel, 4, duration);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }
}
