// Stand-in for the analytics SDK's rollout flag set: its flags are not named here, so both read false.
package analytics.internal;

public final class TogglesImpl implements Toggles {
    @Override
    public final boolean isEnabled() {
        return false;
    }

    @Override
    public final boolean isReady() {
        return false;
    }
}
