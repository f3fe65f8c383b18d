/*
 * Two-value load state, NOT_READY or READY, with no others.
 */
package app.ads.base;

public enum LoadState {
    NOT_READY, READY
}
