/*
 * Type marker for Map<String, ?>; it holds no state.
 */
package app.ads2;

import java.util.Map;

final class StringMapTypeToken implements TypeMarker<Map<String, ?>> {
    StringMapTypeToken() {
    }
}
