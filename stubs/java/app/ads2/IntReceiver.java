package app.ads2;

// Stand-in for the ad SDK's int receiver: IntValueConsumer hands it the value.
public interface IntReceiver {
    void receive(int value);
}
