// Stand-in for the ad SDK's content info signal task: makes the
// ContentInfoWriter that AdContextProvider's future yields; where the content info comes from is not
// in the first commit, so its bundle is empty.
package app.ads2;

import android.os.Bundle;

import java.util.concurrent.Callable;

final class ContentInfoSupplier implements Callable<ContentInfoWriter> {

    ContentInfoSupplier(AdContextProvider provider) {
    }

    @Override
    public final ContentInfoWriter call() {
        return new ContentInfoWriter(new Bundle());
    }
}
