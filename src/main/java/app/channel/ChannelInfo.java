/*
 * Carries a channel's about text, external links and three KeyValue statistics (view count,
 * subscriber count, joined data), and converts them both to org.json objects and to Android
 * Parcels. The two formats are independent: JSON uses named keys and skips null nested values,
 * while the Parcel path depends on a fixed field order shared by the Parcel constructor and
 * writeToParcel.
 */
package app.channel;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import app.feed.TextLink;

import app.media3.KeyValue;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChannelInfo implements Parcelable {
  /**
   * Used by Android to rebuild instances from a Parcel; createFromParcel delegates to the
   * protected Parcel constructor.
   */
  public static final Creator<ChannelInfo> CREATOR = new Creator<ChannelInfo>() {
    @Override
    public ChannelInfo createFromParcel(Parcel source) {
      return new ChannelInfo(source);
    }

    @Override
    public ChannelInfo[] newArray(int size) {
      return new ChannelInfo[size];
    }
  };
  private String about;
  private List<TextLink> externalLinks;
  private KeyValue joinedData;
  private KeyValue subscribersCount;
  private KeyValue viewCount;

  public ChannelInfo() {
  }

  /**
   * Reads fields in exactly the order writeToParcel writes them (about, externalLinks, joinedData,
   * subscribersCount, viewCount); reordering, adding or removing a field on one side without the
   * other shifts every later read.
   */
  protected ChannelInfo(Parcel source) {
    about = source.readString();
    // writeTypedList writes a marker for a null list, so a null externalLinks is read back as null
    // here rather than as an empty list.
    externalLinks = source.createTypedArrayList(TextLink.CREATOR);
    // KeyValue's class loader is passed so the nested Parcelable can be found and instantiated; a
    // KeyValue written as null reads back as null.
    joinedData = source.readParcelable(KeyValue.class.getClassLoader());
    subscribersCount = source.readParcelable(KeyValue.class.getClassLoader());
    viewCount = source.readParcelable(KeyValue.class.getClassLoader());
  }

  public ChannelInfo(JSONObject jobj) {
    // optString gives an empty string when about is absent, so about is never null after JSON
    // parsing, unlike the nested objects, which stay null when their key is missing.
    this.about = jobj.optString("about");
    JSONObject viewCount = jobj.optJSONObject("viewCount");
    this.viewCount = viewCount == null ? null : new KeyValue(viewCount);
    JSONObject subscribersCount = jobj.optJSONObject("subscribersCount");
    this.subscribersCount = subscribersCount == null ? null : new KeyValue(subscribersCount);
    JSONObject joinedData = jobj.optJSONObject("joinedData");
    this.joinedData = joinedData == null ? null : new KeyValue(joinedData);
    JSONArray externalLinks = jobj.optJSONArray("externalLinks");
    if (externalLinks != null) {
      this.externalLinks = new ArrayList<>();
      for (int i = 0; i < externalLinks.length(); i++) {
        JSONObject tempJson = externalLinks.optJSONObject(i);
        if (tempJson != null) {
          this.externalLinks.add(new TextLink(tempJson));
        }
      }
    }
  }

  public void setSubscribersCount(KeyValue subscribersCount) {
    this.subscribersCount = subscribersCount;
  }

  public String getAbout() {
    return about;
  }

  public List<TextLink> getExternalLinks() {
    return externalLinks;
  }

  public KeyValue getJoinedData() {
    return joinedData;
  }

  public KeyValue getSubscribersCount() {
    return subscribersCount;
  }

  public void setAbout(String about) {
    this.about = about;
  }

  public KeyValue getViewCount() {
    return viewCount;
  }

  public void setExternalLinks(List<TextLink> externalLinks) {
    this.externalLinks = externalLinks;
  }

  public void setJoinedData(KeyValue joinedData) {
    this.joinedData = joinedData;
  }

  public void setViewCount(KeyValue viewCount) {
    this.viewCount = viewCount;
  }

  /**
   * Writes about unconditionally and each nested value only when set; links are serialised as one
   * object per item, in list order.
   */
  public void toJson(JSONObject jobj) throws JSONException {
    jobj.put("about", about);
    if (viewCount != null) {
      JSONObject viewCount = new JSONObject();
      this.viewCount.toJson(viewCount);
      jobj.put("viewCount", viewCount);
    }
    if (subscribersCount != null) {
      JSONObject subscribersCount = new JSONObject();
      this.subscribersCount.toJson(subscribersCount);
      jobj.put("subscribersCount", subscribersCount);
    }
    if (joinedData != null) {
      JSONObject joinedData = new JSONObject();
      this.joinedData.toJson(joinedData);
      jobj.put("joinedData", joinedData);
    }
    if (externalLinks != null) {
      JSONArray externalLinks = new JSONArray();
      for (TextLink item : this.externalLinks) {
        JSONObject tempJson = new JSONObject();
        item.toJson(tempJson);
        externalLinks.put(tempJson);
      }
      jobj.put("externalLinks", externalLinks);
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(about);
    dest.writeTypedList(externalLinks);
    dest.writeParcelable(joinedData, flags);
    dest.writeParcelable(subscribersCount, flags);
    dest.writeParcelable(viewCount, flags);
  }
}
