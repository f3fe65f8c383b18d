package app.ads2;

// Stand-in for the instance holder of ClockProvider2.
final class ClockProvider2Holder {
    static final ClockProvider2 INSTANCE = new ClockProvider2();
}
