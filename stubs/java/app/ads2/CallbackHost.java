package app.ads2;

// Stand-in for the ad SDK's object whose callback NotifyTask calls (not in the first commit).
class CallbackHost {
    interface Callback {
        void onNotify(int first, int second);
    }

    Callback callback;
}
