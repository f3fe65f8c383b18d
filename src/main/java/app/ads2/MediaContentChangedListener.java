package app.ads2;

import android.os.IInterface;

public interface MediaContentChangedListener extends IInterface {

    /**
     * Takes no arguments and returns nothing, so the call itself is the whole message.
     */
    void onMediaContentChanged();
}
