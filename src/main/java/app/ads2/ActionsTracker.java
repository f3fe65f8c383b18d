/*
 * Turns ad lifecycle callbacks into analytics events, each built by one shared helper that stamps
 * it with the action name, server info, the ad response and the first adapter name. The
 * impression-style callbacks send only when the application id fully matches a regex read from
 * storage; that check is computed on first use and cached. The "ifts" callbacks send only when a
 * storage flag, read once at construction, is true.
 */
package app.ads2;

import android.content.Context;
import android.text.TextUtils;

import java.util.regex.Pattern;

import ads.search.AdServiceLocator;

public final class ActionsTracker implements ResultListener, AdLifecycleListener2, ListenerCallback {
    private final Context context;
    private final EventReportingContext eventLogger;
    private final FieldPair adInfo;
    private final AdResponse2 adSession;
    /**
     * Read once in the constructor, so later changes to the stored flag do not affect this
     * instance.
     */
    private final boolean iftsEnabled;
    /**
     * Null until the first call to matchesRequirement, then holds the cached regex result for the
     * tracker's lifetime.
     */
    private Boolean patternMatched;
    private final UrlMatcher errorResolver;

    public ActionsTracker(Context context, UrlMatcher urlMatcher, EventReportingContext actionEventFactory, FieldPair fieldPair, AdResponse2 adResponse2) {
        this.context = context;
        this.errorResolver = urlMatcher;
        this.eventLogger = actionEventFactory;
        this.adInfo = fieldPair;
        this.adSession = adResponse2;
        FlagDefinition<Boolean> iftsFlag = AdFlags.iftsReporting;
        this.iftsEnabled = GlobalServices.getStorage().get(iftsFlag).booleanValue();
    }

    /**
     * The lock is taken only while the cache is still null, and the inner check stops a second
     * thread from recomputing after the first has filled it.
     */
    private final boolean matchesRequirement() {
        if (this.patternMatched == null) {
            synchronized (this) {
                if (this.patternMatched == null) {
                    String pattern = GlobalServices.getStorage().get(AdFlags.csiActionsPattern);
                    AdServiceLocator.getScreenState();
                    this.patternMatched = Boolean.valueOf(matchesPattern(pattern, ScreenState.getApplicationId(this.context)));
                }
            }
        }
        return this.patternMatched.booleanValue();
    }

    /**
     * Pattern.matches requires the whole id to match, so "com\\.foo\\..*" accepts "com.foo.app"
     * but not "x.com.foo.app". A null pattern or id, or a regex that fails to compile, gives
     * false, and the failure is logged instead of thrown.
     */
    private static boolean matchesPattern(String regex, String applicationId) {
        if (regex == null || applicationId == null) {
            return false;
        }
        try {
            return Pattern.matches(regex, applicationId);
        } catch (RuntimeException e) {
            AdServiceLocator.getAdsInitializer().logError(e, "CsiActionsListener.isPatternMatched");
            return false;
        }
    }

    private final EventParamsBuilder newEvent(String action) {
        EventParamsBuilder event = this.eventLogger.createBuilder().setServerInfo(this.adInfo.secondary.common).setAdResponse(this.adSession);
        event.put("action", action);
        // "ancn" carries only the first adapter name and is left out when the list is empty.
        if (!this.adSession.adapters.isEmpty()) {
            event.put("ancn", this.adSession.adapters.get(0));
        }
        return event;
    }

    @Override
    public final void onSuccess() {
        if (matchesRequirement()) {
            newEvent("adapter_impression").send();
        }
    }

    @Override
    public final void onFailure() {
        if (matchesRequirement()) {
            newEvent("adapter_shown").send();
        }
    }

    @Override
    public final void onResult(ConsentException consentException) {
        if (this.iftsEnabled) {
            EventParamsBuilder newEvent = newEvent("ifts");
            newEvent.put("reason", "exception");
            // TextUtils.isEmpty covers both null and "", so no empty "msg" is sent.
            if (!TextUtils.isEmpty(consentException.getMessage())) {
                newEvent.put("msg", consentException.getMessage());
            }
            newEvent.send();
        }
    }

    @Override
    public final void onCompleted() {
        if (matchesRequirement()) {
            newEvent("impression").send();
        }
    }

    @Override
    public final void onEvent(ParcelableAdInfo parcel) {
        if (this.iftsEnabled) {
            EventParamsBuilder newEvent = newEvent("ifts");
            newEvent.put("reason", "adapter");
            int errorCode = parcel.code;
            // Negative codes are left out; 0 and above are sent as text, so 3 becomes "3".
            if (errorCode >= 0) {
                newEvent.put("arec", String.valueOf(errorCode));
            }
            // "areec" is added only when the matcher returns a non-null result for the extra text.
            String findMatch = this.errorResolver.findMatch(parcel.extra);
            if (findMatch != null) {
                newEvent.put("areec", findMatch);
            }
            newEvent.send();
        }
    }

    @Override
    public final void onComplete() {
        if (this.iftsEnabled) {
            EventParamsBuilder newEvent = newEvent("ifts");
            newEvent.put("reason", "blocked");
            newEvent.send();
        }
    }
}
