/*
 * Rebuilds an AdRequestParcel from a Parcel written in a field-tagged layout. It first reads the
 * position where this object's data ends. It then loops: it reads a field header, switches on the
 * field id, and stores the value from the matching ParcelReader call in a local. After the loop it
 * checks the end position and passes every local to the AdRequestParcel constructor.
 */
package app.ads2;

import android.location.Location;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import app.common.safeparcel.ParcelReader;

public final class AdRequestCreator implements Parcelable.Creator {
   @Override
   public final Object createFromParcel(Parcel parcel) {
      // end is an absolute parcel position. The loop below runs while dataPosition is still before
      // it.
      int end = ParcelReader.readEndPosition(parcel);
      // These defaults (zero, false or null) stand for fields that are absent from the parcel. If
      // a field appears twice, the last value read wins.
      int versionCode = 0;
      long requestTimestamp = 0L;
      Bundle extras = null;
      int legacyInt = 0;
      ArrayList<String> testDeviceIds = null;
      boolean manualImpressionsEnabled = false;
      int gender = 0;
      boolean useCustomUi = false;
      String contentUrl = null;
      ParcelableString contentInfo = null;
      Location location = null;
      String publisherId = null;
      Bundle publisherExtras = null;
      Bundle customTargeting = null;
      ArrayList<String> categoryExclusions = null;
      String mediationVersion = null;
      String searchQuery = null;
      StringPair2 pair = null;
      String contentToken = null;
      ArrayList<String> keywords = null;
      int legacyCode = 0;
      boolean forceEnabled = false;
      while (parcel.dataPosition() < end) {
         // getFieldId takes the id out of this header, and the same header goes to each read call
         // so that it consumes the right field.
         int headerPosition = ParcelReader.readFieldHeader(parcel);
         switch (ParcelReader.getFieldId(headerPosition)) {
            case 1:
               versionCode = ParcelReader.readInt(parcel, headerPosition);
               break;
            case 2:
               requestTimestamp = ParcelReader.readLong(parcel, headerPosition);
               break;
            case 3:
               extras = ParcelReader.readBundle(parcel, headerPosition);
               break;
            case 4:
               legacyInt = ParcelReader.readInt(parcel, headerPosition);
               break;
            case 5:
               testDeviceIds = ParcelReader.readStringList(parcel, headerPosition);
               break;
            case 6:
               manualImpressionsEnabled = ParcelReader.readBoolean(parcel, headerPosition);
               break;
            case 7:
               gender = ParcelReader.readInt(parcel, headerPosition);
               break;
            case 8:
               useCustomUi = ParcelReader.readBoolean(parcel, headerPosition);
               break;
            case 9:
               contentUrl = ParcelReader.readString(parcel, headerPosition);
               break;
            case 10:
               contentInfo = ParcelReader.readParcelable(parcel, headerPosition, ParcelableString.CREATOR);
               break;
            case 11:
               location = ParcelReader.readParcelable(parcel, headerPosition, Location.CREATOR);
               break;
            case 12:
               publisherId = ParcelReader.readString(parcel, headerPosition);
               break;
            case 13:
               publisherExtras = ParcelReader.readBundle(parcel, headerPosition);
               break;
            case 14:
               customTargeting = ParcelReader.readBundle(parcel, headerPosition);
               break;
            case 15:
               categoryExclusions = ParcelReader.readStringList(parcel, headerPosition);
               break;
            case 16:
               mediationVersion = ParcelReader.readString(parcel, headerPosition);
               break;
            case 17:
               searchQuery = ParcelReader.readString(parcel, headerPosition);
               break;
            // The locals are declared in a different order, but ids 1 to 22 map to the constructor
            // arguments in the same order. A new field needs a case here, a local and a
            // constructor argument in matching positions.
            case 18:
               forceEnabled = ParcelReader.readBoolean(parcel, headerPosition);
               break;
            case 19:
               pair = ParcelReader.readParcelable(parcel, headerPosition, StringPair2.CREATOR);
               break;
            case 20:
               legacyCode = ParcelReader.readInt(parcel, headerPosition);
               break;
            case 21:
               contentToken = ParcelReader.readString(parcel, headerPosition);
               break;
            case 22:
               keywords = ParcelReader.readStringList(parcel, headerPosition);
               break;
            default:
               // An unknown id is skipped rather than rejected, so a parcel that carries extra
               // fields can still be read.
               ParcelReader.skipUnknownField(parcel, headerPosition);
               break;
         }
      }

      // Runs only after the loop, so reading ends by validating the final position against the end
      // recorded at the start.
      ParcelReader.checkEnd(parcel, end);
      return new AdRequestParcel(
         versionCode,
         requestTimestamp,
         extras,
         legacyInt,
         testDeviceIds,
         manualImpressionsEnabled,
         gender,
         useCustomUi,
         contentUrl,
         contentInfo,
         location,
         publisherId,
         publisherExtras,
         customTargeting,
         categoryExclusions,
         mediationVersion,
         searchQuery,
         forceEnabled,
         pair,
         legacyCode,
         contentToken,
         keywords
      );
   }

   @Override
   public final Object[] newArray(int size) {
      // Returns a typed array for Parcelable array unmarshalling; its entries start as null.
      return new AdRequestParcel[size];
   }
}
