/*
 * Holds a list of subtitle cues and the output file's location, name and extension, and converts
 * all of it to and from JSON. The cues are stored under "cues" as an array of objects, and
 * SubtitleCue serializes each one.
 */
package extractor.subtitle;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SubtitleConversionResult {
  private List<SubtitleCue> cues;
  private String outputFileLocation, outputFileName, outputFileExtension;

  public SubtitleConversionResult(
      List<SubtitleCue> cues, String outputFileLocation, 
      String outputFileName, String outputFileExtension) {
    this.cues = cues;
    this.outputFileLocation = outputFileLocation;
    this.outputFileName = outputFileName;
    this.outputFileExtension = outputFileExtension;
  }

  /**
   * A missing "cues" array leaves cues null rather than empty. Entries that are not objects are
   * skipped, so an array holding a string and one object yields one cue. Missing string fields
   * read as empty strings.
   */
  public SubtitleConversionResult(JSONObject jsonObject) {
    JSONArray subObject = jsonObject.optJSONArray("cues");
    if (subObject != null) {
      cues = new ArrayList<>();
      for (int i = 0; i < subObject.length(); i++) {
        JSONObject subObject2 = subObject.optJSONObject(i);
        if (subObject2 != null) {
          cues.add(new SubtitleCue(subObject2));
        }
      }
    }

    outputFileLocation = jsonObject.optString("outputFileLocation");
    outputFileName = jsonObject.optString("outputFileName");
    outputFileExtension = jsonObject.optString("outputFileExtension");
  }

  public List<SubtitleCue> getCues() {
    return cues;
  }

  public String getOutputFileExtension() {
    return outputFileExtension;
  }

  public String getOutputFileLocation() {
    return outputFileLocation;
  }

  public String getOutputFileName() {
    return outputFileName;
  }

  /**
   * A null list leaves out "cues", which reads back as null. An empty list writes an empty array,
   * which reads back as an empty list.
   */
  public void writeToJson(JSONObject jsonObject) throws JSONException {
    if (cues != null) {
      JSONArray array = new JSONArray();
      for (SubtitleCue x : cues) {
        JSONObject jsonObject1 = new JSONObject();
        x.writeToJson(jsonObject1);
        array.put(jsonObject1);
      }
      jsonObject.put("cues", array);
    }

    jsonObject.put("outputFileLocation", outputFileLocation);
    jsonObject.put("outputFileName", outputFileName);
    jsonObject.put("outputFileExtension", outputFileExtension);
  }
}
