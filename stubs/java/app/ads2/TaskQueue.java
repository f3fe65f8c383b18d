package app.ads2;

// Stand-in for the ad SDK's queue that PostedTask hands its runnable to.
interface TaskQueue {
    void runTask(Runnable runnable);
}
