// Stand-in for the ad SDK's holder of a pending task: PendingTaskRunner runs
// its pending task when there is one.
package app.ads2;

final class TaskOwner {
    Executable pendingTask;
}
