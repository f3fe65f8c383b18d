// Stand-in for exomedia's OnPreparedListener: not served by Maven Central; only what this app calls.
package com.devbrackets.android.exomedia.listener;

/**
 * Told once the media is ready to play.
 */
public interface OnPreparedListener {
    void onPrepared();
}
