// Stand-in for the part of an ad component that AdServicesComponents.getStorage returns (not in the
// first commit): the ad's adapter listener, which the mediation listener hands adapter events on to
// (AdResultNotifier.setDelegate). Nothing implements the component.
package app.ads2;

public interface StorageProvider extends AdCallbackStub {
}
