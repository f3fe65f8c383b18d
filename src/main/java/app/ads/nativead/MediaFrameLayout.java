/*
 * A FrameLayout that remembers the last media content and image scale type set on it and forwards
 * each one to an attached sink. A value set before its sink is attached is replayed when the sink
 * arrives, and a value set afterwards is pushed straight through. Either call order therefore
 * delivers the latest value.
 */
package app.ads.nativead;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.ads.AdEventListener;

import app.ads2.ResultCallback6;
import app.ads2.ScaleTypeSetter;

public class MediaFrameLayout extends FrameLayout {
    /**
     * These flags separate "never set" from "set to null", so a null set explicitly is still
     * replayed to a sink attached later.
     */
    private boolean hasMediaContent;
    private boolean hasScaleType;
    private AdEventListener mediaContent;
    private ResultCallback6 mediaSink;
    private ImageView.ScaleType scaleType;
    private ScaleTypeSetter scaleSink;

    public MediaFrameLayout(Context context) {
        super(context);
    }

    protected final synchronized void setMediaSink(ResultCallback6 mediaContentSink) {
        this.mediaSink = mediaContentSink;
        if (this.hasMediaContent) {
            // Replays content stored by an earlier setMediaContent call to the newly attached
            // sink.
            mediaContentSink.onResult(this.mediaContent);
        }
    }

    protected final synchronized void setScaleSink(ScaleTypeSetter scaleTypeSetter) {
        this.scaleSink = scaleTypeSetter;
        if (this.hasScaleType) {
            scaleTypeSetter.setScaleType(this.scaleType);
        }
    }

    public void setImageScaleType(ImageView.ScaleType scaleType) {
        this.hasScaleType = true;
        this.scaleType = scaleType;
        // Reads the field once into a local, so the null check and the call use the same sink
        // reference.
        ScaleTypeSetter scaleTypeSetter = this.scaleSink;
        if (scaleTypeSetter != null) {
            scaleTypeSetter.setScaleType(scaleType);
        }
    }

    public void setMediaContent(AdEventListener adEventListener) {
        this.hasMediaContent = true;
        this.mediaContent = adEventListener;
        ResultCallback6 mediaContentSink = this.mediaSink;
        if (mediaContentSink != null) {
            mediaContentSink.onResult(adEventListener);
        }
    }
}
