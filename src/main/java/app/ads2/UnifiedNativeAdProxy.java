/*
 * Client-side proxy for a unified native ad behind a Binder. Each method builds a request parcel,
 * adds its arguments and sends it under a fixed transaction code; getters read the reply and then
 * recycle it. Codes 2 to 32 each map to exactly one method and must stay in step with the
 * receiving side, since the code alone picks the remote operation. Returned binders become
 * interfaces: the local object when the binder is in this process, a proxy otherwise. Void calls
 * send without reading any reply.
 */
package app.ads2;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import java.util.ArrayList;
import java.util.List;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;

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
    // Code 2 returns the body as one string, which may be null.
    Parcel localParcel = transactForReply(2, request);
    String body = localParcel.readString();
    // The value is read out before recycling, because a recycled parcel may be reused. Every
    // getter here keeps this read-then-recycle order.
    localParcel.recycle();
    return body;
  }

  @Override
  public final AttributionInfo getSecondaryImage()
  {
    Parcel request = obtainRequestParcel();
    // Code 14 returns a binder for an IAttributionInfo, not a parcelled value.
    Parcel localParcel = transactForReply(14, request);
    IBinder localIBinder = localParcel.readStrongBinder();
    AttributionInfo localObject1Creator = null;
    // No binder means no secondary image, so null is returned. A local binder is used directly;
    // any other is wrapped in AttributionInfoProxy.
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
    // Code 19 returns an IObjectWrapper binder, and Stub.asInterface makes the local-or-proxy
    // choice.
    IObjectWrapper localObject1Creator = IObjectWrapper.Stub.asInterface(localParcel.readStrongBinder());
    localParcel.recycle();
    return localObject1Creator;
  }

  @Override
  public final String getCallToAction()
  {
    Parcel request = obtainRequestParcel();
    Parcel localParcel = transactForReply(6, request);
    String callToAction = localParcel.readString();
    localParcel.recycle();
    return callToAction;
  }

  @Override
  public final String getAdvertiser()
  {
    Parcel request = obtainRequestParcel();
    Parcel localParcel = transactForReply(4, request);
    String advertiser = localParcel.readString();
    localParcel.recycle();
    return advertiser;
  }

  @Override
  public final List getImages()
  {
    Parcel request = obtainRequestParcel();
    Parcel localParcel = transactForReply(3, request);
    // Code 3 returns the images as a list decoded by ParcelUtils.readList.
    ArrayList list = ParcelUtils.readList(localParcel);
    localParcel.recycle();
    return list;
  }

  @Override
  public final String getStore()
  {
    Parcel request = obtainRequestParcel();
    Parcel localParcel = transactForReply(10, request);
    String store = localParcel.readString();
    localParcel.recycle();
    return store;
  }

  @Override
  public final NativeAdImage getIcon()
  {
    Parcel request = obtainRequestParcel();
    Parcel localParcel = transactForReply(5, request);
    IBinder localIBinder = localParcel.readStrongBinder();
    NativeAdImage localObject1Creator = null;
    // Code 5 returns an INativeAdImage binder. A null binder gives a null icon, and a non-local
    // one is wrapped in NativeAdImageProxy.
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
    // Code 18 is converted the same way as getSecondaryIcon.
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
    // Code 8 replies with a double, which has no null case.
    double d = localParcel.readDouble();
    localParcel.recycle();
    return d;
  }

  @Override
  public final String getPrice()
  {
    Parcel request = obtainRequestParcel();
    Parcel localParcel = transactForReply(9, request);
    String price = localParcel.readString();
    localParcel.recycle();
    return price;
  }

  @Override
  public final String getAdvertiserName()
  {
    Parcel request = obtainRequestParcel();
    // Code 7 is separate from getAdvertiser's code 4, though both return one string.
    Parcel localParcel = transactForReply(7, request);
    String advertiserName = localParcel.readString();
    localParcel.recycle();
    return advertiserName;
  }

  @Override
  public final void destroy()
  {
    Parcel request = obtainRequestParcel();
    // Code 13 is sent without a reply, so no reply parcel is read or recycled.
    transactOneway(13, request);
  }

  @Override
  public final IVideoController getVideoController()
  {
    Parcel request = obtainRequestParcel();
    Parcel localParcel = transactForReply(11, request);
    // Code 11: VideoControllerStub.asInterface converts the returned binder.
    IVideoController localObject1Creator = VideoControllerStub.asInterface(localParcel.readStrongBinder());
    localParcel.recycle();
    return localObject1Creator;
  }

  @Override
  public final List getAvailableAssets()
  {
    Parcel request = obtainRequestParcel();
    Parcel localParcel = transactForReply(23, request);
    // Code 23 uses the same list reader as getImages.
    ArrayList list = ParcelUtils.readList(localParcel);
    localParcel.recycle();
    return list;
  }

  @Override
  public final String getHeadline()
  {
    // Same as getBody, but under code 12.
    Parcel localParcel = transactForReply(12, obtainRequestParcel());
    String headline = localParcel.readString();
    localParcel.recycle();
    return headline;
  }

  @Override
  public final void recordImpression(Bundle bundle)
  {
    Parcel request = obtainRequestParcel();
    // The bundle goes into the request before the code 15 call, and no reply is read.
    ParcelUtils.writeParcelable(request, bundle);
    transactOneway(15, request);
  }

  @Override
  public final boolean performClick(Bundle bundle)
  {
    Parcel request = obtainRequestParcel();
    ParcelUtils.writeParcelable(request, bundle);
    Parcel localParcel = transactForReply(16, request);
    // Code 16 is the only call here taking a bundle that waits for a reply: a boolean read through
    // ParcelUtils.readBoolean.
    boolean result = ParcelUtils.readBoolean(localParcel);
    localParcel.recycle();
    return result;
  }

  @Override
  public final void reportTouchEvent(Bundle bundle)
  {
    Parcel request = obtainRequestParcel();
    ParcelUtils.writeParcelable(request, bundle);
    transactOneway(17, request);
  }

  @Override
  public final Bundle getExtras()
  {
    Parcel localParcel = transactForReply(20, obtainRequestParcel());
    // Code 20 replies with an optional Bundle, read with Bundle.CREATOR.
    Bundle extras = ParcelUtils.readParcelable(localParcel, Bundle.CREATOR);
    localParcel.recycle();
    return extras;
  }

  @Override
  public final void setUnconfirmedClickListener(UnconfirmedClickListener listener)
  {
    Parcel request = obtainRequestParcel();
    // The listener is written as an interface binder for the remote side to call. Codes 21, 25, 26
    // and 32 all follow this pattern without a reply.
    ParcelUtils.writeInterface(request, listener);
    transactOneway(21, request);
  }

  @Override
  public final void playVideo()
  {
    // Play and pause, codes 22 and 27, carry no arguments and read no reply.
    transactOneway(22, obtainRequestParcel());
  }

  @Override
  public final boolean getOverrideImpressionRecording()
  {
    // Code 24 replies with a boolean.
    Parcel localParcel = transactForReply(24, obtainRequestParcel());
    boolean result = ParcelUtils.readBoolean(localParcel);
    localParcel.recycle();
    return result;
  }

  @Override
  public final void setOnPaidEventListener(TokenService listener)
  {
    Parcel request = obtainRequestParcel();
    ParcelUtils.writeInterface(request, listener);
    transactOneway(25, request);
  }

  @Override
  public final void setOnAdMetadataListener(AdRequestCallback listener)
  {
    Parcel request = obtainRequestParcel();
    ParcelUtils.writeInterface(request, listener);
    transactOneway(26, request);
  }

  @Override
  public final void pauseVideo()
  {
    transactOneway(27, obtainRequestParcel());
  }

  @Override
  public final void recordImpressionNow()
  {
    // Code 28 carries no bundle, unlike recordImpression's code 15.
    transactOneway(28, obtainRequestParcel());
  }

  @Override
  public final MediaContent getMediationAdapter()
  {
    Parcel localParcel = transactForReply(29, obtainRequestParcel());
    IBinder localIBinder = localParcel.readStrongBinder();
    MediaContent mediaContent = null;
    // Code 29 returns an IMediaContent binder. A null binder gives null, and a non-local one is
    // wrapped in MediaContentProxy.
    if (localIBinder != null)
    {
      IInterface localIInterface = localIBinder.queryLocalInterface("com.google.android.gms.ads.internal.formats.client.IMediaContent");
      if ((localIInterface instanceof MediaContent))
        mediaContent = (MediaContent)localIInterface;
      else
        mediaContent = new MediaContentProxy(localIBinder);
    }
    localParcel.recycle();
    return mediaContent;
  }

  @Override
  public final boolean isCustomClickGestureEnabled()
  {
    // Code 30 replies with a boolean.
    Parcel localParcel = transactForReply(30, obtainRequestParcel());
    boolean result = ParcelUtils.readBoolean(localParcel);
    localParcel.recycle();
    return result;
  }

  @Override
  public final VersionInfo2 getMediaContent()
  {
    Parcel localParcel = transactForReply(31, obtainRequestParcel());
    IBinder localIBinder = localParcel.readStrongBinder();
    VersionInfo2 responseInfo = null;
    if (localIBinder != null)
    {
      // Code 31 returns an IResponseInfo binder, wrapped in ResponseInfoProxy when it is not
      // local.
      IInterface localIInterface = localIBinder.queryLocalInterface("com.google.android.gms.ads.internal.client.IResponseInfo");
      if ((localIInterface instanceof VersionInfo2))
        responseInfo = (VersionInfo2)localIInterface;
      else
        responseInfo = new ResponseInfoProxy(localIBinder);
    }
    localParcel.recycle();
    return responseInfo;
  }

  @Override
  public final void setVideoCallbacks(AdListenerBinder listener)
  {
    Parcel request = obtainRequestParcel();
    ParcelUtils.writeInterface(request, listener);
    // Code 32 is the highest code used in this proxy.
    transactOneway(32, request);
  }
}
