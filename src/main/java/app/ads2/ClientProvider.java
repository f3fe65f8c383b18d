/*
 * Singleton provider that wraps the executor registered for Constants2.VERSION in a Guava
 * listening decorator and passes the result through Preconditions2.checkNotNullWithMessage.
 */
package app.ads2;

import com.google.common.util.concurrent.MoreExecutors;

public final class ClientProvider implements Provider3 {
    public static ClientProvider getInstance() {
        return SingletonHolder5.INSTANCE;
    }

    @Override
    public final Object get() {
        return Preconditions2.checkNotNullWithMessage(MoreExecutors.listeningDecorator(ServiceRegistry.getInstance().getExecutor(Constants2.VERSION)), "Cannot return null from a non-@Nullable @Provides method");
    }
}
