package app.ads2;

// Stand-in for the ad SDK's owner of the per-thread 32-byte buffer: ByteBufferHolder takes it and keeps nothing of it.
final class Config {
}
