/*
 * Answers binder calls for a native content ad mapper. The string getters share one exit after the
 * switch that writes the reply. Interface getters write a strong binder, and the bundle, boolean
 * and list getters each write their own type. The action codes read wrapped binders from the
 * request before replying with no exception.
 */
package app.ads2;

import android.os.Bundle;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;

import com.google.android.gms.internal.ads.BaseStub;

import java.util.List;

/**
 * Binder stub for a native content ad mapper. dispatchTransaction dispatches incoming transaction codes to
 * the abstract getters and actions.
 */
public abstract class NativeContentAdMapperStub extends BaseStub implements NativeAdInterface {

  public NativeContentAdMapperStub() {
    super("com.google.android.gms.ads.internal.mediation.client.INativeContentAdMapper");
  }

  @Override
  protected final boolean dispatchTransaction(int code, Parcel parcel, Parcel reply, int flags) throws RemoteException {
    IInterface asInterface;
    String body;
    boolean overrideImpressionRecording;
    boolean videoContent;

    // Codes 2, 4, 6 and 7 only pick the string and break; the no-exception header and the string
    // itself are written after the switch.
    switch (code) {
      case 2: {
        body = getBody();
        break;
      }
      case 4:
      {
        body = getAdvertiser();
        break;
      }
      case 6:
      {
        body = getCallToAction();
        break;
      }
      case 7:
      {
        body = getStore();
        break;
      }
      case 21:
      {
        // Each interface case writes its reply and returns at once, so it never reaches the shared
        // string write below.
        asInterface = getCallToActionWrapper();

        reply.writeNoException();

        ParcelUtils.writeStrongInterface(reply, asInterface);
        return true;


      }
      case 19:
      {
        asInterface = getIcon();

        reply.writeNoException();

        ParcelUtils.writeStrongInterface(reply, asInterface);
        return true;

      }
      case 20:
      {
        asInterface = getMediatedWrapper();

        reply.writeNoException();

        ParcelUtils.writeStrongInterface(reply, asInterface);
        return true;

      }
      case 16:
      {
        asInterface = getVideoController();

        reply.writeNoException();

        ParcelUtils.writeStrongInterface(reply, asInterface);
        return true;

      }
      case 13:
      {
        // Code 13 replies with the extras bundle, and codes 12 and 11 with boolean flags.
        Bundle bundle = getExtras();

        reply.writeNoException();

        ParcelUtils.writeBundle(reply, bundle);

        return true;

      }
      case 12:
      {
        videoContent = hasVideoContent();

        reply.writeNoException();

        ParcelUtils.writeBoolean(reply, videoContent);

        return true;

      }
      case 11:
      {
        overrideImpressionRecording = getOverrideImpressionRecording();

        reply.writeNoException();

        ParcelUtils.writeBoolean(reply, overrideImpressionRecording);

        return true;

      }
      case 15:
      {
        asInterface = getOverrideClickHandling();

        reply.writeNoException();

        ParcelUtils.writeStrongInterface(reply, asInterface);
        return true;

      }
      case 5:
      {
        asInterface = getMediaView();

        reply.writeNoException();

        ParcelUtils.writeStrongInterface(reply, asInterface);
        return true;

      }
      case 3:
      {
        // The image list goes out through Parcel.writeList, so the reading side has to use the
        // matching readList.
        List images = getImages();

        reply.writeNoException();

        reply.writeList(images);

        return true;

      }
      case 22:
      {
        // Three wrapped binders are read in sequence from the request, so the caller must write
        // them in the same order; position alone decides which argument each one becomes.
        trackViews(
            IObjectWrapper.Stub.asInterface(parcel.readStrongBinder()),
            IObjectWrapper.Stub.asInterface(parcel.readStrongBinder()),
            IObjectWrapper.Stub.asInterface(parcel.readStrongBinder()));

        reply.writeNoException();
        return true;

      }
      case 14:
      {
        // Codes 14, 9 and 10 each read exactly one wrapped binder before calling their action.
        untrackView(
            IObjectWrapper.Stub.asInterface(parcel.readStrongBinder()));

        reply.writeNoException();
        return true;

      }
      case 9:
      {
        recordImpression(
            IObjectWrapper.Stub.asInterface(parcel.readStrongBinder()));

        reply.writeNoException();
        return true;

      }
      case 10:
      {
        handleClick(
            IObjectWrapper.Stub.asInterface(parcel.readStrongBinder()));
        reply.writeNoException();
        return true;
      }
      case 8:
      {
        // Code 8 reads nothing from the request.
        destroy();

        reply.writeNoException();
        return true;
      }
      default:
      {
        // Unknown codes return false without writing any reply.
        return false;
      }
    }

    // Only the four string cases reach this point.
    reply.writeNoException();

    reply.writeString(body);

    return true;
  }

}
