package app.ads2;

import java.util.concurrent.Executor;

// Stand-in for the ad SDK's emitter that EventFactory provides: it holds the executor it emits on.
public final class ScopedEmitter {
    private final Executor executor;

    public ScopedEmitter(Executor executor) {
        this.executor = executor;
    }
}
