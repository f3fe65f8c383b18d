package app.heartbeat;

/**
 * A marker interface.
 */
public interface Tagged {
}
