package app.ads2;

import android.graphics.SurfaceTexture;

// Stand-in for the ad SDK's placeholder surface owner: makes the
// SurfaceTexture a ProtectedSurface draws to, and releases it once.
final class ProtectedTextureReleaser {
    private SurfaceTexture surfaceTexture;

    ProtectedSurface createSurface(boolean secure) {
        this.surfaceTexture = new SurfaceTexture(0);
        return new ProtectedSurface(this, this.surfaceTexture, secure);
    }

    void releaseTexture() {
        if (this.surfaceTexture != null) {
            this.surfaceTexture.release();
            this.surfaceTexture = null;
        }
    }
}
