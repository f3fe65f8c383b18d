/*
 * Empty marker interface that declares no methods.
 */
package app.callback2;

public interface Observer {
}
