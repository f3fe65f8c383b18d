// Stand-in for the remote callbacks a copied service client may hand out (not in the first
// commit); ServiceClient hands out none.
package app.common.api;

public interface ClientApi {
    interface RemoteCallbacks<T> {
    }
}
