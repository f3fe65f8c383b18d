/*
 * Script-callable log function that evaluates its arguments and maps an optional numeric level. It
 * then forwards the message, up to three extras and its owner's silent and monitored flags to the
 * owner's LogSink, and it returns undefined in every case.
 */
package analytics.internal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

final class LogFunction extends AbstractJsObject {
    final InternalLogger owner;
    final boolean silent;
    final boolean monitored;

    public LogFunction(InternalLogger owner, boolean silent, boolean monitored){
        super("log");
        this.owner = owner;
        this.silent = silent;
        this.monitored = monitored;
    }

    @Override
    public final JsValue call(VariableScope env, List<JsValue> args) {
        int level = 3;
        ArgChecker.checkArgCount("log", 1, args);
        String message;
        // With one argument, that argument is the message, logged at level 3 with no extras.
        if (args.size() == 1) {
            InternalLogger.getLogger(this.owner).log(3, env.evaluate(args.get(0)).toJsString(), Collections.emptyList(), this.silent, this.monitored);
        } else {
            // Map the numeric level argument to the sink's level.
            switch (ArgChecker.toInt(env.evaluate(args.get(0)).toNumber())) {
                // For example, log(6, "x") reaches the sink at level 2, while a level of 1, 4 or
                // any value outside 2, 3, 5 and 6 becomes 3.
                case 2:
                    level = 4;
                    break;
                case 3:
                    level = 1;
                    break;
                case 5:
                    level = 5;
                    break;
                case 6:
                    level = 2;
                    break;
                default:
                    level = 3;
                    break;
            }
            message = env.evaluate(args.get(1)).toJsString();
            if (args.size() == 2) {
                InternalLogger.getLogger(this.owner).log(level, message, Collections.emptyList(), this.silent, this.monitored);
            } else {
                List<String> extras = new ArrayList<>();
                // Extras come only from indexes 2 to 4, so with seven arguments, indexes 5 and 6
                // are never evaluated and their side effects do not happen.
                for (int i = 2; i < Math.min(args.size(), 5); i++) {
                    extras.add(env.evaluate(args.get(i)).toJsString());
                }
                InternalLogger.getLogger(this.owner).log(level, message, extras, this.silent, this.monitored);
            }
        }
        return JsValue.UNDEFINED;
    }
}
