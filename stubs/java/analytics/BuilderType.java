// Stand-in for the analytics SDK's message builder marker interface.
package analytics;

public interface BuilderType {
}
