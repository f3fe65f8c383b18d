// Stand-in for the collaborator of the ad SDK's service registry that hears of each server
// transaction of an ad request (not in the first commit); nothing in the first commit reads what
// it would keep, so it keeps nothing.
package app.ads2;

public final class RequestHandler {
    public void onServerTransaction() {
    }
}
