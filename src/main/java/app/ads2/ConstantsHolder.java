package app.ads2;

/** Holder for the shared {@link ExecutorProvider}. */
final class ConstantsHolder {
    /**
     * Created once, when this holder class is first initialized.
     */
    static final ExecutorProvider instance = new ExecutorProvider();
}
