/*
 * Adapts a mediation NativeContentAdMapper to the NativeContentAdMapperStub interface.
 * IObjectWrapper arguments are unwrapped into Views before reaching the mapper, and views returned
 * by the mapper are wrapped, with null passed through as null. Image assets are copied into
 * NativeImage objects. Several overrides read a mapper accessor of another name, so check the
 * forwarded call, not the method name, before changing one.
 */
package app.ads2;

import android.os.Bundle;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.ads.nativead.NativeAsset;
import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import mediation.NativeContentAdMapper;

public final class NativeAdAdapter2 extends NativeContentAdMapperStub {
  private final NativeContentAdMapper mapper;

  public NativeAdAdapter2(NativeContentAdMapper mapper) {
    this.mapper = mapper;
  }

  /**
   * Body text here comes from the mapper's headline, the advertiser from its body and the store
   * from its advertiser.
   */
  @Override
  public final String getBody() {
    return mapper.getHeadline();
  }

  /**
   * No icon or call-to-action wrapper is taken from the mapper; both always return null.
   */
  @Override
  public final AttributionInfo getIcon() {
    return null;
  }

  @Override
  public final IObjectWrapper getCallToActionWrapper() {
    return null;
  }

  @Override
  public final String getCallToAction() {
    return mapper.getCallToAction();
  }

  @Override
  public final String getAdvertiser() {
    return mapper.getBody();
  }

  /**
   * Null when the mapper has no image list; an empty list gives an empty result. Each asset's
   * drawable, uri, scale, maximum dimension and rotation are copied in order.
   */
  @Override
  public final List getImages() {
    List<NativeAsset.ImageAsset> images = mapper.getImages();
    if (images != null) {
      List<NativeImage> imagesList = new ArrayList<>();
      for (NativeAsset.ImageAsset image : images) {
        imagesList.add(new NativeImage(image.getDrawable(), image.getUri(), image.getScale(),
            image.getMaxDimension(), image.getRotation()));
      }

      return imagesList;
    }
    return null;
  }

  @Override
  public final void destroy() {
    mapper.cleanUpViews();
  }

  @Override
  public final String getStore() {
    return mapper.getAdvertiser();
  }

  /**
   * The click and impression wrappers must hold HashMap instances of view names to views; the
   * casts throw ClassCastException otherwise.
   */
  @Override
  public final void trackViews(IObjectWrapper view, IObjectWrapper clickMap, IObjectWrapper impressionMap) {
    final HashMap<String, View> unwrappedClickMap = (HashMap<String, View>) ObjectWrapper.unwrap(clickMap);
    final HashMap<String, View> unwrappedImpressionMap = (HashMap<String, View>) ObjectWrapper.unwrap(impressionMap);
    mapper.trackViews((View) ObjectWrapper.unwrap(view), unwrappedClickMap, unwrappedImpressionMap);
  }

  @Override
  public final void untrackView(IObjectWrapper view) {
    mapper.untrackView((View) ObjectWrapper.unwrap(view));
  }

  /**
   * The impression override follows the mapper's video-content flag, while hasVideoContent below
   * follows its click-handling override.
   */
  @Override
  public final boolean getOverrideImpressionRecording() {
    return mapper.getHasVideoContent();
  }

  @Override
  public final IObjectWrapper getMediatedWrapper() {
    View mediaView = mapper.getMediaView();
    if (mediaView == null) {
      return null;
    }
    return ObjectWrapper.wrap(mediaView);
  }

  @Override
  public final IObjectWrapper getOverrideClickHandling() {
    View adChoicesView = mapper.getAdChoicesView();
    if (adChoicesView == null) {
      return null;
    }
    return ObjectWrapper.wrap(adChoicesView);
  }

  /**
   * Unlike the no-argument overload at the end, this one forwards the unwrapped view to trackView.
   */
  @Override
  public final void recordImpression(IObjectWrapper view) {
    mapper.trackView((View) ObjectWrapper.unwrap(view));
  }

  @Override
  public final boolean hasVideoContent() {
    return mapper.getOverrideClickHandling();
  }

  @Override
  public final Bundle getExtras() {
    return mapper.getExtras();
  }

  @Override
  public final IVideoController getVideoController() {
    // Null when the mapper has no media content.
    if (mapper.getMediaContent() != null) {
      return mapper.getMediaContent().getDelegate();
    }
    return null;
  }

  @Override
  public final void handleClick(IObjectWrapper view) {
    mapper.handleClick((View) ObjectWrapper.unwrap(view));
  }

  /**
   * Supplies the mapper's logo, copied the same way as in getImages, or null.
   */
  @Override
  public final NativeAdImage getMediaView() {
    NativeAsset.ImageAsset image = mapper.getLogo();
    if (image != null) {
      return new NativeImage(
          image.getDrawable(), image.getUri(), image.getScale(), image.getMaxDimension(), image.getRotation());
    }
    return null;
  }

  @Override
  public final void recordImpression() {
    mapper.recordImpression();
  }
}
