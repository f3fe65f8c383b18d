// Stand-in for the ad SDK's show failure: the checked exception that
// showing an ad or applying a consent value throws, whose message the listeners report.
package app.ads2;

public class ConsentException extends Exception {
    public ConsentException() {
    }

    public ConsentException(String message) {
        super(message);
    }

    public ConsentException(Throwable cause) {
        super(cause);
    }
}
