/*
 * Holds one feed entry as a tagged union. Each single-payload constructor fills one field and sets
 * an int type code naming it, so readers check getType before choosing a getter. Cards travel
 * between components as a Parcelable and persist as JSON. toJson writes the non-null payloads plus
 * message and type, and the JSON constructor rebuilds whichever payload keys it finds. Parcel
 * reading and writing must keep the same field order.
 */
package app.feed;

import android.os.Parcel;
import android.os.Parcelable;

import app.channel.ChannelInfo;
import app.media3.MediaContainer;
import app.media3.MediaWrapper;
import app.media3.SectionList;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedCard implements Parcelable {
  /**
   * Android's unmarshalling entry point; it delegates to the Parcel constructor, so that
   * constructor alone defines the reading order.
   */
  public static final Parcelable.Creator<FeedCard> CREATOR = new Parcelable.Creator<FeedCard>() {
    @Override
    public FeedCard createFromParcel(Parcel source) {
      return new FeedCard(source);
    }

    @Override
    public FeedCard[] newArray(int size) {
      return new FeedCard[size];
    }
  };

  private ChannelInfo about;
  private MediaWrapper feedMediaWrapper;
  private MediaWrapper heroMediaWrapper;
  private String message;
  private SectionList section;
  private app.media3.MediaContainer sectionItem;
  /**
   * Payload tag set by the constructors: 1 section, 2 sectionItem, 3 hero wrapper, 4 feed wrapper,
   * 5 about, 6 message. The JSON path yields 0 when the key is absent, a code no constructor uses.
   */
  private int type;

  /**
   * Reads fields in exactly the order writeToParcel writes them: about, feed, hero, message,
   * section, sectionItem, type. Swapping any pair misaligns every later read. Payloads written as
   * null come back as null.
   */
  protected FeedCard(Parcel in) {
    this.about = in.readParcelable(ChannelInfo.class.getClassLoader());
    this.feedMediaWrapper = in.readParcelable(MediaWrapper.class.getClassLoader());
    this.heroMediaWrapper = in.readParcelable(MediaWrapper.class.getClassLoader());
    this.message = in.readString();
    this.section = in.readParcelable(SectionList.class.getClassLoader());
    this.sectionItem = in.readParcelable(MediaContainer.class.getClassLoader());
    this.type = in.readInt();
  }

  public FeedCard(String message) {
    this.message = message;
    this.type = 6;
  }

  public FeedCard(ChannelInfo about) {
    this.about = about;
    this.type = 5;
  }

  /**
   * The flag picks the slot. True stores a hero card (type 3) and false a regular feed card (type
   * 4); the other wrapper stays null.
   */
  public FeedCard(MediaWrapper mediaWrapper, boolean wrapper) {
    if (wrapper) {
      this.heroMediaWrapper = mediaWrapper;
      this.type = 3;
    } else {
      this.feedMediaWrapper = mediaWrapper;
      this.type = 4;
    }
  }

  public FeedCard(SectionList section) {
    this.section = section;
    this.type = 1;
  }

  public FeedCard(app.media3.MediaContainer sectionItem) {
    this.sectionItem = sectionItem;
    this.type = 2;
  }

  /**
   * Each payload is rebuilt only when its key holds a JSON object, so several payloads may be set
   * at once. The type is taken from the stored value, not inferred from which payloads exist.
   */
  public FeedCard(JSONObject json) {
    // One local is reused for every nested object lookup, so each read below overwrites the
    // previous one.
    JSONObject jSection = json.optJSONObject("section");
    this.section = jSection == null ? null : new SectionList(jSection);
    jSection = json.optJSONObject("sectionItem");
    app.media3.MediaContainer sectionItem = jSection == null ? null : new app.media3.MediaContainer(jSection);
    this.sectionItem = sectionItem;
    jSection = json.optJSONObject("heroMediaWrapper");
    this.heroMediaWrapper = jSection == null ? null : new MediaWrapper(jSection);
    jSection = json.optJSONObject("feedMediaWrapper");
    this.feedMediaWrapper = jSection == null ? null : new MediaWrapper(jSection);
    jSection = json.optJSONObject("about");
    this.about = jSection == null ? null : new ChannelInfo(jSection);
    // optString gives an empty string for a missing key, so a card saved with a null message comes
    // back with an empty one.
    this.message = json.optString("message");
    this.type = json.optInt("type");
  }

  public ChannelInfo getAbout() {
    return this.about;
  }

  public MediaWrapper getFeedMediaWrapper() {
    return this.feedMediaWrapper;
  }

  public MediaWrapper getHeroMediaWrapper() {
    return this.heroMediaWrapper;
  }

  public String getMessage() {
    return this.message;
  }

  public app.media3.MediaContainer getSectionItem() {
    return this.sectionItem;
  }

  public SectionList getSection() {
    return this.section;
  }

  public int getType() {
    return this.type;
  }

  /**
   * Adds entries to the caller's object instead of returning a new one. Each payload is serialized
   * into its own nested object under the key the JSON constructor reads back.
   */
  public void toJson(JSONObject json) throws JSONException {
    if (this.section != null) {
      JSONObject jSection = new JSONObject();
      this.section.toJson(jSection);
      json.put("section", jSection);
    }
    if (this.sectionItem != null) {
      JSONObject jSectionItem = new JSONObject();
      this.sectionItem.toJson(jSectionItem);
      json.put("sectionItem", jSectionItem);
    }
    if (this.heroMediaWrapper != null) {
      JSONObject jHeroMediaWrapper = new JSONObject();
      this.heroMediaWrapper.toJson(jHeroMediaWrapper);
      json.put("heroMediaWrapper", jHeroMediaWrapper);
    }
    if (this.feedMediaWrapper != null) {
      JSONObject jFeedMediaWrapper = new JSONObject();
      this.feedMediaWrapper.toJson(jFeedMediaWrapper);
      json.put("feedMediaWrapper", jFeedMediaWrapper);
    }
    if (this.about != null) {
      JSONObject jAbout = new JSONObject();
      this.about.toJson(jAbout);
      json.put("about", jAbout);
    }
    // org.json removes the key when the value is null, which the reading side then turns into an
    // empty string.
    json.put("message", this.message);
    json.put("type", this.type);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // The order must match the Parcel constructor. writeParcelable records nulls, so unused
    // payload slots survive the round trip.
    dest.writeParcelable(this.about, flags);
    dest.writeParcelable(this.feedMediaWrapper, flags);
    dest.writeParcelable(this.heroMediaWrapper, flags);
    dest.writeString(this.message);
    dest.writeParcelable(this.section, flags);
    dest.writeParcelable(this.sectionItem, flags);
    dest.writeInt(this.type);
  }
}
