package app.ads2;

// Stand-in for the ad SDK's engine callback a loader uses when none is handed in: it does nothing with the engine.
final class EngineListImpl<T> implements EngineList<T> {
    @Override
    public final void accept(T engine) {
    }
}
