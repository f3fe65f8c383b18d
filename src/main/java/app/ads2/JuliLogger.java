/*
 * Forwards messages to a java.util.logging Logger named at construction, at FINE level with fixed
 * source class and method labels.
 */
package app.ads2;

import java.util.logging.Level;
import java.util.logging.Logger;

public final class JuliLogger extends Logger2 {

    private Logger logger;

    public JuliLogger(String name) {
        logger = Logger.getLogger(name);
    }

    @Override
    public final void log(String message) {
        logger.logp(Level.FINE, "com.googlecode.mp4parser.util.JuliLogger", "logDebug", message);
    }
}
