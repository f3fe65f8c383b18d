/*
 * Declares a type that writes itself to a JsonWriter, possibly throwing IOException.
 */
package app.ads2;

import android.util.JsonWriter;

import java.io.IOException;

public interface JsonWritable {
  void writeTo(JsonWriter writer) throws IOException;
}
