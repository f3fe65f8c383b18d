package app.ads2;

import java.util.ArrayList;
import java.util.List;

// Stand-in for the ad SDK's engine list (not in the first commit): a synchronized list of engines.
final class EngineListImpl<T> implements EngineList<T> {
    private final List<T> engines = new ArrayList<>();

    @Override
    public final synchronized void add(T engine) {
        this.engines.add(engine);
    }

    @Override
    public final synchronized void unregister(T engine) {
        this.engines.remove(engine);
    }
}
