/*
 * Rebuilds an HttpAssetsRequest from a tagged parcel: field 1 is the URL, and fields 2 and 3 are
 * two string arrays. Absent fields stay null.
 */
package app.ads2;

import android.os.Parcel;
import android.os.Parcelable;

import app.common.safeparcel.ParcelReader;

public final class HttpAssetsRequestCreator implements Parcelable.Creator
{
  @Override
  public final Object createFromParcel(Parcel parcel)
  {
    int header = ParcelReader.readObjectHeader(parcel);
    String url = null;
    String[] headerNames = null;
    String[] headerValues = null;
    // header holds the end position of the object, so fields are read until the data position
    // reaches it, in whatever order they arrive.
    while (parcel.dataPosition() < header)
    {
      int fieldHeader = ParcelReader.readFieldHeader(parcel);
      int fieldId = ParcelReader.getFieldId(fieldHeader);
      switch(fieldId)
      {
        default:
          // Unknown ids are skipped using the field header, so a parcel with extra fields still
          // parses.
          ParcelReader.skipUnknownField(parcel, fieldHeader);
          continue;
        case 1:
          url = ParcelReader.createString(parcel, fieldHeader);
          continue;
        case 2:
          headerNames = ParcelReader.createStringArray(parcel, fieldHeader);
          continue;
        case 3:
          headerValues = ParcelReader.createStringArray(parcel, fieldHeader);
          continue;
      }
    }
    ParcelReader.finishHeader(parcel, header);
    // A repeated id overwrites the earlier value, so the last one read is used.
    return new HttpAssetsRequest (url, headerNames, headerValues);
  }

  @Override
  public final Object[] newArray(int size)
  {
    return new HttpAssetsRequest [size];
  }
}
