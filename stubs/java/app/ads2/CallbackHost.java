package app.ads2;

// Stand-in for the ad SDK's object whose callback NotifyTask calls.
class CallbackHost {
    interface Callback {
        void onNotify(int first, int second);
    }

    Callback callback;
}
