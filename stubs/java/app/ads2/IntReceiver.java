package app.ads2;

// Stand-in for the ad SDK's int receiver (not in the first commit): IntValueConsumer hands it the value.
public interface IntReceiver {
    void receive(int value);
}
