package app.ads2;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import java.util.ArrayList;
import java.util.List;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;

/**
 * Client-side proxy for IUnifiedNativeAd. Each method sends a fixed transaction code that must
 * match the remote side's numbering, for example getBody is 2 and getAvailableAssets is 23.
 */
public final class UnifiedNativeAdProxy extends RemoteInterfaceBase
  implements UnifiedNativeAd
{
  UnifiedNativeAdProxy(IBinder paramIBinder)
  {
    super(paramIBinder, "com.google.android.gms.ads.internal.formats.client.IUnifiedNativeAd");
  }

  @Override
  public final String getBody()
  {
    Parcel request = obtainRequestParcel();
    // Each reply is read fully before recycle(), because a recycled parcel can be reused.
    Parcel localParcel = transactForReply(2, request);
    // readString returns null when the remote wrote null.
    String str = localParcel.readString();
    localParcel.recycle();
    return str;
  }

  @Override
  public final AttributionInfo getSecondaryImage()
  {
    Parcel request = obtainRequestParcel();
    Parcel localParcel = transactForReply(14, request);
    // A null binder yields null. An in-process IAttributionInfo is used directly, and anything
    // else is wrapped in a proxy.
    IBinder localIBinder = localParcel.readStrongBinder();
    AttributionInfo localObject1Creator = null;
    if (localIBinder == null)
    {
      localObject1Creator = null;
    }
    else
    {
      IInterface localIInterface = localIBinder.queryLocalInterface("com.google.android.gms.ads.internal.formats.client.IAttributionInfo");
      if ((localIInterface instanceof AttributionInfo))
        localObject1Creator = (AttributionInfo)localIInterface;
      else
        localObject1Creator = new AttributionInfoProxy(localIBinder);
    }
    localParcel.recycle();
    return localObject1Creator;
  }

  @Override
  public final IObjectWrapper getSecondaryIcon()
  {
    Parcel request = obtainRequestParcel();
    Parcel localParcel = transactForReply(19, request);
    // The returned binder goes through the ObjectWrapper stub rather than being read as a value.
    IObjectWrapper localObject1Creator = IObjectWrapper.Stub.asInterface(localParcel.readStrongBinder());
    localParcel.recycle();
    return localObject1Creator;
  }

  @Override
  public final String getCallToAction()
  {
    Parcel request = obtainRequestParcel();
    Parcel localParcel = transactForReply(6, request);
    String str = localParcel.readString();
    localParcel.recycle();
    return str;
  }

  @Override
  public final String getAdvertiser()
  {
    Parcel request = obtainRequestParcel();
    Parcel localParcel = transactForReply(4, request);
    String str = localParcel.readString();
    localParcel.recycle();
    return str;
  }

  @Override
  public final List getImages()
  {
    Parcel request = obtainRequestParcel();
    Parcel localParcel = transactForReply(3, request);
    ArrayList list = ParcelUtils.readList(localParcel);
    localParcel.recycle();
    return list;
  }

  @Override
  public final String getStore()
  {
    Parcel request = obtainRequestParcel();
    Parcel localParcel = transactForReply(10, request);
    String str = localParcel.readString();
    localParcel.recycle();
    return str;
  }

  @Override
  public final NativeAdImage getIcon()
  {
    Parcel request = obtainRequestParcel();
    Parcel localParcel = transactForReply(5, request);
    // This uses the same local-or-proxy unwrapping as getSecondaryImage, for INativeAdImage.
    IBinder localIBinder = localParcel.readStrongBinder();
    NativeAdImage localObject1Creator = null;
    if (localIBinder == null)
    {
      localObject1Creator = null;
    }
    else
    {
      IInterface localIInterface = localIBinder.queryLocalInterface("com.google.android.gms.ads.internal.formats.client.INativeAdImage");
      if ((localIInterface instanceof NativeAdImage))
        localObject1Creator = (NativeAdImage)localIInterface;
      else
        localObject1Creator = new NativeAdImageProxy(localIBinder);
    }
    localParcel.recycle();
    return localObject1Creator;
  }

  @Override
  public final IObjectWrapper getAdChoicesIcon()
  {
    Parcel request = obtainRequestParcel();
    Parcel localParcel = transactForReply(18, request);
    IObjectWrapper localObject1Creator = IObjectWrapper.Stub.asInterface(localParcel.readStrongBinder());
    localParcel.recycle();
    return localObject1Creator;
  }

  @Override
  public final double getStarRating()
  {
    Parcel request = obtainRequestParcel();
    Parcel localParcel = transactForReply(8, request);
    // The reply must have written a double at this position.
    double d = localParcel.readDouble();
    localParcel.recycle();
    return d;
  }

  @Override
  public final String getPrice()
  {
    Parcel request = obtainRequestParcel();
    Parcel localParcel = transactForReply(9, request);
    String str = localParcel.readString();
    localParcel.recycle();
    return str;
  }

  @Override
  public final String getAdvertiserName()
  {
    Parcel request = obtainRequestParcel();
    Parcel localParcel = transactForReply(7, request);
    String str = localParcel.readString();
    localParcel.recycle();
    return str;
  }

  @Override
  public final void destroy()
  {
    Parcel request = obtainRequestParcel();
    // This is one-way, so it returns without waiting for the remote to finish destroying. There is
    // no reply parcel to recycle.
    transactOneway(13, request);
  }

  @Override
  public final VideoController getVideoController()
  {
    Parcel request = obtainRequestParcel();
    Parcel localParcel = transactForReply(11, request);
    VideoController localObject1Creator = VideoControllerStub.asInterface(localParcel.readStrongBinder());
    localParcel.recycle();
    return localObject1Creator;
  }

  @Override
  public final List getAvailableAssets()
  {
    Parcel request = obtainRequestParcel();
    Parcel localParcel = transactForReply(23, request);
    // This reads the same list format as getImages.
    ArrayList list = ParcelUtils.readList(localParcel);
    localParcel.recycle();
    return list;
  }
}
