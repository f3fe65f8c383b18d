/*
 * Turns the stream flags of a FormatInfo into one integer state, testing the cases in a fixed
 * order so the first match wins.
 */
package app.model5;

import app.media3.FormatInfo;

public class DownloadStateResolver {

    // Numeric state code for the combination of streams the format offers.
    public static int resolveState(FormatInfo formatInfo) {
        int state;
        // An image stream gives 5 even alongside video or audio; no stream at all gives 4.
        if (formatInfo.hasImageStream()) {
            state = 5;
        } else if (formatInfo.hasVideoStream() && formatInfo.hasAudioStream()) {
            state = 3;
        } else if (formatInfo.hasVideoStream() && !formatInfo.hasAudioStream()) {
            state = 1;
        } else if (formatInfo.hasAudioStream() && !formatInfo.hasVideoStream()) {
            state = 2;
        } else {
            state = 4;
        }
        return state;
    }
}
