/*
 * Holds immutable native ad settings assembled by a nested builder. The builder keeps mutable
 * fields with defaults, and each setter overwrites one field and returns the builder for chaining.
 * build hands the builder to a private constructor that copies every field into a final one. The
 * options object only exposes getters, so changing the builder later never alters options already
 * built.
 */
package app.ads.nativead;

import app.ads.ImageOptions;

public final class NativeAdOptions {
    private final int adChoicesPlacement;
    private final boolean customControls;
    private final int imageOrientation;
    private final ImageOptions imageOptions;
    private final int mediaAspectRatio;
    private final boolean requestMultipleImages;
    private final boolean startMuted;

    /**
     * Private, so build is the only way to create options. All seven fields are read from the
     * builder at this moment.
     */
    private NativeAdOptions(NativeAdOptionsBuilder builder) {
        this.customControls = builder.customControls;
        this.imageOrientation = builder.imageOrientation;
        this.mediaAspectRatio = builder.mediaAspectRatio;
        this.requestMultipleImages = builder.requestMultipleImages;
        this.adChoicesPlacement = builder.adChoicesPlacement;
        this.imageOptions = builder.imageOptions;
        this.startMuted = builder.startMuted;
    }

    public final int getAdChoicesPlacement() {
        return this.adChoicesPlacement;
    }

    @Deprecated
    public final int getImageOrientation() {
        return this.imageOrientation;
    }

    public final int getMediaAspectRatio() {
        return this.mediaAspectRatio;
    }

    /**
     * Returns null when the builder's setImageOptions was never called or was given null.
     */
    public final ImageOptions getImageOptions() {
        return this.imageOptions;
    }

    public final boolean getCustomControls() {
        return this.customControls;
    }

    public final boolean getRequestMultipleImages() {
        return this.requestMultipleImages;
    }

    public final boolean getStartMuted() {
        return this.startMuted;
    }

    public static final class NativeAdOptionsBuilder {
        /**
         * These defaults apply when no setter is called: placement 1, orientation -1, aspect ratio
         * 0, and every flag false.
         */
        private int adChoicesPlacement = 1;
        private boolean customControls = false;
        private int imageOrientation = -1;
        /**
         * Has no default and stays null unless setImageOptions is called.
         */
        private ImageOptions imageOptions;
        private int mediaAspectRatio = 0;
        private boolean requestMultipleImages = false;
        private boolean startMuted = false;

        /**
         * Each call returns a new independent snapshot. For example, build, then
         * setAdChoicesPlacement(3), then build again gives two objects reporting 1 and 3.
         */
        public final NativeAdOptions build() {
            return new NativeAdOptions(this);
        }

        /**
         * Stores any int as given; no range check is made here.
         */
        public final NativeAdOptionsBuilder setAdChoicesPlacement(int placement) {
            this.adChoicesPlacement = placement;
            return this;
        }

        @Deprecated
        public final NativeAdOptionsBuilder setImageOrientation(int orientation) {
            this.imageOrientation = orientation;
            return this;
        }

        /**
         * Kept separately from ImageOptions.getRequestMultipleImages; neither value overrides the
         * other here.
         */
        public final NativeAdOptionsBuilder setRequestMultipleImages(boolean requestMultipleImages) {
            this.requestMultipleImages = requestMultipleImages;
            return this;
        }

        public final NativeAdOptionsBuilder setImageOptions(ImageOptions imageOptions) {
            this.imageOptions = imageOptions;
            return this;
        }

        public final NativeAdOptionsBuilder setCustomControls(boolean customControls) {
            this.customControls = customControls;
            return this;
        }
    }
}
