/*
 * Base success payload whose writeTo adds nothing to the given object.
 */
package app.response;

import org.json.JSONObject;

public class ResultBody
{
    public void writeTo(JSONObject object) {
    }
}
