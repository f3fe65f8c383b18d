// Stand-in for the collaborator of the ad SDK's service registry that AdServiceLocator holds as its
// ad config (not in the first commit); no member of it is called.
package ads.overlay;

public final class AdConfigStore {
}
