/*
 * Wraps a callable as the script function internal.appMetadata, converting its result into a
 * script value each time the function is called.
 */
package analytics.internal;

import java.util.List;
import java.util.concurrent.Callable;

public final class AppMetadataFunction
  extends AbstractJsObject
{
  private final Callable<Object> metadataCallable;

  public AppMetadataFunction(String name, Callable<Object> callable)
  {
    super("internal.appMetadata");
    this.metadataCallable = callable;
  }

  @Override
  public final JsValue call(VariableScope scope, List<JsValue> args)
  {
    try
    {
      return ValueFactory.create(this.metadataCallable.call());
    }
    catch (Exception e)
    {
      // Any Exception thrown by the callable or the conversion becomes undefined.
      return JsValue.UNDEFINED;
    }
  }
}
