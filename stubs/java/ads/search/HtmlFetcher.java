// Stand-in for the collaborator of the ad SDK's service registry that AdServiceLocator holds as its
// HTML fetcher (not in the first commit).
package ads.search;

public final class HtmlFetcher {
}
