package app.ads2;

import android.os.IBinder;
import android.os.IInterface;

import remote.NativeAdViewHolderDelegateCreatorBase;

public final class NativeAdViewHolderDelegateCreator extends NativeAdViewHolderDelegateCreatorBase {
  public NativeAdViewHolderDelegateCreator() {
    super("com.google.android.gms.ads.NativeAdViewHolderDelegateCreatorImpl");
  }

  /**
   * A null binder gives null. An in-process PlaceholderAdInterface is returned directly, and
   * anything else is wrapped in a proxy.
   */
  @Override
  protected final Object createInterface(IBinder paramObject) {
    if (paramObject != null) {
      IInterface NativeAdViewHolderDelegateCreator = paramObject.queryLocalInterface("com.google.android.gms.ads.internal.formats.client.INativeAdViewHolderDelegateCreator");
      if ((NativeAdViewHolderDelegateCreator instanceof PlaceholderAdInterface)) {
        return (PlaceholderAdInterface)NativeAdViewHolderDelegateCreator;
      } else {
        return new NativeAdViewHolderDelegateCreatorProxy(paramObject);
      }
    }
    return null;
  }
}
