// Stand-in for the API handle a queued Play services call belongs to.
package app.api;

public interface ApiListener<O> {
}
