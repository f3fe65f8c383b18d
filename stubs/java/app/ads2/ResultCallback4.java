package app.ads2;

// Stand-in for the ad SDK's adapter result listener: told of a failure, a status code or completion.
public interface ResultCallback4 {
    void onFailure(int code, String message);

    void onStatus(int code);

    void onComplete();
}
