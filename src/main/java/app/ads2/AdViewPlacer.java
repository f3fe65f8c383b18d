/*
 * Places native ad views into a publisher's overlay. placeAd runs on the main executor and first
 * puts the ad-choices view either into a publisher asset view or into a full-size wrapper on the
 * overlay frame. It then fills a media slot with the ad's own media view or, failing that, a
 * static image. From inside placeAd, a background task records through the consent manager whether
 * a media slot was found for the ad type. attachWebView and attachPolicyOverlay add optional views
 * to the same overlay frame and return quietly when a precondition fails.
 */
package app.ads2;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.RemoteException;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.android.gms.internal.ads.AdChoicesInfo;
import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import app.ads.nativead.ContainerView;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.concurrent.Executor;

public final class AdViewPlacer {
  private final ConsentManager presenter;
  private final AdRequestSnapshot adSpec;
  private final BaseConfig visibilityPolicy;
  /**
   * Ad-choices placement options taken from adSpec.engine; when null, a ready-made media view
   * keeps its own layout params.
   */
  private final AdOptionsParcel mediaSpec;
  private final NativeAdData adViewHolder;
  private final BridgeCallback webViewHolder;
  private final MediaContentHolder imageLoader;
  private final PolicyValidator policyValidator;
  /**
   * View work in placeAd runs here because it creates and attaches Android views.
   */
  private final Executor mainExecutor;
  /**
   * Runs only the putFlag bookkeeping, away from the view work.
   */
  private final Executor backgroundExecutor;

  public AdViewPlacer(
      ConsentManager presenter,
      AdRequestSnapshot adSpec,
      BaseConfig visibilityPolicy,
      NativeAdData adViewHolder,
      BridgeCallback webViewHolder,
      PolicyValidator policyValidator,
      Executor mainExecutor,
      Executor backgroundExecutor,
      MediaContentHolder imageLoader) {
    this.presenter = presenter;
    this.adSpec = adSpec;
    this.mediaSpec = adSpec.engine;
    this.visibilityPolicy = visibilityPolicy;
    this.adViewHolder = adViewHolder;
    this.webViewHolder = webViewHolder;
    this.policyValidator = policyValidator;
    this.mainExecutor = mainExecutor;
    this.backgroundExecutor = backgroundExecutor;
    this.imageLoader = imageLoader;
  }

  // position: 0 top left, 2 bottom right, 3 bottom left, anything else top right
  private static void applyAlignmentRule(RelativeLayout.LayoutParams params, int position) {
    switch (position) {
      case 0:
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        break;
      case 2:
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        break;
      case 3:
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        break;
      default:
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        break;
    }
  }

  /**
   * Returns true as soon as any id in ids maps to a non-null WeakReference in the overlay's asset
   * map; a null map or an empty ids array gives false. The referent itself is not checked, so a
   * cleared reference still counts as present.
   */
  static boolean hasAnyViewWithId(AdOverlayListener overlay, String[] ids) {
    Map<String, WeakReference<View>> views = overlay.getAssetViews();
    if (views == null) {
      return false;
    }
    int length = ids.length;
    for (int i = 0; i < length; i++) {
      if (views.get(ids[i]) != null) {
        return true;
      }
    }
    return false;
  }

