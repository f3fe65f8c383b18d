// Stand-in for the ad SDK's overlay launcher (not in the first commit), as AdServiceLocator holds it.
package ads.overlay;

public final class ArtworkInfo {
}
