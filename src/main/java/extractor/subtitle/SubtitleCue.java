/*
 * Represents one timed subtitle entry: its text, alignment, line and position values with their
 * type and anchor codes, size, and window color. Each field is stored in JSON under its own key.
 * The alignment is stored as the ordinal of Layout.Alignment, with -1 meaning no alignment.
 */
package extractor.subtitle;

import android.text.Layout;

import org.json.JSONException;
import org.json.JSONObject;

public class SubtitleCue {
  public long startTime, endTime;
  public String text;
  public Layout.Alignment textAlignment;
  public float line;
  public int lineType;
  public int lineAnchor;
  public float position;
  public int positionAnchor;
  public float size;
  public boolean windowColorSet;
  public int windowColor;

  /**
   * Leaves every layout field at its Java default: null alignment, zero for the numbers and
   * windowColorSet false.
   */
  public SubtitleCue(String text, long startTime, long endTime) {
    this.text = text;
    this.startTime = startTime;
    this.endTime = endTime;
  }

  public SubtitleCue(
      String text,
      Layout.Alignment textAlignment,
      float line,
      int lineType,
      int lineAnchor,
      float position,
      int positionAnchor,
      float size,
      boolean windowColorSet,
      int windowColor,
      long startTime, long endTime) {
    this.text = text;
    this.textAlignment = textAlignment;
    this.line = line;
    this.lineType = lineType;
    this.lineAnchor = lineAnchor;
    this.position = position;
    this.positionAnchor = positionAnchor;
    this.size = size;
    this.windowColorSet = windowColorSet;
    this.windowColor = windowColor;
    this.startTime = startTime;
    this.endTime = endTime;
  }

  public SubtitleCue(JSONObject jsonObject) {
    startTime = jsonObject.optLong("startTime");
    endTime = jsonObject.optLong("endTime");
    text = jsonObject.optString("text");
    // -1, the default when the key is missing, means no alignment. Any other value indexes
    // Layout.Alignment.values(): 0 gives the first constant and 1 the second, and an out-of-range
    // value throws ArrayIndexOutOfBoundsException.
    int val = jsonObject.optInt("textAlignment", -1);
    textAlignment = val == -1 ? null : Layout.Alignment.values()[val];
    // optDouble returns NaN for a missing key, so an absent line, position or size becomes NaN
    // rather than zero.
    line = (float) jsonObject.optDouble("line");
    lineType = jsonObject.optInt("lineType");
    lineAnchor = jsonObject.optInt("lineAnchor");
    position = (float) jsonObject.optDouble("position");
    positionAnchor = jsonObject.optInt("positionAnchor");
    size = (float) jsonObject.optDouble("size");
    windowColorSet = jsonObject.optBoolean("windowColorSet");
    windowColor = jsonObject.optInt("windowColor");
  }

  public void writeToJson(JSONObject jsonObject) throws JSONException {
    /// Note: If a field is set to null, then it shall not appear in the resulting JSON.
    jsonObject.put("startTime", startTime);
    jsonObject.put("endTime", endTime);
    jsonObject.put("text", text);
    // A null alignment is written as -1 so that it reads back as null.
    jsonObject.put("textAlignment", textAlignment == null ? -1 : textAlignment.ordinal());
    jsonObject.put("line", line);
    jsonObject.put("lineType", lineType);
    jsonObject.put("lineAnchor", lineAnchor);
    jsonObject.put("position", position);
    jsonObject.put("positionAnchor", positionAnchor);
    jsonObject.put("size", size);
    jsonObject.put("windowColorSet", windowColorSet);
    jsonObject.put("windowColor", windowColor);
  }
}
