/*
 * Describes a license-check failure as an integer code with an optional extra message.
 * getMessageId maps the code to a resource id, and isTransient, isNetworkError and
 * isLicenseFailure each test the code against a fixed set. ErrorLabels supplies a readable name
 * for each code when writing JSON. writeToParcel and the protected Parcel constructor must keep
 * the same field order.
 */
package verification;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;

import app.validator.ResourceIds;

import org.json.JSONException;
import org.json.JSONObject;

public class LicenseError implements Parcelable {
    private int errorCode;
    private String extraMessage;


    public LicenseError(int errorCode) {
        this(errorCode, null);
    }

    public LicenseError(int errorCode, String extraMessage) {
        this.errorCode = errorCode;
        this.extraMessage = extraMessage;
    }

    protected LicenseError(Parcel in) {
        errorCode = in.readInt();
        extraMessage = in.readString();
    }

    public int getErrorCode() {
        return errorCode;
    }

    /**
     * Codes 981, 990 and 997 share resIdFirst, the same set isLicenseFailure tests. Every code not
     * listed, such as 980, gets resIdFifth.
     */
    public int getMessageId() {
        switch (errorCode) {
            case 981: // NOT_LICENCED
                return ResourceIds.resIdFirst;
            case 989: // NETWORK_ERROR
                return ResourceIds.resIdSecond;
            case 998: // UPDATE_REQUIRED
                return ResourceIds.resIdThird;
            case 979: // CANCELLED_BY_USER
                return ResourceIds.resIdFourth;
            case 990: // INVALID_INSTALLER
                return ResourceIds.resIdFirst;
            case 997: // INVALID_HASH
                return ResourceIds.resIdFirst;
            default:
                return ResourceIds.resIdFifth;
        }
    }

    /**
     * Codes 979 and 989 count as transient while also having their own messages. The
     * license-failure codes 981, 990 and 997, codes 984 to 988, 998 and any unknown code return
     * false.
     */
    public boolean isTransient() {
        switch (errorCode) {
            case 980: // TIMEOUT
            case 977: // EXCEPTION_IN_STARTING_ACTIVITY
            case 978: // NULL_IN_ACTIVITY_RESULT
            case 982: // RETRY
            case 983: // CHECK_ALREADY_IN_PROGRESS
            case 989: // NETWORK_ERROR
            case 993: // NO_RESPONSE_SERVICE_DISCONNECTED
            case 991: // NULL_RESPONSE_FROM_REMOTE_SERVICE
            case 992: // REMOTE_EXCEPTION
            case 995: // BIND_SERVICE_EXCEPTION
            case 994: // BIND_SERVICE_RETURNED_FALSE
            case 979: // CANCELLED_BY_USER
            case 996: // NULL_RESPONSE_AT_LAST
                return true;
        }
        return false;
    }

    public boolean isNetworkError() {
        return errorCode == 989;
    }

    public boolean isLicenseFailure() {
        return errorCode == 981 ||
                errorCode == 990 ||
                errorCode == 997;
    }

    public void writeToJson(JSONObject jsonObject) throws JSONException {
        jsonObject.put("errorCode", errorCode);
        // A code missing from the label map makes get return null. org.json's put with a null
        // value removes the key, so errorLabel is then absent, as is extraMessage when it is null.
        jsonObject.put("errorLabel", ErrorLabels.labels.get(errorCode));
        jsonObject.put("extraMessage", extraMessage);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order, int then string, must match the order the Parcel constructor reads.
        dest.writeInt(errorCode);
        dest.writeString(extraMessage);
    }

    public static final Creator<LicenseError> CREATOR = new Creator<LicenseError>() {
        @Override
        public LicenseError createFromParcel(Parcel in) {
            return new LicenseError(in);
        }

        @Override
        public LicenseError[] newArray(int size) {
            return new LicenseError[size];
        }
    };

    public interface ErrorLabels {
        /**
         * Interface fields are implicitly public static final, so one map is shared by all users.
         * The double-brace initializer fills it in an anonymous HashMap subclass.
         */
        HashMap<Integer, String> labels = new HashMap<Integer, String>() {{
            put(977, "EXCEPTION_IN_STARTING_ACTIVITY");
            put(978, "NULL_IN_ACTIVITY_RESULT");
            put(979, "CANCELLED_BY_USER");
            put(980, "TIMEOUT");
            put(990, "INVALID_INSTALLER");
            put(981, "NOT_LICENCED");
            put(982, "RETRY");
            put(983, "CHECK_ALREADY_IN_PROGRESS");
            put(984, "INVALID_PACKAGE_NAME");
            put(985, "INVALID_PUBLIC_KEY");
            put(986, "MISSING_PERMISSION");
            put(987, "NON_MATCHING_UID");
            put(988, "NOT_MARKET_MANAGED");
            put(989, "NETWORK_ERROR");
            put(991, "NULL_RESPONSE_FROM_REMOTE_SERVICE");
            put(992, "REMOTE_EXCEPTION");
            put(993, "NO_RESPONSE_SERVICE_DISCONNECTED");
            put(994, "BIND_SERVICE_RETURNED_FALSE");
            put(995, "BIND_SERVICE_EXCEPTION");
            put(996, "NULL_RESPONSE_AT_LAST");
            put(997, "INVALID_HASH");
            put(998, "UPDATE_REQUIRED");
        }};
    }
}
