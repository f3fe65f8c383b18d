package app.ads2;

import android.os.Parcel;
import android.os.Parcelable;

import app.safeparcel.AbstractSafeParcelable;
import app.safeparcel.ParcelWriter;

public final class ParcelableString extends AbstractSafeParcelable {
   public static final Parcelable.Creator<ParcelableString> CREATOR = new ParcelableStringCreator();
   public final String text;

   ParcelableString(String text) {
      this.text = text;
   }

   @Override
   public final void writeToParcel(Parcel parcel, int flags) {
      int header = ParcelWriter.beginObjectHeader(parcel);
      // Field id 15 must match the id the CREATOR reads.
      ParcelWriter.writeString(parcel, 15, text, false);
      ParcelWriter.finishObjectHeader(parcel, header);
   }
}
