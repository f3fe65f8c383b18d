package app.deeplink;

import com.airbnb.deeplinkdispatch.DeepLinkModule;

/**
 * Marker class that holds the {@link DeepLinkModule} annotation.
 */
@DeepLinkModule
public class DeepLinkModuleHolder {
}
