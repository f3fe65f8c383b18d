// Stand-in for one of the analytics SDK's message types a codec names (not in the first commit).
package analytics.internal;

final class RequestData {
}
