/*
 * Makes a RequestComponentBuilder for a given AdMarker2 config, typed by component.
 */
package app.ads2;

public interface RequestComponentFactory<RequestComponentT> {
	RequestComponentBuilder<RequestComponentT> create(AdMarker2 config);
}
