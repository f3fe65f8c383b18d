// Stand-in for the API handle a queued Play services call belongs to (not in the first commit).
package app.api;

public interface ApiListener<O> {
}
