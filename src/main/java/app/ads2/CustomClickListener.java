package app.ads2;

import android.os.IInterface;

public interface CustomClickListener extends IInterface {

    /**
     * The ad argument is null when the sender passed no binder.
     */
    void onCustomClick(CustomTemplateAd customTemplateAd, String str);
}
