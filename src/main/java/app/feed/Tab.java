/*
 * Represents one channel tab: a title, its uploader, a list of FeedCard items, paging data
 * (continuation data, previous URL, tab URL) and a selected flag. It converts to and from org.json
 * and Android Parcels, and equality depends on the title alone, so hash-based collections treat
 * tabs with the same title as one tab.
 */
package app.feed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import app.media3.Channel;

import app.util2.AppUtils.StringUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Tab implements Parcelable {
  public static final Creator<Tab> CREATOR = new Creator<Tab>() {
    @Override
    public Tab createFromParcel(Parcel source) {
      return new Tab(source);
    }

    @Override
    public Tab[] newArray(int size) {
      return new Tab[size];
    }
  };
  private String continuationData;
  private List<FeedCard> items;
  private String previousUrl;
  private String tabUrl;
  private String title;
  private Channel uploader;
  private boolean selected;

  public Tab() {
  }

  /**
   * Must read in the same order writeToParcel writes: continuationData, items, previousUrl, title,
   * uploader, tabUrl, selected; any mismatch corrupts every field after it.
   */
  protected Tab(Parcel source) {
    continuationData = source.readString();
    items = source.createTypedArrayList(FeedCard.CREATOR);
    previousUrl = source.readString();
    title = source.readString();
    uploader = source.readParcelable(Channel.class.getClassLoader());
    tabUrl = source.readString();
    // The flag travels as one byte, 1 for true and 0 for false, and any non-zero byte reads as
    // true.
    selected = source.readByte() != 0;
  }

  public Tab(JSONObject jobj) {
    this.title = jobj.optString("title");
    JSONObject channel = jobj.optJSONObject("uploader");
    this.uploader = channel == null ? null : new Channel(channel);
    // items stays null when the key is absent but becomes an empty list when the array exists with
    // no object entries; non-object entries are skipped.
    JSONArray items = jobj.optJSONArray("items");
    if (items != null) {
      this.items = new ArrayList<>();
      for (int i = 0; i < items.length(); i++) {
        JSONObject tempJson = items.optJSONObject(i);
        if (tempJson != null) {
          this.items.add(new FeedCard(tempJson));
        }
      }
    }
    this.continuationData = jobj.optString("continuationData");
    this.previousUrl = jobj.optString("previousUrl");
    this.tabUrl = jobj.optString("tabUrl");
    // optBoolean gives false when selected is missing.
    this.selected = jobj.optBoolean("selected");
  }

  public void setPreviousUrl(String previousUrl) {
    this.previousUrl = previousUrl;
  }

  public String getContinuationData() {
    return continuationData;
  }

  public List<FeedCard> getItems() {
    return items;
  }

  public String getPreviousUrl() {
    return previousUrl;
  }

  public String getTabUrl() {
    return tabUrl;
  }

  public Channel getUploader() {
    return uploader;
  }

  public String getTitle() {
    return title;
  }

  public void setContinuationData(String continuationData) {
    this.continuationData = continuationData;
  }

  public void setItems(List<FeedCard> items) {
    this.items = items;
  }

  public void setSelected(boolean selected) {
    this.selected = selected;
  }

  public void setTabUrl(String tabUrl) {
    this.tabUrl = tabUrl;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public void setUploader(Channel uploader) {
    this.uploader = uploader;
  }

  /**
   * Nested uploader and items are written only when non-null, while the string fields and selected
   * are always put.
   */
  public void toJson(JSONObject jobj) throws JSONException {
    jobj.put("title", title);
    if (uploader != null) {
      JSONObject channel = new JSONObject();
      uploader.toJson(channel);
      jobj.put("uploader", channel);
    }
    if (items != null) {
      JSONArray items = new JSONArray();
      for (FeedCard item : this.items) {
        JSONObject tempJson = new JSONObject();
        item.toJson(tempJson);
        items.put(tempJson);
      }
      jobj.put("items", items);
    }
    jobj.put("continuationData", continuationData);
    jobj.put("previousUrl", previousUrl);
    jobj.put("tabUrl", tabUrl);
    jobj.put("selected", selected);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public boolean equals(Object o) {
    if (!(o instanceof Tab)) {
      return false;
    }
    return StringUtils.equalsNullSafe(title, ((Tab) o).title) ? true : false;
  }

  @Override
  public int hashCode() {
    // A null title hashes to 0; any other title uses String.hashCode, so equal titles hash alike.
    return title == null ? 0 : title.hashCode();
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(continuationData);
    dest.writeTypedList(items);
    dest.writeString(previousUrl);
    dest.writeString(title);
    dest.writeParcelable(uploader, flags);
    dest.writeString(tabUrl);
    dest.writeByte((byte) (selected ? 1 : 0));
  }
}
