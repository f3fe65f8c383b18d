/*
 * Converts library request data into mediation types: an error code becomes a small integer, and a
 * request parcel becomes an AdRequestInfo.
 */
package app.ads2;

import java.util.Date;
import java.util.HashSet;

import com.google.ads.AdRequest;
import mediation.model.Gender;

import mediation.listener.AdRequestInfo;

public final class AdRequestMapper {
  /**
   * Mapping: INVALID_REQUEST to 1, NETWORK_ERROR to 2, NO_FILL to 3, any other constant to 0. A
   * null errorCode throws NullPointerException, because switching on a null enum always does.
   */
  public static int toErrorCode(AdRequest.ErrorCode errorCode) {
    switch (errorCode) {
      case INVALID_REQUEST:
        return 1;
      case NETWORK_ERROR:
        return 2;
      case NO_FILL:
        return 3;
      default:
        return 0;
    }
  }

  public static AdRequestInfo toRequestInfo(AdRequestParcel adRequestParcel, boolean z) {
    HashSet hashSet;
    // The test device IDs go into a new HashSet, which drops duplicates; a null list stays null.
    if (adRequestParcel.testDeviceIds != null) {
      hashSet = new HashSet(adRequestParcel.testDeviceIds);
    } else {
      hashSet = null;
    }

    // 1 = male, 2 = female, anything else = unknown
    int genderValue = adRequestParcel.legacyInt;
    // Example: legacyInt 2 fails the first test and passes the second, giving Gender.FEMALE. The
    // timestamp becomes a Date, and z and the location are passed through unchanged.
    return new AdRequestInfo(new Date(adRequestParcel.requestTimestamp), genderValue != 1 ? genderValue != 2 ? Gender.UNKNOWN : Gender.FEMALE : Gender.MALE, hashSet, z, adRequestParcel.location);
  }
}
