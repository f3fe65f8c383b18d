package app.ads2;

// Stand-in for the ad SDK's shared executor factory accessor: hands out the ThreadPoolFactory the first commit has.
final class ServiceRegistry {
    private static final ExecutorProvider9 INSTANCE = new ThreadPoolFactory();

    private ServiceRegistry() {
    }

    static ExecutorProvider9 getInstance() {
        return INSTANCE;
    }
}
