/*
 * Script function named internal.eventLogger that records a new event in an EventTransaction from
 * three arguments: name, timestamp and params.
 */
package analytics.internal;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Creates a function allowing scripts to log events.
 */
public final class EventLoggerFunction extends AbstractJsObject {

  private final EventTransaction transaction;

  public EventLoggerFunction(EventTransaction transaction) {
    super("internal.eventLogger");
    this.transaction = transaction;
  }

  @Override
  public final JsValue call(VariableScope state, List<JsValue> params) {
    ArgChecker.checkArgCount(name, 3, params);
    String event = state.evaluate(params.get(0)).toJsString();
    // The value from ArgChecker.checkNumber is cast to long, dropping any fraction: 1500.9 becomes
    // 1500.
    long timestampMills = (long) ArgChecker.checkNumber(state.evaluate(params.get(1)).toNumber());
    JsValue eventParams = state.evaluate(params.get(2));

    // Params that are not an ObjectValue, such as undefined, log the event with an empty map
    // instead of failing.
    Map<String, Object> map =
        eventParams instanceof ObjectValue
            ? ArgChecker.toMap((ObjectValue) eventParams)
            : new HashMap<String, Object>();
    transaction.addEvent(event, timestampMills, map);
    return JsValue.UNDEFINED;
  }
}
