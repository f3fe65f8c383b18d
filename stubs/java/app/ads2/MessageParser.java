package app.ads2;

// Stand-in for the ad SDK's protocol buffer parser interface: what
// AbstractMessageParser implements; no member of it is called.
public interface MessageParser<MessageType> {
}
