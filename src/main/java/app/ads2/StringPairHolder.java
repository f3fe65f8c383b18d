/*
 * Holds two strings and returns them through the MuteThisAdReasonStub getters. The constructor
 * takes the auth token first and the session id second.
 */
package app.ads2;

public final class StringPairHolder extends MuteThisAdReasonStub {
    private final String authToken;
    private final String sessionId;

    public StringPairHolder(String authToken, String sessionId) {
        this.authToken = authToken;
        this.sessionId = sessionId;
    }

    @Override
    public final String getSessionId() {
        return this.sessionId;
    }

    @Override
    public final String getAuthToken() {
        return this.authToken;
    }
}
