package app.ads2;

// Stand-in for the instance holder of ConstantProvider (not in the first commit).
final class ConstantProviderHolder {
    static final ConstantProvider INSTANCE = new ConstantProvider();
}
