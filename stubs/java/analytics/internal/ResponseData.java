// Stand-in for one of the analytics SDK's message types a codec names.
package analytics.internal;

final class ResponseData {
}
