/*
 * Empty final class with no fields or methods, holding no state.
 */
package ffmpeg.info;

public final class FfmpegReserved {
}
