// Stand-in for exomedia's OnErrorListener: not served by Maven Central; only what this app calls.
package com.devbrackets.android.exomedia.listener;

/**
 * Told when the media can't be loaded or played; true when handled.
 */
public interface OnErrorListener {
    boolean onError(Exception e);
}
