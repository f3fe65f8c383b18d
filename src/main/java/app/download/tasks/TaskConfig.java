/*
 * Holds a task's priority, optional label and state flags; each constructor sets a subset of
 * fields and the rest keep their defaults. Only the started flag can change after construction.
 */
package app.download.tasks;

/**
 * Holds the priority, label and state flags of a task.
 */
public class TaskConfig {
	private int priority = 0;
	/**
	 * No constructor or setter changes removable or pausable, so both always read true.
	 */
	private boolean removable = true;
	private boolean pausable = true;
	private boolean completed = false;
	private boolean hidden = false;
	/**
	 * Stays null unless one of the label constructors supplies a value.
	 */
	private String label = null;
	private boolean started = false;

	public TaskConfig() {
	}

	public TaskConfig(int priority, boolean started) {
		this.priority = priority;
		this.started = started;
	}

	public TaskConfig(int priority, boolean started, boolean completed) {
		this.priority = priority;
		this.started = started;
		this.completed = completed;
	}

	public TaskConfig(int priority, String label) {
		this.priority = priority;
		this.label = label;
	}

	public TaskConfig(int priority, String label, boolean hidden) {
		this.priority = priority;
		this.label = label;
		this.hidden = hidden;
	}

	public int getPriority() {
		return priority;
	}

	public String getLabel() {
		return label;
	}

	public boolean isCompleted() {
		return completed;
	}

	public boolean isPausable() {
		return pausable;
	}

	public boolean isHidden() {
		return hidden;
	}

	public boolean isRemovable() {
		return removable;
	}

	public void setStarted(boolean started) {
		this.started = started;
	}

	public boolean isStarted() {
		return started;
	}
}
