/*
 * Callback for the ad request future that copies its outcome into the owning AdResponseTracker's
 * responseStats, but only while LOAD_FLAG reads true in global storage. Success supplies the
 * pair's response code and latency; failure supplies a code parsed out of the error message.
 */
package app.ads2;

import com.google.common.util.concurrent.FutureCallback;

import java.util.regex.Matcher;

final class AdResultListener implements FutureCallback {

    private final AdResponseTracker owner;

    AdResultListener(AdResponseTracker owner) {
        this.owner = owner;
    }

    @Override
    public final void onSuccess(Object result) {
        FieldPair pair = (FieldPair) result;
        FlagDefinition<Boolean> loadFlag = AdFlags.LOAD_FLAG;
        if (GlobalServices.getStorage().get(loadFlag).booleanValue()) {
            this.owner.responseStats.setResponseCode(pair.secondary.common.responseCode);
            this.owner.responseStats.setResponseMetadata(pair.secondary.common.latency);
        }

    }

    @Override
    public final void onFailure(Throwable error) {
        // A null message skips parsing, and a message that does not fully match ERROR_CODE_PATTERN
        // leaves the stats unchanged.
        if (GlobalServices.getStorage().get(AdFlags.LOAD_FLAG).booleanValue() && error.getMessage() != null) {
            Matcher matcher = AdResponseTracker.ERROR_CODE_PATTERN.matcher(error.getMessage());
            if (matcher.matches()) {
                String code = matcher.group(1);
                this.owner.responseStats.setResponseCode(Integer.parseInt(code));
            }
        }

    }
}
