/*
 * Placeholder success payload: its constructors read nothing and writeToJson writes nothing.
 */
package extractor.subtitle;

import org.json.JSONObject;

public class JsonResultBase {
  public JsonResultBase() {

  }

  public JsonResultBase(JSONObject jsonObject) {}

  public void writeToJson(JSONObject jsonObject) {}
}
