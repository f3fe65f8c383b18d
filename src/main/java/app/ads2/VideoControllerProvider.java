package app.ads2;

/**
 * Source of a video controller. Callers must handle AdapterException from the getter.
 */
public interface VideoControllerProvider {
  IVideoController getVideoController() throws AdapterException;
}
