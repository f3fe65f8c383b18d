// Stand-in for the analytics SDK's message builder marker interface (not in the first commit).
package analytics;

public interface BuilderType {
}