  /**
   * Schedules all placement on the main executor, so the call returns before any view has changed.
   */
  public final void placeAd(AdOverlayListener overlay) {
    mainExecutor.execute(
        () -> {
          boolean checkAssetViews;
          // Publisher asset slots are searched only when the policy lets the publisher own the ad
          // view or render attribution; otherwise the ad-choices view goes into the overlay
          // wrapper.
          if (visibilityPolicy.allowsPubOwnedAdView() || visibilityPolicy.allowsPubRenderedAttribution()) {
            checkAssetViews = true;
          } else {
            checkAssetViews = false;
          }
          ViewGroup customAssetView = null;
          if (checkAssetViews) {
            // Ids are tried in order and the first whose view is a ViewGroup wins; for example, if
            // "1098" gives a plain TextView and "3011" a FrameLayout, the FrameLayout is used.
            String[] ids = {"1098", "3011"};
            // Must equal the size of ids if that array changes.
            int length = 2;
            int i = 0;
            while (i < length) {
              String id = ids[i];
              View assetView = overlay.wrap(id);
              if (assetView == null || !(assetView instanceof ViewGroup)) {
                i++;
              } else {
                customAssetView = (ViewGroup) assetView;
                break;
              }
            }
          }
          boolean hasCustomViewWithId = (customAssetView != null);
          // Taken from the ad-choices view, so that view must exist when placeAd runs.
          Context containerView = overlay.getAdChoicesView().getContext();
          RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
          View mediaView = null;
          // A ready-made view is preferred. Its alignment is set only when placement options exist
          // and no publisher slot was found, since a publisher slot lays out its own child.
          if (adViewHolder.getMediaView() != null) {
            mediaView = adViewHolder.getMediaView();
            AdOptionsParcel opts = mediaSpec;
            if (opts != null && !hasCustomViewWithId) {
              applyAlignmentRule(params, opts.adChoicesPlacement);
              mediaView.setLayoutParams(params);
            }
          } else if (adViewHolder.getIcon() instanceof AdChoicesInfo) {
            AdChoicesInfo iconImage = (AdChoicesInfo) adViewHolder.getIcon();
            if (!hasCustomViewWithId) {
              applyAlignmentRule(params, iconImage.getPlacement());
            }
            mediaView = new CustomRenderedAdView(containerView, iconImage, params);
            mediaView.setContentDescription(GlobalServices.getStorage().get(AdFlags.AD_CHOICES_CONTENT_DESCRIPTION));
          }
          if (mediaView != null) {
            // A view can have only one parent, and addView throws IllegalStateException for a view
            // that still has one, so it is detached first.
            if (mediaView.getParent() instanceof ViewGroup) {
              ((ViewGroup) mediaView.getParent()).removeView(mediaView);
            }
            if (hasCustomViewWithId) {
              // The publisher slot is emptied so it holds only the ad-choices view.
              customAssetView.removeAllViews();
              customAssetView.addView(mediaView);
            } else {
              ContainerView wrapper = new ContainerView(overlay.getAdChoicesView().getContext());
              // The wrapper fills the overlay frame.
              wrapper.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
              wrapper.addView(mediaView);
              ViewGroup containerView2 = overlay.getOverlayFrameLayout();
              // With no overlay frame, the wrapper is built but never attached, although the state
              // change below is still reported.
              if (containerView2 != null) {
                containerView2.addView(wrapper);
              }
            }
            // Reported under the overlay's custom template id in both the slot case and the
            // wrapper case.
            overlay.onAdViewStateChanged(overlay.getCustomTemplateId(), mediaView, true);
          }
          // Media slots are searched the same way: the first id whose view is a ViewGroup is used.
          String[] mediaIds = com.google.android.gms.internal.ads.NativeAdAssetIds.MEDIA_VIDEO_ASSET_IDS;
          int mediaLength = mediaIds.length;
          ViewGroup customMediaLocation = null;
          int mediaIndex = 0;
          while (mediaIndex < mediaLength) {
            String mediaId = mediaIds[mediaIndex];
            View mediaCandidate = overlay.wrap(mediaId);
            if (!(mediaCandidate instanceof ViewGroup)) {
              mediaIndex++;
            } else {
              customMediaLocation = (ViewGroup) mediaCandidate;
              break;
            }
          }
          // A copy that is never reassigned, so the background lambda can capture it;
          // customMediaLocation itself is assigned inside the loop.
          ViewGroup mediaLocation = customMediaLocation;
          backgroundExecutor.execute(
              () -> {
                // The flag value records whether a media slot was found.
                boolean webViewPresent = false;
                if (mediaLocation != null) {
                  webViewPresent = true;
                }
                if (adViewHolder.getAdView() != null) {
                  // Types 1 and 2 record one flag keyed by the type number; type 6 records both
                  // "2" and "1". Other types, or a holder with no ad view, record nothing.
                  if (2 == adViewHolder.getType() || 1 == adViewHolder.getType()) {
                    presenter.putFlag(
                        adSpec.requestId,
                        String.valueOf(adViewHolder.getType()),
                        webViewPresent);
                    return;
                  }
                  if (6 == adViewHolder.getType()) {
                    presenter.putFlag(adSpec.requestId, "2", webViewPresent);
                    presenter.putFlag(adSpec.requestId, "1", webViewPresent);
                  }
                }
              });
          // When the ad's own view can be placed, the primary web view, if present, gets a click
          // handler bound to this slot; otherwise the slot is filled with a static image.
          if (customMediaLocation != null) {
            if (addViewToGroup(customMediaLocation)) {
              if (adViewHolder.getPrimaryWebView() != null) {
                adViewHolder
                    .getPrimaryWebView()
                    .setViewHandler(new ViewClickHandler2(this, overlay, customMediaLocation));
              }
            } else {
              customMediaLocation.removeAllViews();
              View adChoicesView = overlay.getAdChoicesView();
              // Without a context no image view can be made, so the slot stays empty after being
              // cleared.
              Context primaryContext = null;
              if (adChoicesView != null) {
                primaryContext = adChoicesView.getContext();
              }
              if (primaryContext != null) {
                IObjectWrapper imageView;
                // The flag picks the image source, either media content or the holder's image. A
                // missing source, or a RemoteException while reading it, ends placement with the
                // slot empty.
                if (GlobalServices.getStorage().get(AdFlags.USE_MEDIA_CONTENT_IMAGE)) {
                  MediaContent mainImage = imageLoader.getContent();
                  if (mainImage == null) {
                    return;
                  }
                  try {
                    imageView = mainImage.getMediaView();
                  } catch (RemoteException ex) {
                    AdLog.info("Could not get main image drawable");
                    return;
                  }
                } else {
                  NativeAdImage image = adViewHolder.getImage();
                  if (image == null) {
                    return;
                  }
                  try {
                    imageView = image.getImage();
                  } catch (RemoteException ex) {
                    AdLog.info("Could not get drawable from image");
                    return;
                  }
                }
                if (imageView != null) {
                  // The wrapper is expected to hold a Drawable and is cast directly; a null result
                  // adds nothing.
                  Drawable drawable = (Drawable) ObjectWrapper.unwrap(imageView);
                  if (drawable != null) {
                    ImageView imageView2 = new ImageView(primaryContext);
                    imageView2.setImageDrawable(drawable);
                    android.widget.ImageView.ScaleType scaleType;
                    // The session wrapper supplies the scale type only when the flag is on;
                    // otherwise CENTER_INSIDE scales the image down to fit the slot while keeping
                    // its aspect ratio.
                    IObjectWrapper adSession = overlay.getAdSession();
                    if (adSession != null
                        && GlobalServices.getStorage().get(AdFlags.USE_SESSION_SCALE_TYPE)) {
                      scaleType = (android.widget.ImageView.ScaleType) ObjectWrapper.unwrap(adSession);
                    } else {
                      scaleType = android.widget.ImageView.ScaleType.CENTER_INSIDE;
                    }
                    imageView2.setScaleType(scaleType);
                    imageView2.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    customMediaLocation.addView(imageView2);
                  }
                }
              }
            }
          }
        });
  }

