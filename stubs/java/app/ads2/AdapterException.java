// Stand-in for the ad SDK's mediation adapter exception: the one checked
// exception that loading or calling an adapter throws, wrapping its cause.
package app.ads2;

public final class AdapterException extends Exception {
    public AdapterException(Throwable cause) {
        super(cause);
    }
}
