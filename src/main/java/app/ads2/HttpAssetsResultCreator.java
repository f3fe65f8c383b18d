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
    boolean sessionEnabled = false;
    String sessionId = null;
    int level = 0;
    byte[] payload = null;
    String[] keys = null;
    String[] values = null;
    boolean reportOnly = false;
    long timestampMillis = 0L;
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
          sessionEnabled = ParcelReader.readBoolean(paramParcel, fieldHeader);
          continue;
        case 2:
          sessionId = ParcelReader.createString(paramParcel, fieldHeader);
          continue;
        case 3:
          level = ParcelReader.readInt(paramParcel, fieldHeader);
          continue;
        case 4:
          payload = ParcelReader.createByteArray(paramParcel, fieldHeader);
          continue;
        case 5:
          keys = ParcelReader.createStringArray(paramParcel, fieldHeader);
          continue;
        case 6:
          values = ParcelReader.createStringArray(paramParcel, fieldHeader);
          continue;
        case 7:
          reportOnly = ParcelReader.readBoolean(paramParcel, fieldHeader);
          continue;
        case 8:
          timestampMillis = ParcelReader.readLong(paramParcel, fieldHeader);
          continue;
      }
    }
    ParcelReader.finishHeader(paramParcel, header);
    // Values are passed in id order 1 to 8, which must match the ParcelableEventConfig constructor's
    // parameter order.
    return new ParcelableEventConfig (sessionEnabled, sessionId, level, payload, keys, values, reportOnly, timestampMillis);
  }

  @Override
  public final Object[] newArray(int paramInt)
  {
    return new ParcelableEventConfig [paramInt];
  }
}
