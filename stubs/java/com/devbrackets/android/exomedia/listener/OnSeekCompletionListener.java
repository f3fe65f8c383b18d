// Stand-in for exomedia's OnSeekCompletionListener: not served by Maven Central; only what this app calls.
package com.devbrackets.android.exomedia.listener;

/**
 * Told when a seek has finished.
 */
public interface OnSeekCompletionListener {
    void onSeekComplete();
}
