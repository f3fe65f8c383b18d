// Stand-in for the ad SDK's adapter exception (not in the first commit): the one checked
// exception a mediation adapter's wrapper throws, built from the adapter's error.
package app.ads2;

public final class AdRemoteException extends Exception {
    public AdRemoteException(Throwable cause) {
        super(cause);
    }
}
