/*
 * Callback with a single method that is handed a RemoteService.
 */
package app.ads2;

interface ResultCallback {
    void onResult(RemoteService service);
}
