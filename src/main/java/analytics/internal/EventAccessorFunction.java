/*
 * Exposes the current event of an EventTransaction to scripts as an object whose named methods
 * read or change it. callMethod evaluates each argument through the VariableScope and checks the
 * argument count with ArgChecker. It then acts on transaction.getSnapshot(), so every read and
 * write goes to whatever snapshot the transaction returns at call time. Names it does not handle
 * fall through to ObjectValue's own callMethod.
 */
package analytics.internal;

import java.util.List;
import java.util.Map;

/**
 *
 * Provides an api to get and set values of the current event.
 */
public final class EventAccessorFunction extends ObjectValue {
  private final EventTransaction transaction;

  public EventAccessorFunction(EventTransaction transaction) {
    this.transaction = transaction;
  }

  @Override
  public final JsValue callMethod(
      String methodName, VariableScope state, List<JsValue> parameters) {
    ObjectValue ret;
    switch (methodName) {
      case "getParamValue":
        ArgChecker.checkArgCount("getParamValue", 1, parameters);
        // The key is converted with toJsString, so a non-string argument looks up its JS string
        // form.
        String paramToGet = state.evaluate(parameters.get(0)).toJsString();
        return ValueFactory.create(transaction.getSnapshot().getParam(paramToGet));
      case "getEventName":
        ArgChecker.checkArgCount("getEventName", 0, parameters);
        Event event = transaction.getSnapshot();
        return new StringValue(event.getName());
      case "getParams":
        ArgChecker.checkArgCount("getParams", 0, parameters);
        Map<String, Object> eventParams = transaction.getSnapshot().getParams();
        ret = new ObjectValue();
        // Builds a new ObjectValue holding, under each param's key, the ValueFactory conversion of
        // its value.
        for (String key : eventParams.keySet()) {
          ret.setProperty(key, ValueFactory.create(eventParams.get(key)));
        }
        return ret;
      case "getTimestamp":
        ArgChecker.checkArgCount("getTimestamp", 0, parameters);
        event = transaction.getSnapshot();
        // The long timestamp is widened to double, the number type scripts receive.
        return new NumberValue((double) event.getTimestamp());
      case "setEventName":
        ArgChecker.checkArgCount("setEventName", 1, parameters);
        JsValue eventName = state.evaluate(parameters.get(0));
        // Only undefined and null are rejected; any other value, such as the number 5, is stored
        // as its string form.
        if (JsValue.UNDEFINED.equals(eventName) || JsValue.NULL.equals(eventName)) {
          throw new IllegalArgumentException("Illegal event name");
        }
        transaction.getSnapshot().setName(eventName.toJsString());
        return new StringValue(eventName.toJsString());
      case "setParamValue":
        ArgChecker.checkArgCount("setParamValue", 2, parameters);
        String paramName = state.evaluate(parameters.get(0)).toJsString();
        JsValue param = state.evaluate(parameters.get(1));
        transaction.getSnapshot().setParam(paramName, ArgChecker.toObject(param));
        // Returns the evaluated script value itself, not the converted Object stored in the event.
        return param;
    }
    return super.callMethod(methodName, state, parameters);
  }
}
