/*
 * Holds either an error or a response, chosen by constructor; success is true only for the
 * response constructor, and the other field stays null.
 */
package ads.fetch;

public class AdResult {
    private AdError error;
    private AdResponse response;
    private boolean success;

    public AdResult(AdError error) {
        this.error = error;
        success = false;
    }

    public AdResult(AdResponse response) {
        this.response = response;
        success = true;
    }

    public AdError getError() {
        return error;
    }

    public AdResponse getResponse() {
        return response;
    }

    public boolean isSuccess() {
        return success;
    }
}
