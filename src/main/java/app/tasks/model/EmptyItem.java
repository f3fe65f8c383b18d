/*
 * Carries no data; Node2 wraps it as its type-8 marker entry.
 */
package app.tasks.model;

public class EmptyItem {
}
