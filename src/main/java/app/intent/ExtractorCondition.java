/*
 * Lets a job report whether it should run; both tasks in this package implement it.
 */
package app.intent;

public interface ExtractorCondition {
    boolean shouldRun();
}
