// Stand-in for the analytics SDK's remote config getter function.
package analytics.internal;

import java.util.List;

final class GetValueFunction extends AbstractJsObject {
    private final RemoteConfigSource source;

    GetValueFunction(RemoteConfigFunction owner, String name, RemoteConfigSource source) {
        super(name);
        this.source = source;
    }

    @Override
    public final JsValue call(VariableScope scope, List<JsValue> args) {
        ArgChecker.checkArgCount(this.name, 1, args);
        String value = this.source.getRemoteValue(scope.evaluate(args.get(0)).toJsString());
        return value == null ? JsValue.NULL : new StringValue(value);
    }
}
