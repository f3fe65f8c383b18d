package app.ads2;

// Stand-in for the ad SDK's named request parameters: a name with the
// request parameters it was provided with.
public final class SignalInfo {
    public final String name;
    public final AdRequestParams3 params;

    public SignalInfo(String name, AdRequestParams3 params) {
        this.name = name;
        this.params = params;
    }
}
