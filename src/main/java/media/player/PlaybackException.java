/*
 * Checked playback error tagged with a type code and a renderer index, created only through static
 * factories: 0 for source I/O errors, 1 for renderer errors and 2 for unexpected runtime errors.
 */
package media.player;

import java.io.IOException;

public final class PlaybackException extends Exception {

    public final int type;
    /**
     * Index of the failing renderer for type 1 errors; -1 for the other types.
     */
    public final int rendererIndex;

    private final Throwable cause;

    public static PlaybackException createSourceError(IOException cause) {
        return new PlaybackException(0, cause, -1);
    }

    public static PlaybackException createRendererError(Exception cause, int rendererIndex) {
        return new PlaybackException(1, cause, rendererIndex);
    }

    /**
     * Package-private; RendererClockAdapter uses it to report a clock conflict.
     */
    static PlaybackException createUnexpectedError(RuntimeException unexpectedException) {
        return new PlaybackException(2, unexpectedException, -1);
    }

    private PlaybackException(int type, Throwable cause, int rendererIndex) {
        super(cause);
        this.type = type;
        this.cause = cause;
        this.rendererIndex = rendererIndex;
    }
}
