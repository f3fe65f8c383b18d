/*
 * Binder interface for a remote rewarded-video mediation service. Objects cross the process
 * boundary as IObjectWrapper handles; the adapter version and resolved adapters come back in the
 * same wrapped form.
 */
package app.ads2;

import android.net.Uri;
import android.os.IInterface;

import java.util.List;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;

public interface MediationRewardedVideoService extends IInterface {
  void destroy(IObjectWrapper view);
  void initialize(IObjectWrapper view, AdapterRequest request, CallbackInterface listener);
  IObjectWrapper getAdapterVersion(IObjectWrapper view);
  void loadVideoAds(List<Uri> urls, IObjectWrapper view, AdUrlListener listener);
  void preloadVideoAds(List<Uri> urls, IObjectWrapper view, AdUrlListener listener);
  void setCallbacks(ViewMapParcelable map);
  IObjectWrapper resolveAdapter(IObjectWrapper view, IObjectWrapper bundle);
}
