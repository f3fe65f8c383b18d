// Stand-in for the copied clients' API key (not in the first commit): the client's key, the
// minimum Play services version it needs, and whether it needs Play services at all.
package app.api;

public final class Api {
    public interface ApiKey {
        int getKey();

        boolean isSupported();
    }
}
