/*
 * Fluent builder in which each with-method takes one input and returns the builder for chaining,
 * and build creates the request component.
 */
package app.ads2;

public interface RequestComponentBuilder<RequestComponentT> {
  RequestComponentBuilder<RequestComponentT> withRequestConfig(
      RequestSettings requestConfig);

  RequestComponentBuilder<RequestComponentT> withLocation(
      FieldPair location);

  RequestComponentBuilder<RequestComponentT> withUserConfig(
      StringHolder userConfig);

  RequestComponentT build();
}
