package app.ads2;

// Stand-in for the ad SDK's listener kind whose bindings EventSetProvider2 takes from the listener module; no caller uses its members.
public interface EventListener4 {
}
