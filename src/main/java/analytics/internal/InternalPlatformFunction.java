/*
 * Script object named internal.platform that registers a getVersion property in its properties;
 * calling the object itself returns undefined regardless of arguments.
 */
package analytics.internal;

import java.util.List;

public final class InternalPlatformFunction
  extends AbstractJsObject
{
  public InternalPlatformFunction()
  {
    super("internal.platform");
    this.properties.put("getVersion", new GetVersionFunction(this, "getVersion"));
  }

  @Override
  public final JsValue call(VariableScope scope, List<JsValue> args)
  {
    return JsValue.UNDEFINED;
  }
}
