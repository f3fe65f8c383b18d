package app.ads2;

import android.os.Parcel;
import android.os.Parcelable;

import app.common.safeparcel.ParcelReader;

/**
 * Rebuilds an HttpAssetsRequest from id-tagged fields. They may arrive in any order, and any field
 * that is absent stays null.
 */
public final class HttpAssetsRequestCreator implements Parcelable.Creator
{
  @Override
  public final Object createFromParcel(Parcel paramParcel)
  {
    int header = ParcelReader.readObjectHeader(paramParcel);
    String url = null;
    String[] headerNames = null;
    String[] headerValues = null;
    while (paramParcel.dataPosition() < header)
    {
      int fieldHeader = ParcelReader.readFieldHeader(paramParcel);
      int fieldId = ParcelReader.getFieldId(fieldHeader);
      switch(fieldId)
      {
        default:
          // Unknown ids are skipped rather than rejected, so extra fields from a writer do not
          // break reading.
          ParcelReader.skipUnknownField(paramParcel, fieldHeader);
          continue;
        case 1:
          url = ParcelReader.createString(paramParcel, fieldHeader);
          continue;
        case 2:
          headerNames = ParcelReader.createStringArray(paramParcel, fieldHeader);
          continue;
        case 3:
          headerValues = ParcelReader.createStringArray(paramParcel, fieldHeader);
          continue;
      }
    }
    ParcelReader.finishHeader(paramParcel, header);
    return new HttpAssetsRequest (url, headerNames, headerValues);
  }

  @Override
  public final Object[] newArray(int paramInt)
  {
    return new HttpAssetsRequest [paramInt];
  }
}
