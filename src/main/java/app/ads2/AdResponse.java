/*
 * Parses one ad response JSON object into read-only fields. Only the "adapters" array is required:
 * getJSONArray throws JSONException when it is missing, which aborts construction. Every other key
 * is optional and falls back to null, an empty string, -1 for the timeout, or whatever
 * JsonReaderUtils.parseStrings returns. Nested objects (ad, data, assets, ad_loader_options) are
 * kept as their JSON text rather than as live objects.
 */
package app.ads2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ads.search.AdServiceLocator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AdResponse {
   public final List<String> adapters;
   private final String allocationId;
   private final List<String> clickUrls;
   private final List<String> impUrls;
   private final List<String> downloadedImpUrls;
   private final List<String> fillUrls;
   private final List<String> videoStartUrls;
   private final List<String> videoCompleteUrls;
   private final List<String> videoRewardUrls;
   private final String transactionId;
   private final String validFromTimestamp;
   private final List<String> manualImpressionUrls;
   private final String ad;
   public final String data;
   private final String className;
   private final String htmlTemplate;
   private final String adBaseUrl;
   private final String assets;
   private final List<String> templateIds;
   private final String adLoaderOptions;
   public final String responseType;
   private final long adNetworkTimeoutMillis;
   private final String id;

   public AdResponse(JSONObject json) throws JSONException {
      // optString without a fallback yields an empty string, not null, when "id" is absent.
      this.id = json.optString("id");
      JSONArray adapterArray = json.getJSONArray("adapters");
      ArrayList<String> adapterList = new ArrayList<>(adapterArray.length());

      int index;
      for (index = 0; index < adapterArray.length(); ++index) {
         adapterList.add(adapterArray.getString(index));
      }

      // Wrapped so that holders of this public field cannot add or remove adapters.
      this.adapters = Collections.unmodifiableList(adapterList);
      this.allocationId = json.optString("allocation_id", null);
      AdServiceLocator.getScreenState();
      this.clickUrls = JsonReaderUtils.parseStrings(json, "clickurl");
      AdServiceLocator.getScreenState();
      this.impUrls = JsonReaderUtils.parseStrings(json, "imp_urls");
      AdServiceLocator.getScreenState();
      this.downloadedImpUrls = JsonReaderUtils.parseStrings(json, "downloaded_imp_urls");
      AdServiceLocator.getScreenState();
      this.fillUrls = JsonReaderUtils.parseStrings(json, "fill_urls");
      AdServiceLocator.getScreenState();
      this.videoStartUrls = JsonReaderUtils.parseStrings(json, "video_start_urls");
      AdServiceLocator.getScreenState();
      this.videoCompleteUrls = JsonReaderUtils.parseStrings(json, "video_complete_urls");
      AdServiceLocator.getScreenState();
      this.videoRewardUrls = JsonReaderUtils.parseStrings(json, "video_reward_urls");
      this.transactionId = json.optString("transaction_id");
      this.validFromTimestamp = json.optString("valid_from_timestamp");
      // The same "ad" object feeds both the manual impression URLs and the stored ad text, and
      // both stay null when it is absent.
      JSONObject child = json.optJSONObject("ad");
      List<String> manualUrls;
      if (child != null) {
         AdServiceLocator.getScreenState();
         manualUrls = JsonReaderUtils.parseStrings(child, "manual_impression_urls");
      } else {
         manualUrls = null;
      }

      this.manualImpressionUrls = manualUrls;
      String text;
      if (child != null) {
         text = child.toString();
      } else {
         text = null;
      }

      this.ad = text;
      // child is reused and from here holds the "data" object. class_name is read from inside it,
      // so className is null when data is absent and an empty string when data lacks class_name.
      child = json.optJSONObject("data");
      if (child != null) {
         text = child.toString();
      } else {
         text = null;
      }

      this.data = text;
      if (child != null) {
         text = child.optString("class_name");
      } else {
         text = null;
      }

      this.className = text;
      // These two use a null fallback, so a missing key gives null rather than the empty string
      // that transactionId gets.
      this.htmlTemplate = json.optString("html_template", null);
      this.adBaseUrl = json.optString("ad_base_url", null);
      child = json.optJSONObject("assets");
      if (child != null) {
         text = child.toString();
      } else {
         text = null;
      }

      this.assets = text;
      AdServiceLocator.getScreenState();
      this.templateIds = JsonReaderUtils.parseStrings(json, "template_ids");
      child = json.optJSONObject("ad_loader_options");
      if (child != null) {
         text = child.toString();
      } else {
         text = null;
      }

      this.adLoaderOptions = text;
      this.responseType = json.optString("response_type", null);
      // A missing or non-numeric key yields -1.
      this.adNetworkTimeoutMillis = json.optLong("ad_network_timeout_millis", -1L);
   }
}
