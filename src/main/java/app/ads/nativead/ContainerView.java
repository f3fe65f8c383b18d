/*
 * A RelativeLayout that adds nothing and is built only from a Context.
 */
package app.ads.nativead;

import android.content.Context;
import android.widget.RelativeLayout;

public class ContainerView extends RelativeLayout {
    public ContainerView(Context context) {
        super(context);
    }
}
