/*
 * CPU architecture kinds; UNKNOWN is the one FfmpegHelper treats as unsupported.
 */
package ffmpeg.install;

public enum CpuArch {
    ARMv7, ARMv7_PIE, ARMv7_NEON, ARMv7_NEON_PIE, x86, x86_PIE, UNKNOWN
}
