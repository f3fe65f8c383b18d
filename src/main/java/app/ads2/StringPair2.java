/*
 * Safe-parcelable pair of strings, written as field ids 1 and 2 inside one object header. CREATOR,
 * a StringPairCreator, is what Android uses to rebuild it from a parcel.
 */
package app.ads2;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

public final class StringPair2 extends AbstractSafeParcelable {
   public static final Parcelable.Creator<StringPair2> CREATOR = new StringPairCreator();
   public final String first;
   public final String second;

   public StringPair2(String first, String second) {
      this.first = first;
      this.second = second;
   }

   @Override
   public final void writeToParcel(Parcel parcel, int flags) {
      int header = SafeParcelWriter.beginObjectHeader(parcel);
      // With the last flag false, SafeParcelWriter leaves a null string out of the parcel
      // entirely, so a reader finds that field absent rather than written as null.
      SafeParcelWriter.writeString(parcel, 1, this.first, false);
      SafeParcelWriter.writeString(parcel, 2, this.second, false);
      SafeParcelWriter.finishObjectHeader(parcel, header);
   }
}
