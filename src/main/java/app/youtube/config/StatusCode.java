/*
 * Integer status code; the config task uses 2 for offline and 1 for no config.
 */
package app.youtube.config;

public class StatusCode {
    private int code;

    public StatusCode(int code) {
        this.code = code;
    }
}
