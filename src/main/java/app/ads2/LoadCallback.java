/*
 * Package-private callback for a CollectionUtils load; failure also supplies a Result.
 */
package app.ads2;

interface LoadCallback {
    void onSuccess(CollectionUtils<?> collection);

    void onFailure(CollectionUtils<?> collection, Result<?> result);
}
