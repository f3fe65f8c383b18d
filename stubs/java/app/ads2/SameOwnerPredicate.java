// Stand-in for the ad SDK's listener match: matches the OwnedListener
// that wraps the given listener, so a wrapper can remove what it registered.
package app.ads2;

import com.google.android.gms.common.util.Predicate;

final class SameOwnerPredicate implements Predicate<EventListener2<? super EventChannel>> {
    private final EventListener2<? super EventChannel> listener;

    SameOwnerPredicate(EventListener2<? super EventChannel> listener) {
        this.listener = listener;
    }

    @Override
    public final boolean apply(EventListener2<? super EventChannel> candidate) {
        return candidate instanceof OwnedListener && ((OwnedListener) candidate).listener.equals(listener);
    }
}
