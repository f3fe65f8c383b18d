/*
 * Looks up a remote creator by class name and turns its binder into an object: the in-process
 * implementation when the binder is local, otherwise a proxy.
 */
package app.ads2;

import android.os.IBinder;
import android.os.IInterface;

import com.google.android.gms.dynamic.RemoteCreator;

public final class NativeAdViewHolderDelegateCreator extends RemoteCreator<Object> {
  public NativeAdViewHolderDelegateCreator() {
    super("com.google.android.gms.ads.NativeAdViewHolderDelegateCreatorImpl");
  }

  @Override
  protected final Object getRemoteCreator(IBinder paramObject) {
    if (paramObject != null) {
      IInterface NativeAdViewHolderDelegateCreator = paramObject.queryLocalInterface("com.google.android.gms.ads.internal.formats.client.INativeAdViewHolderDelegateCreator");
      // queryLocalInterface returns an object only for a binder in this process, and anything else
      // falls through to the proxy. A null binder gives null.
      if ((NativeAdViewHolderDelegateCreator instanceof PlaceholderAdInterface)) {
        return (PlaceholderAdInterface)NativeAdViewHolderDelegateCreator;
      } else {
        return new NativeAdViewHolderDelegateCreatorProxy(paramObject);
      }
    }
    return null;
  }
}