  /**
   * Moves the holder's ad view into the given slot, centred, and returns true; when there is no ad
   * view it returns false and leaves the slot untouched. The slot is emptied and the view detached
   * from any old parent before adding, and the flag picks full-size or wrap-content sizing.
   */
  public final boolean addViewToGroup(ViewGroup customMediaLocation) {
    View mediaAdView = adViewHolder.getAdView();
    if (mediaAdView == null) {
      return false;
    }
    customMediaLocation.removeAllViews();
    if (mediaAdView.getParent() instanceof ViewGroup) {
      ((ViewGroup) mediaAdView.getParent()).removeView(mediaAdView);
    }
    FrameLayout.LayoutParams params;
    if (GlobalServices.getStorage().get(AdFlags.MATCH_PARENT_MEDIA_VIEW)) {
      params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT,
              Gravity.CENTER);
    } else {
      params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT,
              Gravity.CENTER);
    }
    customMediaLocation.addView(mediaAdView, params);
    return true;
  }

  /**
   * Adds the web view to the overlay frame only when overlay, web view holder and frame all exist
   * and OMID is enabled in the policy. A CacheException while getting the web view is logged, and
   * the overlay is left as it was.
   */
  public final void attachWebView(AdOverlayListener overlay) {
    if (overlay == null
        || webViewHolder == null
        || overlay.getOverlayFrameLayout() == null) {
      return;
    }
    if (!visibilityPolicy.isOmidEnabled()) {
      return;
    }
    try {
      ViewGroup containerView = overlay.getOverlayFrameLayout();
      View webView = webViewHolder.getWebView();
      containerView.addView(webView);
    } catch (CacheException ex) {
      AdsLogger.verbose("web view can not be obtained", ex);
    }
  }

  /**
   * Adds the validator's overlay as a separate window through WindowManager rather than inside the
   * frame; the code requires an Activity context and logs a warning otherwise.
   */
  public final void attachPolicyOverlay(AdOverlayListener overlay) {
    // Validate overlay before accessing it
    if (overlay == null) {
      return;
    }

    Context context = overlay.getAdChoicesView().getContext();
    // Returns before any context check when the config says no validation is needed.
    if (!PolicyValidator.shouldValidatePolicy(visibilityPolicy.config)) {
      return;
    }
    if (!(context instanceof Activity)) {
      AdLog.warn("Activity context is needed for policy validator.");
      return;
    }
    if (policyValidator == null || overlay.getOverlayFrameLayout() == null) {
      return;
    }
    try {
      WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
      FrameLayout containerView = overlay.getOverlayFrameLayout();
      // The validator builds the overlay view from config, frame and window manager, and the
      // window layout params also come from the validator.
      View overlayView = policyValidator.createOverlay(visibilityPolicy.config, containerView, windowManager);
      windowManager.addView(overlayView, PolicyValidator.overlayLayoutParams());
    } catch (CacheException ex) {
      AdsLogger.verbose("web view can not be obtained", ex);
    }
  }
}
