// Stand-in for the ad SDK's error status maker: turns an internal error
// code (IntConstantsFive) into the public error status, with the public message when none is given.
package app.ads2;

import com.google.android.gms.ads.AdRequest;

final class AdErrors {
    private AdErrors() {
    }

    static ParcelableAdInfo create(int code, String message) {
        int publicCode;
        String defaultMessage;
        if (code == IntConstantsFive.TWO) {
            publicCode = AdRequest.ERROR_CODE_INVALID_REQUEST;
            defaultMessage = "Invalid request.";
        } else if (code == IntConstantsFive.THREE) {
            publicCode = AdRequest.ERROR_CODE_NETWORK_ERROR;
            defaultMessage = "Network error.";
        } else if (code == IntConstantsFive.FOUR) {
            publicCode = AdRequest.ERROR_CODE_NO_FILL;
            defaultMessage = "No fill.";
        } else {
            publicCode = AdRequest.ERROR_CODE_INTERNAL_ERROR;
            defaultMessage = "Internal error.";
        }
        return new ParcelableAdInfo(publicCode, message == null ? defaultMessage : message, "com.google.android.gms.ads");
    }
}
