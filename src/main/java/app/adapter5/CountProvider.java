/*
 * Declares one method through which any implementer exposes an integer count to callers.
 */
package app.adapter5;

public interface CountProvider {
    int getCount2();
}
