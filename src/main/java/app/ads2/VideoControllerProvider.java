package app.ads2;

/**
 * Source of a video controller. Callers must handle VideoException from the getter.
 */
public interface VideoControllerProvider {
  IVideoController getVideoController() throws VideoException;
}
