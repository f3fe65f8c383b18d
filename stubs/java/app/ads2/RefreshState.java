// Stand-in for the ad SDK's ad shield program refresh state: shared by
// the program store's file filter and the program cache; no caller reads anything from it.
package app.ads2;

public final class RefreshState {
}
