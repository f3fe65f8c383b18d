/*
 * Empty class with no members; it declares nothing to call.
 */
package app.measurement.stub;

public class Stub {
}
