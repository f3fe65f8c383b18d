package app.ads2;

import android.os.Parcel;
import android.os.Parcelable;

import app.common.safeparcel.ParcelReader;

/**
 * Rebuilds a ParcelableEventConfig (the HTTP assets result) from fields tagged 1 to 8. A field that is not present keeps its
 * default below: false, null, 0 or 0L.
 */
public final class HttpAssetsResultCreator implements Parcelable.Creator
{
  @Override
  public final Object createFromParcel(Parcel paramParcel)
  {
    int header = ParcelReader.readObjectHeader(paramParcel);
    boolean bool1 = false;
    String str = null;
    int i = 0;
    byte[] array = null;
    String[] array1 = null;
    String[] array2 = null;
    boolean bool2 = false;
    long long1 = 0L;
    while (paramParcel.dataPosition() < header)
    {
      int fieldHeader = ParcelReader.readFieldHeader(paramParcel);
      switch(ParcelReader.getFieldId(fieldHeader))
      {
        default:
          // Ids outside 1 to 8 are skipped, not treated as errors.
          ParcelReader.skipUnknownField(paramParcel, fieldHeader);
          continue;
        case 1:
          bool1 = ParcelReader.readBoolean(paramParcel, fieldHeader);
          continue;
        case 2:
          str = ParcelReader.createString(paramParcel, fieldHeader);
          continue;
        case 3:
          i = ParcelReader.readInt(paramParcel, fieldHeader);
          continue;
        case 4:
          array = ParcelReader.createByteArray(paramParcel, fieldHeader);
          continue;
        case 5:
          array1 = ParcelReader.createStringArray(paramParcel, fieldHeader);
          continue;
        case 6:
          array2 = ParcelReader.createStringArray(paramParcel, fieldHeader);
          continue;
        case 7:
          bool2 = ParcelReader.readBoolean(paramParcel, fieldHeader);
          continue;
        case 8:
          long1 = ParcelReader.readLong(paramParcel, fieldHeader);
          continue;
      }
    }
    ParcelReader.finishHeader(paramParcel, header);
    // Values are passed in id order 1 to 8, which must match the ParcelableEventConfig constructor's
    // parameter order.
    return new ParcelableEventConfig (bool1, str, i, array, array1, array2, bool2, long1);
  }

  @Override
  public final Object[] newArray(int paramInt)
  {
    return new ParcelableEventConfig [paramInt];
  }
}
