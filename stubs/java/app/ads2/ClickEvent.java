package app.ads2;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

// Stand-in for the ad SDK's paid-event parcel (not in the first commit): the four fields ClickEventCreator reads, written under the same ids.
public final class ClickEvent extends AbstractSafeParcelable {
    public static final Parcelable.Creator<ClickEvent> CREATOR = new ClickEventCreator();
    public final int touchX;
    public final int touchY;
    public final String viewportMarkup;
    public final long duration;

    public ClickEvent(int touchX, int touchY, String viewportMarkup, long duration) {
        this.touchX = touchX;
        this.touchY = touchY;
        this.viewportMarkup = viewportMarkup;
        this.duration = duration;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, touchX);
        SafeParcelWriter.writeInt(parcel, 2, touchY);
        SafeParcelWriter.writeString(parcel, 3, viewportMarkup, false);
        SafeParcelWriter.writeLong(parcel, 4, duration);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }
}
