package app.ads2;

// Stand-in for the value Constants.DEFAULT holds: a shared instance nothing reads yet.
final class DefaultSettings {
}
