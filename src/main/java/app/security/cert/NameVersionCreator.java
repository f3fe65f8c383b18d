/*
 * Reads a NameVersion back from a parcel, taking the name, legacy int and version code from fields
 * 1 to 3 in any order. Unknown ids are skipped up to the block end.
 */
package app.security.cert;

import android.os.Parcel;
import android.os.Parcelable;

import app.common.safeparcel.ParcelReader;

public final class NameVersionCreator
   implements Parcelable.Creator {
  
    public final Object createFromParcel(Parcel parcel) {
      int blockEnd = ParcelReader.readBlockEnd(parcel);
      String name = null;
      int legacyVersion = 0;
      // Defaults to -1 so that a parcel without field 3 makes getVersion fall back to the legacy
      // int from field 2.
      long versionCode = -1L;
    while (parcel.dataPosition() < blockEnd) {
    
      int header = ParcelReader.readFieldHeader(parcel);
      int fieldId = ParcelReader.getFieldId(header);
      if (fieldId != 1) {
        if (fieldId != 2) {
          if (fieldId != 3) {
            ParcelReader.skipField(parcel, header);
          }
          else {
            versionCode = ParcelReader.readLong(parcel, header);
          }
        }
        else {
          legacyVersion = ParcelReader.readInt(parcel, header);
        }
      }
      else {
        name = ParcelReader.readString(parcel, header);
      }
    }

    ParcelReader.finishBlock(parcel, blockEnd);
    return new NameVersion(name, legacyVersion, versionCode);
  }

    public final Object[] newArray(int size) {
      return new NameVersion[size];
  }
}
