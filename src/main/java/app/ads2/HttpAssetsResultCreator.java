/*
 * Builds ParcelableEventConfig values and arrays of them from tagged parcels. Nothing here checks
 * that the keys and values arrays have the same length.
 */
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
  public final Object createFromParcel(Parcel parcel)
  {
    int header = ParcelReader.readObjectHeader(parcel);
    boolean sessionEnabled = false;
    String sessionId = null;
    int level = 0;
    byte[] payload = null;
    String[] keys = null;
    String[] values = null;
    boolean reportOnly = false;
    long timestampMillis = 0L;
    // header is the object's end position. Fields may come in any order, and a repeated id keeps
    // the last value read.
    while (parcel.dataPosition() < header)
    {
      int fieldHeader = ParcelReader.readFieldHeader(parcel);
      switch(ParcelReader.getFieldId(fieldHeader))
      {
        default:
          // An unknown id is skipped, so a parcel with extra fields still yields the eight known
          // values.
          ParcelReader.skipUnknownField(parcel, fieldHeader);
          continue;
        case 1:
          sessionEnabled = ParcelReader.readBoolean(parcel, fieldHeader);
          continue;
        case 2:
          sessionId = ParcelReader.createString(parcel, fieldHeader);
          continue;
        case 3:
          level = ParcelReader.readInt(parcel, fieldHeader);
          continue;
        case 4:
          payload = ParcelReader.createByteArray(parcel, fieldHeader);
          continue;
        case 5:
          keys = ParcelReader.createStringArray(parcel, fieldHeader);
          continue;
        case 6:
          values = ParcelReader.createStringArray(parcel, fieldHeader);
          continue;
        case 7:
          reportOnly = ParcelReader.readBoolean(parcel, fieldHeader);
          continue;
        case 8:
          timestampMillis = ParcelReader.readLong(parcel, fieldHeader);
          continue;
      }
    }
    // Reached once the data position is no longer below header.
    ParcelReader.finishHeader(parcel, header);
    // Values are passed in id order 1 to 8, which must match the ParcelableEventConfig constructor's
    // parameter order.
    return new ParcelableEventConfig (sessionEnabled, sessionId, level, payload, keys, values, reportOnly, timestampMillis);
  }

  @Override
  public final Object[] newArray(int size)
  {
    // The array is only allocated, so every entry starts null.
    return new ParcelableEventConfig [size];
  }
}
