package app.ads2;

// Stand-in for the ad SDK's int value listener: IntSetOperation tells it the value.
public interface IntValueListener {
    void onIntValue(int value);
}
