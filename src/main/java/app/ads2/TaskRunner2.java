/*
 * Has eight task slots, but only the fourth is ever assigned or run. setTask replaces that task,
 * and runTask executes it only if one is set.
 */
package app.ads2;

public final class TaskRunner2 {
  private Executable firstTask = null;
  private Executable secondTask = null;
  private Executable thirdTask = null;
  private Executable fourthTask = null;
  private Executable fifthTask = null;
  private Executable sixthTask = null;
  private Executable seventhTask = null;
  private Executable eighthTask = null;

  public final void runTask() {
    Executable task = fourthTask;
    if (task != null) {
      task.execute();
    }
  }

  public final void setTask(Executable executable) {
    fourthTask = executable;
  }
}
