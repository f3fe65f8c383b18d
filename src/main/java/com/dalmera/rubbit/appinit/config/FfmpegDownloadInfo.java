/*
 * Describes where to fetch an FFmpeg archive for the running CPU; forCurrentDevice builds the
 * value for the detected architecture and the persisted fields are read through getters.
 */
package com.dalmera.rubbit.appinit.config;

import com.dalmera.rubbit.taskmanager.ffmpeg.CpuArchDetector;

import ffmpeg.install.CpuArch;

import app.persistence.ColumnName;
import app.persistence.Persisted;

public class FfmpegDownloadInfo {
    @ColumnName("downloadUrl")
    @Persisted
    String downloadUrl;
    @ColumnName("checksum")
    @Persisted
    String checksum;
    @ColumnName("alternateDownloadLink")
    @Persisted
    String alternateDownloadLink;
    @ColumnName("gZipped")
    @Persisted
    boolean gZipped;

    /**
     * Returns null for an unknown architecture. The ARMv7, ARMv7 NEON and x86 families, each with
     * or without PIE, get one fixed archive and checksum per family, with the same link used as
     * primary and alternate and gZipped set. Any other detected architecture gets an object with
     * null fields and gZipped false, which fetchBackupConfig treats as not gzipped and replaces
     * again.
     */
    public static FfmpegDownloadInfo forCurrentDevice() {
        CpuArch arch = CpuArchDetector.detectArch();

        if (arch == CpuArch.UNKNOWN) {
            return null;
        } else {
            FfmpegDownloadInfo info = new FfmpegDownloadInfo();

            String downloadUrl;
            switch(arch) {
                case ARMv7:
                case ARMv7_PIE:
                    info.checksum = "f9e7373df1eb648b6dd5563292c68ef4";
                    downloadUrl = "https://cdn.jsdelivr.net/gh/demo-account/main/public/ffmpeg/v1/lite/arm_v7a/ffmpeg.zip";
                    break;
                case ARMv7_NEON:
                case ARMv7_NEON_PIE:
                    info.checksum = "ff07d35a4c52d58ba1bc4fa6162ec0aa";
                    downloadUrl = "https://cdn.jsdelivr.net/gh/demo-account/main/public/ffmpeg/v1/lite/arm_v7n/ffmpeg.zip";
                    break;
                case x86:
                case x86_PIE:
                    info.checksum = "51f03041424f5903fbe430268340f24d";
                    downloadUrl = "https://cdn.jsdelivr.net/gh/demo-account/main/public/ffmpeg/v1/lite/x86/ffmpeg.zip";
                    break;
                // Returns before the shared assignments below, so no URL, alternate link or gzip
                // flag is set.
                default:
                    return info;
            }

            info.downloadUrl = downloadUrl;
            info.alternateDownloadLink = downloadUrl;
            info.gZipped = true;
            return info;
        }
    }

    public String getAlternateDownloadLink() {
        return this.alternateDownloadLink;
    }

    public String getChecksum() {
        return this.checksum;
    }

    public String getDownloadUrl() {
        return this.downloadUrl;
    }

    public boolean getGZipped() {
        return this.gZipped;
    }
}
