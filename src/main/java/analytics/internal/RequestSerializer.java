/*
 * Declares a Codec over RequestData; the body adds no members.
 */
package analytics.internal;

final class RequestSerializer implements Codec<RequestData> {
}
