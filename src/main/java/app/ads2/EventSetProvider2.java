package app.ads2;

import com.google.android.gms.internal.ads.o0oOOo_2;

import java.util.Set;

/**
 * Supplies the event listener set taken from the source.
 */
public final class EventSetProvider2 implements Provider3 {

    private final o0oOOo_2 source;

    private EventSetProvider2(o0oOOo_2 source) {
        this.source = source;
    }

    public static EventSetProvider2 create(o0oOOo_2 source) {
        return new EventSetProvider2(source);
    }

    @Override
    public final Object get() {
        Set<ExecutorBinding<EventListener4>> listeners = this.source.OooO0Oo();
        // A null set from the source fails here with this message instead of being returned.
        return Preconditions2.checkNotNullWithMessage(listeners, "Cannot return null from a non-@Nullable @Provides method");
    }

}
