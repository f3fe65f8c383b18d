package app.ads2;

/** Holder for the shared {@link RewardedAdTypeFactory}. */
final class InstanceHolder {
    /**
     * Created once, when this holder class is first initialized.
     */
    static final RewardedAdTypeFactory instance = new RewardedAdTypeFactory();
}
