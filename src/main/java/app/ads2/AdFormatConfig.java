/*
 * Immutable ad-format configuration built from a RequestBuilder. It holds one listener per ad kind
 * plus two string-keyed maps, one of custom-template listeners and one of custom-click listeners.
 * The constructor copies the builder's maps, so later edits to the builder do not reach a built
 * config. Callers look up listeners through the getters or by template id, and getFeatureIds turns
 * which listeners are set into a list of numeric id strings.
 */
package app.ads2;

import androidx.collection.SimpleArrayMap;

import java.util.ArrayList;

public final class AdFormatConfig {
   /**
    * Shared config built once, when the class is initialised, from a freshly made RequestBuilder.
    */
   public static final AdFormatConfig DEFAULT = new RequestBuilder().build();
   private final ContentAdLoadedListener contentListener;
   private final AppInstallAdLoadedListener appInstallListener;
   private final NativeAdMapperListener nativeAdMapperListener;
   private final SimpleArrayMap<String, CustomTemplateAdLoadedListener> customTemplateListeners;
   private final SimpleArrayMap<String, CustomClickListener> customClickListeners;
   private final PublisherAdViewLoadedListener publisherAdViewListener;
   private final ServiceCallbackInterface serviceCallback;

   AdFormatConfig(RequestBuilder builder) {
      this.contentListener = builder.listener;
      this.appInstallListener = builder.handler;
      this.nativeAdMapperListener = builder.policy;
      this.customTemplateListeners = new SimpleArrayMap<>(builder.requestHandlers);
      this.customClickListeners = new SimpleArrayMap<>(builder.responseHandlers);
      this.publisherAdViewListener = builder.scheduler;
      this.serviceCallback = builder.callback;
   }

   public final CustomClickListener getRenderer(String featureId) {
      return this.customClickListeners.get(featureId);
   }

   public final ContentAdLoadedListener getBannerConfig() {
      return this.contentListener;
   }

   public final AppInstallAdLoadedListener getInterstitialConfig() {
      return this.appInstallListener;
   }

   public final NativeAdMapperListener getRewardedConfig() {
      return this.nativeAdMapperListener;
   }

   public final PublisherAdViewLoadedListener getPhaseConfig() {
      return this.publisherAdViewListener;
   }

   /**
    * Ids come in the fixed order 6, 1, 2, 3, 7. Each is added only when its listener is non-null,
    * or for 3 when at least one custom template is registered. The publisher-view listener and the
    * click map add nothing. Example: a content listener plus one template gives ["1", "3"].
    */
   public final ArrayList<String> getFeatureIds() {
      ArrayList<String> featureIds = new ArrayList<>();
      if (this.nativeAdMapperListener != null) {
         featureIds.add(Integer.toString(6));
      }

      if (this.contentListener != null) {
         featureIds.add(Integer.toString(1));
      }

      if (this.appInstallListener != null) {
         featureIds.add(Integer.toString(2));
      }

      if (this.customTemplateListeners.size() > 0) {
         featureIds.add(Integer.toString(3));
      }

      if (this.serviceCallback != null) {
         featureIds.add(Integer.toString(7));
      }

      return featureIds;
   }

   public final ServiceCallbackInterface getMeta() {
      return this.serviceCallback;
   }

   /**
    * Returns the custom-template keys in the map's index order, and an empty list when no template
    * is registered.
    */
   public final ArrayList<String> getNames() {
      ArrayList<String> names = new ArrayList<>(this.customTemplateListeners.size());

      for (int index = 0; index < this.customTemplateListeners.size(); ++index) {
         names.add(this.customTemplateListeners.keyAt(index));
      }

      return names;
   }

   public final CustomTemplateAdLoadedListener getFeature(String featureId) {
      return this.customTemplateListeners.get(featureId);
   }
}
