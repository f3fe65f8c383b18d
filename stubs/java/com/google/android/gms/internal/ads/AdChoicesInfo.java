package com.google.android.gms.internal.ads;

import app.ads2.AttributionInfoStub;
import app.ads2.NativeAdImage;
import app.ads2.NativeImage;

import java.util.ArrayList;
import java.util.List;

// Stand-in for the ad SDK's ad attribution (AdChoices) info: the text, images, colours, text size, frame duration and placement that AdViewPlacer and CustomRenderedAdView read.
public final class AdChoicesInfo extends AttributionInfoStub {
    private final String text;
    private final List<NativeImage> images;
    private final int backgroundColor;
    private final int textColor;
    private final int textSize;
    private final int frameDurationMs;
    private final int placement;

    public AdChoicesInfo(String text, List<NativeImage> images, int backgroundColor, int textColor, int textSize, int frameDurationMs, int placement) {
        this.text = text;
        this.images = images;
        this.backgroundColor = backgroundColor;
        this.textColor = textColor;
        this.textSize = textSize;
        this.frameDurationMs = frameDurationMs;
        this.placement = placement;
    }

    @Override
    public final String getText() {
        return this.text;
    }

    @Override
    public final List<NativeAdImage> getImages() {
        return this.images == null ? null : new ArrayList<NativeAdImage>(this.images);
    }

    public final List<NativeImage> getNativeImages() {
        return this.images;
    }

    public final int getBackgroundColor() {
        return this.backgroundColor;
    }

    public final int getTextColor() {
        return this.textColor;
    }

    public final int getTextSize() {
        return this.textSize;
    }

    public final int getFrameDurationMs() {
        return this.frameDurationMs;
    }

    public final int getPlacement() {
        return this.placement;
    }
}
