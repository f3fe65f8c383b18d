/*
 * Parcelable creator that reads a safe-parcel object into a CacheOffering. It reads the object
 * header to learn the end position, then loops over field headers until that position, storing
 * fields 2 to 9 by id and skipping any other id. A field that is absent keeps its default of null,
 * 0 or false.
 */
package app.ads2;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import app.common.safeparcel.ParcelReader;

public final class BundleDataCreator implements Parcelable.Creator {
   @Override
   public final Object createFromParcel(Parcel parcel) {
      int end = ParcelReader.readObjectHeader(parcel);
      String stringField2 = null;
      String stringField4 = null;
      String stringField5 = null;
      String stringField6 = null;
      Bundle bundleField7 = null;
      long longField3 = 0L;
      long longField9 = 0L;
      boolean booleanField8 = false;

      // Matching is by field id, not position, so fields may come in any order; e.g. a parcel with
      // only field 3 and an unknown field 12 sets longField3, skips 12 and leaves every string and
      // the bundle null.
      while(parcel.dataPosition() < end) {
         int header = ParcelReader.readFieldHeader(parcel);
         switch(ParcelReader.getFieldId(header)) {
         case 2:
            stringField2 = ParcelReader.readString(parcel, header);
            break;
         case 3:
            longField3 = ParcelReader.readLong(parcel, header);
            break;
         case 4:
            stringField4 = ParcelReader.readString(parcel, header);
            break;
         case 5:
            stringField5 = ParcelReader.readString(parcel, header);
            break;
         case 6:
            stringField6 = ParcelReader.readString(parcel, header);
            break;
         case 7:
            bundleField7 = ParcelReader.readBundle(parcel, header);
            break;
         case 8:
            booleanField8 = ParcelReader.readBoolean(parcel, header);
            break;
         case 9:
            longField9 = ParcelReader.readLong(parcel, header);
            break;
         default:
            ParcelReader.skipUnknownField(parcel, header);
         }
      }

      // Runs after the loop, once the read position has reached end.
      ParcelReader.finishObjectHeader(parcel, end);
      return new CacheOffering(stringField2, longField3, stringField4, stringField5, stringField6, bundleField7, booleanField8, longField9);
   }

   @Override
   public final Object[] newArray(int size) {
      // Returns an array of nulls of the requested size.
      return new CacheOffering[size];
   }
}
