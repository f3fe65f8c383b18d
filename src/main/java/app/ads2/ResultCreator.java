/*
 * Rebuilds a StringPairParcel from a safe-parcel layout. Fields are consumed until the parcel
 * reaches the end position that readObjectHeader returned. Id 1 is an int version, and ids 2 and 3
 * are strings. Fields that never appear keep their defaults, so an empty object gives version 0
 * and two null strings.
 */
package app.ads2;

import android.os.Parcel;
import android.os.Parcelable;

import app.common.safeparcel.ParcelReader;

public final class ResultCreator implements Parcelable.Creator {
   @Override
   public final Object[] newArray(int size) {
      // Typed array, so callers get a StringPairParcel[] rather than a plain Object[].
      return new StringPairParcel[size];
   }

   @Override
   public final Object createFromParcel(Parcel parcel) {
      int end = ParcelReader.readObjectHeader(parcel);
      int version = 0;
      String first = null;
      String second = null;

      // Fields are read by id; unknown ids are skipped.
      while (parcel.dataPosition() < end) {
         int header = ParcelReader.readFieldHeader(parcel);
         switch (ParcelReader.getFieldId(header)) {
            case 1:
               version = ParcelReader.readInt(parcel, header);
               break;
            case 2:
               first = ParcelReader.readString(parcel, header);
               break;
            case 3:
               second = ParcelReader.readString(parcel, header);
               break;
            default:
               ParcelReader.skipField(parcel, header);
         }
      }

      ParcelReader.finishHeader(parcel, end);
      return new StringPairParcel(version, first, second);
   }
}
