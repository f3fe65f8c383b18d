package app.ads2;

// Stand-in for the ad SDK's component holder: holds the component its
// provider builds it with.
public final class ComponentHolder {
    public final com.google.android.gms.internal.ads.o0OOooO0_2 component;

    public ComponentHolder(com.google.android.gms.internal.ads.o0OOooO0_2 component) {
        this.component = component;
    }
}
