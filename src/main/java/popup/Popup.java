/*
 * Contract for a popup that is tied to a host activity and tells it when it closes.
 */
package popup;

import android.app.Activity;
import android.content.Context;

public interface Popup {
    void setHost(Host host);

    void dismiss();

    Context getContext();

    interface Host {
        Activity getActivity();

        void onClose();
    }
}
