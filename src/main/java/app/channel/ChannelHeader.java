/*
 * Models a channel header (uploader, standard and HD banner image strings, and a list of tabs) and
 * maps it to and from org.json objects. The JSON constructor reads every key with opt* calls, so
 * absent keys never throw, and toJson writes the same key names back. ChannelResult nests it under
 * its success key.
 */
package app.channel;

import java.util.ArrayList;
import java.util.List;

import app.feed.Tab;

import app.media3.Channel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChannelHeader {
  private String bannerImage;
  private String bannerImageHD;
  private List<Tab> tabs;
  private Channel uploader;

  public ChannelHeader() {
  }

  public ChannelHeader(JSONObject jobj) {
    JSONObject uploader = jobj.optJSONObject("uploader");
    this.uploader = uploader == null ? null : new Channel(uploader);
    this.bannerImage = jobj.optString("bannerImage");
    this.bannerImageHD = jobj.optString("bannerImageHD");
    // A missing tabs array leaves tabs null rather than empty, and array entries that are not
    // objects are skipped, so the list can be shorter than the JSON array.
    JSONArray tabs = jobj.optJSONArray("tabs");
    if (tabs != null) {
      this.tabs = new ArrayList<>();
      for (int i = 0; i < tabs.length(); i++) {
        JSONObject tempJson = tabs.optJSONObject(i);
        if (tempJson != null) {
          this.tabs.add(new Tab(tempJson));
        }
      }
    }
  }

  public String getBannerImage() {
    return bannerImage;
  }

  public List<Tab> getTabs() {
    return tabs;
  }

  public Channel getUploader() {
    return uploader;
  }

  public void setBannerImage(String bannerImage) {
    this.bannerImage = bannerImage;
  }

  public void setTabs(List<Tab> tabs) {
    this.tabs = tabs;
  }

  public void setBannerImageHD(String bannerImageHD) {
    this.bannerImageHD = bannerImageHD;
  }

  public void setUploader(Channel uploader) {
    this.uploader = uploader;
  }

  public void toJson(JSONObject jobj) throws JSONException {
    // Uploader and tabs are written only when non-null, so a header read from JSON without them
    // writes back without them too.
    if (uploader != null) {
      JSONObject uploader = new JSONObject();
      this.uploader.toJson(uploader);
      jobj.put("uploader", uploader);
    }
    jobj.put("bannerImage", bannerImage);
    jobj.put("bannerImageHD", bannerImageHD);
    if (tabs != null) {
      JSONArray tabs = new JSONArray();
      for (Tab item : this.tabs) {
        JSONObject tempJson = new JSONObject();
        item.toJson(tempJson);
        tabs.put(tempJson);
      }
      jobj.put("tabs", tabs);
    }
  }

}
