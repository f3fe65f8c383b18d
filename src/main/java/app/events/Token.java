package app.events;

/**
 * A marker interface.
 */
public interface Token {
}
