/*
 * Pairs a value with an Executor. Both fields are public and reassignable, and of is a shorthand
 * for the constructor.
 */
package app.ads2;

import java.util.concurrent.Executor;

public final class ExecutorBinding<T> {
    public T value;
    public Executor executor;

    public ExecutorBinding(T value, Executor executor) {
        this.value = value;
        this.executor = executor;
    }

    public static <T> ExecutorBinding<T> of(T value, Executor executor) {
        return new ExecutorBinding<>(value, executor);
    }
}
