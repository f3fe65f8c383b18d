package app.ads2;

/**
 * Holds a shared EmptyObjectFactory instance.
 */
final class EmptyObjectFactoryHolder {
    /**
     * Created once when this holder class initializes, then shared by every user.
     */
    static final EmptyObjectFactory instance = new EmptyObjectFactory();
}
