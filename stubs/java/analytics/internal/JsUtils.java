// Stand-in for the analytics SDK's script helpers: property keys and member calls.
package analytics.internal;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

final class JsUtils {
    static Iterator<JsValue> mapIterator(Map<String, JsValue> properties) {
        List<JsValue> keys = new ArrayList<>();
        for (String key : properties.keySet()) {
            keys.add(new StringValue(key));
        }
        return keys.iterator();
    }

    static JsValue invokeMember(JsFunction owner, StringValue name, VariableScope scope, List<JsValue> args) {
        JsValue member = owner.getProperty(name.toJsString());
        if (member instanceof AbstractJsObject) {
            return ((AbstractJsObject) member).call(scope, args);
        }
        throw new IllegalArgumentException(String.format("%s is not a function", name.toJsString()));
    }
}
