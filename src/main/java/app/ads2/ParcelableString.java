/*
 * Parcelable wrapper for a single string, written in the safe-parcel format; unparceling goes
 * through StringParcelCreator.
 */
package app.ads2;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class ParcelableString extends AbstractSafeParcelable {
   public static final Parcelable.Creator<ParcelableString> CREATOR = new StringParcelCreator();
   public final String text;

   ParcelableString(String text) {
      this.text = text;
   }

   @Override
   public final void writeToParcel(Parcel parcel, int flags) {
      int header = SafeParcelWriter.beginObjectHeader(parcel);
      // Field id 15 tags the text. With writeNull set to false, a null text is left out of the
      // parcel instead of being written as null.
      SafeParcelWriter.writeString(parcel, 15, text, false);
      SafeParcelWriter.finishObjectHeader(parcel, header);
   }
}
