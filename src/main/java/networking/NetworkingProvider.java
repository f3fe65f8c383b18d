package networking;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;

/**
 * The application context in the app's own day or night mode, whatever the device's mode is, for
 * the views that the ad services inflate.
 */
public class NetworkingProvider extends ContextWrapper {

    public NetworkingProvider(Context base, boolean nightMode) {
        super(withNightMode(base, nightMode));
    }

    private static Context withNightMode(Context base, boolean nightMode) {
        Configuration configuration = new Configuration(base.getResources().getConfiguration());
        configuration.uiMode = (configuration.uiMode & ~Configuration.UI_MODE_NIGHT_MASK)
                | (nightMode ? Configuration.UI_MODE_NIGHT_YES : Configuration.UI_MODE_NIGHT_NO);
        return base.createConfigurationContext(configuration);
    }
}
