package app.ads2;

// Stand-in for the ad SDK's handler of a permission dialog's answer.
interface PermissionResultHandler {
    void reportError(String message);
}
