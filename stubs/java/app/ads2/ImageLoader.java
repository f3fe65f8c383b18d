package app.ads2;

import android.app.Activity;

// Stand-in for the ad SDK's ad overlay creator (not in the first commit; a remote creator of the
// ads dynamite module), one of the eight creators GlobalServices hands BannerLoader. This copy has
// no remote creator: it makes nothing, so AdOverlayTask falls back to the local ClientApi or null.
public class ImageLoader {
    public Object resolve(Activity activity) {
        return null;
    }
}
