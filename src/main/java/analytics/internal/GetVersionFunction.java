/*
 * Script function named getVersion that returns the number 0 whatever scope or arguments it is
 * given.
 */
package analytics.internal;

import java.util.List;

final class GetVersionFunction
  extends AbstractJsObject
{
  GetVersionFunction(InternalPlatformFunction platform, String name)
  {
    super("getVersion");
  }

  @Override
  public final JsValue call(VariableScope scope, List<JsValue> args)
  {
    return new NumberValue(0.0D);
  }
}
