/*
 * Pairs display text with a link target and carries it as a Parcelable or as JSON. Only the
 * two-argument constructor and setLink pass the link through redirect unwrapping; the JSON and
 * Parcel constructors store the link as given.
 */
package app.feed;

import android.os.Parcel;
import android.os.Parcelable;

import java.net.URLDecoder;

import named.regex.NamedMatchResult;
import named.regex.NamedPattern;

import org.json.JSONException;
import org.json.JSONObject;
import app.util2.AppUtils;

public class TextLink implements Parcelable {
  public static final Parcelable.Creator<TextLink> CREATOR = new Parcelable.Creator<TextLink>() {
    @Override
    public TextLink createFromParcel(Parcel source) {
      return new TextLink(source);
    }

    @Override
    public TextLink[] newArray(int size) {
      return new TextLink[size];
    }
  };
  private String link;
  private String text;

  /**
   * Reads link before text, matching the order used by writeToParcel.
   */
  protected TextLink(Parcel in) {
    this.link = in.readString();
    this.text = in.readString();
  }

  public TextLink(String text, String link) {
    this.text = text;
    setLink(link);
  }

  /**
   * optString returns empty strings for missing keys, so neither field ends up null here.
   */
  public TextLink(JSONObject json) {
    this.text = json.optString("text");
    this.link = json.optString("link");
  }

  public String getLink() {
    return this.link;
  }

  // Stores the link, unwrapping YouTube redirect links to their target URL.
  public void setLink(String link) {
    // Assigned first so the raw link remains whenever nothing matches, the group is empty, or
    // decoding throws.
    this.link = link;
    if (!AppUtils.StringUtils.isInvalid(link)) {
      // find() lets the pattern match anywhere in the string. The q part is optional, so a
      // redirect without q still matches but leaves forwardurl null and the link unchanged. For a
      // query ?event=x&q=a%2Fb, the lazy .*? stops at the first q=, and the group captures a%2Fb
      // up to any &, which decodes to a/b.
      NamedMatchResult m = NamedPattern.compile("(https?)?(://(www\\.)?)?youtube\\.com/redirect(.*?q=(?<forwardurl>[^&]+))?").matcher(link);
      if (m.find() && !AppUtils.StringUtils.isInvalid(m.groupOrNull("forwardurl"))) {
        try {
          this.link = URLDecoder.decode(m.groupOrNull("forwardurl"), "UTF-8");
        } catch (Exception e) {
        }
      }
    }
  }

  public String getText() {
    return this.text;
  }

  public void toJson(JSONObject json) throws JSONException {
    json.put("text", this.text);
    json.put("link", this.link);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Writes link before text; the Parcel constructor reads them in the same order.
    dest.writeString(this.link);
    dest.writeString(this.text);
  }
}
