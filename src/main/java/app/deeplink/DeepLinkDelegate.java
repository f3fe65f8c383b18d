package app.deeplink;

import com.airbnb.deeplinkdispatch.BaseDeepLinkDelegate;

import java.util.Arrays;

/**
 * {@link BaseDeepLinkDelegate} backed by the app's {@link DeepLinkRegistry}.
 */
public final class DeepLinkDelegate extends BaseDeepLinkDelegate {
  public DeepLinkDelegate(
      DeepLinkRegistry appRegistry
  ) {
    super(
        Arrays.asList(
            appRegistry
        )
    );
  }
}
