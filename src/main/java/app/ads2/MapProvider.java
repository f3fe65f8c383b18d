/*
 * Declares three accessors, each returning a map with string keys and values of any type.
 */
package app.ads2;

import java.util.Map;

/** Provides string-keyed value maps. */
public interface MapProvider {
    Map<String, Object> getTemplateParams();

    Map<String, Object> getAssetMap();

    Map<String, Object> getMetadataMap();
}
