/*
 * Each get call queries all three providers, even when the result does not need the settings or
 * executor. If the JSON provider yields null, the result is an empty set; otherwise it is a
 * one-element set with an ExecutorBinding of the settings and executor. Only whether the JSON
 * value is null matters; its content is never read.
 */
package app.ads2;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.Executor;

import org.json.JSONObject;

public final class ListenerSetProvider3 implements Provider3 {
  private final Provider2<Settings2> settingsProvider;
  private final Provider2<Executor> executorProvider;
  private final Provider2<JSONObject> jsonProvider;

  private ListenerSetProvider3(Provider2<Settings2> settingsProvider, Provider2<Executor> executorProvider,
                               Provider2<JSONObject> jsonProvider) {
    this.settingsProvider = settingsProvider;
    this.executorProvider = executorProvider;
    this.jsonProvider = jsonProvider;
  }

  public static ListenerSetProvider3 create(Provider2<Settings2> settingsProvider,
                                            Provider2<Executor> executorProvider, Provider2<JSONObject> jsonProvider) {
    return new ListenerSetProvider3(settingsProvider, executorProvider, jsonProvider);
  }

  @Override
  public final Object get() {
    Settings2 settings = settingsProvider.get();
    Executor executor = executorProvider.get();
    JSONObject json = jsonProvider.get();
    // Both branches build a non-null set, so the check passes; the raw Set cast only shapes the
    // Object return value.
    return (Set) Preconditions2.checkNotNullWithMessage(json == null ? Collections.emptySet() :
                    Collections.singleton(new ExecutorBinding<>(settings, executor)),
            "Cannot return null from a non-@Nullable @Provides method");
  }
}
