// Stand-in for the analytics SDK's script object interface: named properties.
package analytics.internal;

public interface JsFunction {
    boolean hasProperty(String name);

    JsValue getProperty(String name);

    void setProperty(String name, JsValue value);
}
