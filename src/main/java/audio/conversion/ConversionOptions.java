/*
 * Holds the input and output file specs for an audio conversion, plus the settings of one encoder,
 * which AudioConversionTask turns into ffmpeg arguments. Each constructor and setter also records
 * the encoder kind, so the most recent call decides which settings are used. Options for other
 * encoders may stay null. getOutput returns that encoder kind, and getEncoder returns the output
 * FileSpec.
 */
package audio.conversion;

import app.ffmpeg.core.FileSpec;

public class ConversionOptions {

    private FileSpec input;
    private FileSpec output;
    private LameOptions lameOptions;
    private ShineOptions shineOptions;
    private Encoder encoder;
    private AacOptions aacOptions;

    public ConversionOptions(FileSpec input, FileSpec output, LameOptions options) {
        setFiles(input, output);
        setLameOptions(options);
    }

    public ConversionOptions(FileSpec input, FileSpec output, ShineOptions options) {
        setFiles(input, output);
        setShineOptions(options);
    }

    public ConversionOptions(FileSpec input, FileSpec output,  AacOptions aacOptions) {
        setFiles(input, output);
        setAacOptions(aacOptions);
    }

    /**
     * No encoder options are stored here: true selects stream copy, and false selects
     * not_specified, for which no codec arguments are built.
     */
    public ConversionOptions(FileSpec input, FileSpec output, boolean isMp3) {
        setFiles(input, output);
        encoder = isMp3 ? Encoder.copy : Encoder.not_specified;
    }

    private void setFiles(FileSpec input, FileSpec output) {
        this.input = input;
        this.output = output;
    }

    /**
     * Each setter changes the encoder kind as a side effect, so calling setShineOptions after this
     * one makes the LAME settings unused.
     */
    public void setLameOptions(LameOptions lameOptions2) {
        this.lameOptions = lameOptions2;
        encoder = Encoder.lame;
    }

    public AacOptions getAacOptions() {
        return this.aacOptions;
    }

    public Encoder getOutput() {
        return this.encoder;
    }

    public FileSpec getInput() {
        return this.input;
    }

    public LameOptions getLameOptions() {
        return this.lameOptions;
    }

    public ShineOptions getShineOptions() {
        return this.shineOptions;
    }

    public FileSpec getEncoder() {
        return this.output;
    }

    public void setAacOptions(AacOptions mp3Options) {
        this.aacOptions = mp3Options;
        this.encoder = Encoder.aac;
    }

    public void setShineOptions(ShineOptions shineOptions2) {
        this.shineOptions = shineOptions2;
        this.encoder = Encoder.shine;
    }
    public enum Encoder {
        lame,
        shine,
        aac,
        copy,
        not_specified
    }

    public static class ShineOptions {
        /**
         * Used unless the int constructor is called; AudioConversionTask only emits bitrates above
         * 100.
         */
        public int bitrate = 256;

        public ShineOptions(int bitrate) {
            this.bitrate = bitrate;
        }

        public ShineOptions() {
        }
    }

    public static class LameOptions {
        /**
         * -1 marks an unset value and the command builder skips it, so new LameOptions() adds no
         * bitrate or quality.
         */
        public int bitrate = -1;
        public int quality = -1;
        public LameMode mode = LameMode.cbr;

        /**
         * abr false gives CBR; for example, (192, true) produces -abr 1 -b:a 192k.
         */
        public LameOptions(int bitrate2, boolean abr) {
            this.bitrate = bitrate2;
            this.mode = abr ? LameMode.abr : LameMode.cbr;
        }

        public LameOptions(int vbrQuality) {
            this.quality = vbrQuality;
            this.mode = LameMode.vbr;
        }

        public LameOptions() {
        }

        public enum LameMode {
            cbr,
            vbr,
            abr
        }
    }

    public static class AacOptions {
        public int bitrate = -1;
        public float quality = -1.0f;
        public AacMode mode = AacMode.cbr;

        public AacOptions() {
        }

        /**
         * Overloads are chosen by argument type: 128 picks the int CBR constructor and 1.5f picks
         * the float VBR one.
         */
        public AacOptions(float vbrQuality) {
            mode = AacMode.vbr;
            this.quality = vbrQuality;
        }
        public AacOptions(int cbrBitrate) {
            mode = AacMode.cbr;
            this.bitrate = cbrBitrate;
        }

        public enum AacMode {
            cbr,
            vbr
        }
    }


}
