package app.ads2;

import java.io.IOException;

// Stand-in for the ad SDK's extractor media source event listener: told
// of an error while loading media.
public interface MediaEventListener {
    void onLoadError(IOException error);
}
