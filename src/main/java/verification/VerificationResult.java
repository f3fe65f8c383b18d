/*
 * Reports a verification outcome as a status flag plus either an AppIconSetting on success or a
 * LicenseError on failure. It is built from a ValidationResult or directly from a LicenseError,
 * and it is serialised to JSON or to a Parcel with the same three parts.
 */
package verification;

import android.os.Parcel;
import android.os.Parcelable;

import app.validator.ValidationResult;

import org.json.JSONException;
import org.json.JSONObject;

public class VerificationResult implements Parcelable {

    private boolean status;
    private AppIconSetting verificationResult;
    private LicenseError verificationError;

    protected VerificationResult(Parcel in) {
        status = in.readByte() != 0;
        verificationResult = in.readParcelable(AppIconSetting.class.getClassLoader());
        verificationError = in.readParcelable(LicenseError.class.getClassLoader());
    }

    /**
     * A valid result sets status true and attaches a default AppIconSetting, leaving the error
     * null. An invalid one keeps status false: code 1 becomes 989, and any other code becomes 981.
     */
    public VerificationResult(ValidationResult v) {
        if (v.isValid()) {
            status = true;
            verificationResult = new AppIconSetting();
        } else {
            int errorCode;

            if (v.getCode() == 1) {
                errorCode = 989; // NETWORK_ERROR
            } else {
                errorCode = 981; // NOT_LICENCED
            }

            verificationError = new LicenseError(errorCode);
        }
    }

    /**
     * verificationResult stays null here, so JSON output holds only status and verificationError.
     */
    public VerificationResult(LicenseError verificationError) {
        this.verificationError = verificationError;
        status = false;
    }

    public boolean getStatus() {
        return status;
    }

    public LicenseError getVerificationError() {
        return verificationError;
    }

    public void writeToJson(JSONObject jsonObject) throws JSONException {
        jsonObject.put("status", status);

        // Null parts are left out, so a failure writes only status and verificationError, and a
        // success writes status and verificationResult.
        if (verificationResult != null) {
            JSONObject obj = new JSONObject();
            verificationResult.writeToJson(obj);
            jsonObject.put("verificationResult", obj);
        }

        if (verificationError != null) {
            JSONObject objErr = new JSONObject();
            verificationError.writeToJson(objErr);
            jsonObject.put("verificationError", objErr);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads back in this order: status byte, then result, then error.
        // writeParcelable writes nulls, and readParcelable returns null for them.
        dest.writeByte((byte) (status ? 1 : 0));
        dest.writeParcelable(verificationResult, flags);
        dest.writeParcelable(verificationError, flags);
    }

    public static final Creator<VerificationResult> CREATOR = new Creator<VerificationResult>() {
        @Override
        public VerificationResult createFromParcel(Parcel in) {
            return new VerificationResult(in);
        }

        @Override
        public VerificationResult[] newArray(int size) {
            return new VerificationResult[size];
        }
    };
}
