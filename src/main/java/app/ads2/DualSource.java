/*
 * Type that joins JsonConverter and JsonParser for one value type and adds no members.
 */
package app.ads2;

public interface DualSource<T> extends JsonConverter<T>, JsonParser<T> {
}
