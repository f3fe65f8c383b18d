package app.ads2;

import com.google.common.util.concurrent.FutureCallback;
import java.util.regex.Matcher;

/**
 * Records response codes on a tracker's responseStats, but only while the recordResponseCodes flag
 * is on. On success it stores the code and latency from the response. On failure it parses a code
 * out of the exception message.
 */
final class ResponseListener implements FutureCallback<FieldPair> {
    private final AdResponseTracker owner;
    
    ResponseListener(final AdResponseTracker owner) {
        this.owner = owner;
    }
    
    @Override
    public final void onSuccess(final FieldPair l) {
    	if (GlobalServices.getStorage().get(AdFlags.recordResponseCodes).booleanValue()) {
    		this.owner.responseStats.setResponseCode(l.secondary.common.responseCode);
	        this.owner.responseStats.setResponseMetadata(l.secondary.common.latency);
    	}
    }
    
    @Override
    public final void onFailure(final Throwable t) {
    	if (GlobalServices.getStorage().get(AdFlags.recordResponseCodes).booleanValue() && t.getMessage() != null) {
    		// matches() needs the whole message to fit the pattern, not just part of it. A null
    		// message or no match leaves the stats unchanged.
    		final Matcher matcher = AdResponseTracker.ERROR_CODE_PATTERN.matcher(t.getMessage());
	        if (matcher.matches()) {
	            final String group = matcher.group(1);
	            this.owner.responseStats.setResponseCode(Integer.parseInt(group));
	        }
    	}
    }
}
