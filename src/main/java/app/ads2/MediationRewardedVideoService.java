package app.ads2;

import android.net.Uri;
import android.os.IInterface;

import java.util.List;

import app.wrapper.ObjectWrapper;

/**
 * Binder interface to a mediation rewarded-video adapter. Views and bundles cross the process
 * boundary as ObjectWrapper handles, not as raw objects.
 */
public interface MediationRewardedVideoService extends IInterface {
  void destroy(ObjectWrapper view);
  void initialize(ObjectWrapper view, AdapterRequest request, AdapterListener listener);
  ObjectWrapper getAdapterVersion(ObjectWrapper view);
  void loadVideoAds(List<Uri> urls, ObjectWrapper view, AdUrlListener listener);
  void preloadVideoAds(List<Uri> urls, ObjectWrapper view, AdUrlListener listener);
  void setCallbacks(ViewMapParcelable map);
  ObjectWrapper resolveAdapter(ObjectWrapper view, ObjectWrapper bundle);
}
