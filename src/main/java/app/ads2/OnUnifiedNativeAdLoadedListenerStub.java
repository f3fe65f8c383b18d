/*
 * Receiving side of the unified native ad loaded listener. asInterface turns a binder into a
 * listener, and dispatchTransaction unpacks incoming calls and passes the ad to onNativeAdLoaded,
 * which subclasses implement.
 */
package app.ads2;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.google.android.gms.internal.ads.BaseStub;

public abstract class OnUnifiedNativeAdLoadedListenerStub extends BaseStub
  implements NativeAdMapperListener
{
  public OnUnifiedNativeAdLoadedListenerStub()
  {
    super("com.google.android.gms.ads.internal.formats.client.IOnUnifiedNativeAdLoadedListener");
  }

  /**
   * A null binder gives null. A binder in this process yields its own listener object, and any
   * other binder is wrapped in NativeAdMapperListenerProxy.
   */
  public static NativeAdMapperListener asInterface(IBinder paramIBinder)
  {
    if (paramIBinder == null)
      return null;
    IInterface localIInterface = paramIBinder.queryLocalInterface("com.google.android.gms.ads.internal.formats.client.IOnUnifiedNativeAdLoadedListener");
    if ((localIInterface instanceof NativeAdMapperListener))
      return (NativeAdMapperListener)localIInterface;
    return new NativeAdMapperListenerProxy(paramIBinder);
  }

  @Override
  protected final boolean dispatchTransaction(int paramInt1, Parcel paramParcel1, Parcel paramParcel2, int paramInt2)
  {
    // Only code 1 is handled; other codes return false.
    if (paramInt1 == 1)
    {
      UnifiedNativeAd localObject1Creator = null;
      IBinder localIBinder = paramParcel1.readStrongBinder();
      // A null binder reaches the listener as a null ad. A local binder is used directly;
      // otherwise it is wrapped in UnifiedNativeAdProxy.
      if (localIBinder == null)
      {
        localObject1Creator = null;
      }
      else
      {
        IInterface localIInterface = localIBinder.queryLocalInterface("com.google.android.gms.ads.internal.formats.client.IUnifiedNativeAd");
        if ((localIInterface instanceof UnifiedNativeAd))
          localObject1Creator = (UnifiedNativeAd)localIInterface;
        else
          localObject1Creator = new UnifiedNativeAdProxy(localIBinder);
      }
      onNativeAdLoaded(localObject1Creator);
      // Written only after onNativeAdLoaded returns, so an exception from the listener skips it.
      paramParcel2.writeNoException();
      return true;
    }
    return false;
  }
}
