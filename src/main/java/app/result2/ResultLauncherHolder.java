/*
 * Exposes one accessor that returns an androidx.activity.result.OooO00o_2.
 */
package app.result2;

public interface ResultLauncherHolder {
    androidx.activity.result.OooO00o_2 getResultLauncher();
}
