/*
 * Receiving side of the custom template ad loaded listener. asInterface turns a binder into a
 * listener, and dispatchTransaction unpacks incoming calls and passes the ad to
 * onCustomTemplateAdLoaded, which subclasses implement.
 */
package app.ads2;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.google.android.gms.internal.ads.BaseStub;

public abstract class OnCustomTemplateAdLoadedListenerStub extends BaseStub
  implements CustomTemplateAdLoadedListener
{
  public OnCustomTemplateAdLoadedListenerStub()
  {
    super("com.google.android.gms.ads.internal.formats.client.IOnCustomTemplateAdLoadedListener");
  }

  /**
   * A null binder gives null. A binder in this process yields its own listener object, and any
   * other binder is wrapped in CustomTemplateAdLoadedListenerProxy, so calls go through Binder.
   */
  public static CustomTemplateAdLoadedListener asInterface(IBinder paramIBinder)
  {
    if (paramIBinder == null)
      return null;
    IInterface localIInterface = paramIBinder.queryLocalInterface("com.google.android.gms.ads.internal.formats.client.IOnCustomTemplateAdLoadedListener");
    if ((localIInterface instanceof CustomTemplateAdLoadedListener))
      return (CustomTemplateAdLoadedListener)localIInterface;
    return new CustomTemplateAdLoadedListenerProxy(paramIBinder);
  }

  @Override
  protected final boolean dispatchTransaction(int paramInt1, Parcel paramParcel1, Parcel paramParcel2, int paramInt2)
  {
    // Only code 1 is handled; other codes return false.
    if (paramInt1 == 1)
    {
      CustomTemplateAd localObject1Creator = null;
      IBinder localIBinder = paramParcel1.readStrongBinder();
      // A null binder is passed on as a null ad rather than rejected. A local binder is used
      // directly; otherwise it is wrapped in CustomTemplateAdProxy.
      if (localIBinder == null)
      {
        localObject1Creator = null;
      }
      else
      {
        IInterface localIInterface = localIBinder.queryLocalInterface("com.google.android.gms.ads.internal.formats.client.INativeCustomTemplateAd");
        if ((localIInterface instanceof CustomTemplateAd))
          localObject1Creator = (CustomTemplateAd)localIInterface;
        else
          localObject1Creator = new CustomTemplateAdProxy(localIBinder);
      }
      onCustomTemplateAdLoaded(localObject1Creator);
      // The success marker is written only after the listener returns, so an exception from the
      // listener skips it.
      paramParcel2.writeNoException();
      return true;
    }
    return false;
  }
}
