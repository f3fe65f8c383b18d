/*
 * A JS object named internal.remoteConfig whose direct call returns UNDEFINED. Its getValue
 * property is a GetValueFunction that reads from the given RemoteConfigSource.
 */
package analytics.internal;

import java.util.List;

public final class RemoteConfigFunction extends AbstractJsObject {
  private final RemoteConfigSource remoteConfigSource;

  @Override
  public final JsValue call(VariableScope scope, List<JsValue> args) {
    return JsValue.UNDEFINED;
  }

  public RemoteConfigFunction(String jsObjectId, RemoteConfigSource source) {
    super("internal.remoteConfig");
    this.remoteConfigSource = source;
    this.properties.put("getValue", new GetValueFunction(this, "getValue", source));
  }
}
