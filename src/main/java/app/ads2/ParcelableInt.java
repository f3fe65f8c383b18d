/*
 * Parcelable wrapper for a single int, written in the safe-parcel format; unparceling goes through
 * ParcelableIntCreator.
 */
package app.ads2;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class ParcelableInt extends AbstractSafeParcelable {
   public static final Parcelable.Creator<ParcelableInt> CREATOR = new ParcelableIntCreator();
   public final int value;

   public ParcelableInt(int value) {
      this.value = value;
   }

   @Override
   public final void writeToParcel(Parcel parcel, int flags) {
      int header = SafeParcelWriter.beginObjectHeader(parcel);
      // Field id 2 tags the int in the parcel. The creator must read the same id, so changing it
      // on one side breaks round-trips.
      SafeParcelWriter.writeInt(parcel, 2, value);
      SafeParcelWriter.finishObjectHeader(parcel, header);
   }
}
