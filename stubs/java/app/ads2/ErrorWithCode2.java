package app.ads2;

// Stand-in for the ad SDK's ad count load parameter: the number of ads a
// load asks for.
public final class ErrorWithCode2 extends EmptyHolder15 {
    public final int code;

    public ErrorWithCode2(int code) {
        this.code = code;
    }
}
