// Stand-in for exomedia's OnCompletionListener: not served by Maven Central; only what this app calls.
package com.devbrackets.android.exomedia.listener;

/**
 * Told when playback reaches the end of the media.
 */
public interface OnCompletionListener {
    void onCompletion();
}
