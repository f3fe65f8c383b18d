/*
 * Single accessor that returns an IVideoController instance.
 */
package mediation;

import app.ads2.IVideoController;

public interface VideoControllerProvider {
    IVideoController getVideoController();
}
