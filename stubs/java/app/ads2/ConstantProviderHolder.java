package app.ads2;

// Stand-in for the instance holder of ConstantProvider.
final class ConstantProviderHolder {
    static final ConstantProvider INSTANCE = new ConstantProvider();
}
