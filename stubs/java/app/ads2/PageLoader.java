// Stand-in for the collaborator of the ad SDK's service registry that AdServiceLocator holds as its
// cookie store; no member of it is called.
package app.ads2;

public final class PageLoader {
}
