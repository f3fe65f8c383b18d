/*
 * Singleton provider that reads the string list from AdFlags on each get and passes it through a
 * not-null check with a message.
 */
package app.ads2;

import java.util.List;

public final class StringListProvider implements Provider3
{

    public static StringListProvider getInstance(){return StringListHolder.INSTANCE;}

    public static List<String> provideStrings() {
        return Preconditions2.checkNotNullWithMessage(
                        AdFlags.getStringList(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public final Object get() {
        return provideStrings();
    }
}
