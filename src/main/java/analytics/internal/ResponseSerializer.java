/*
 * Declares a Codec over ResponseMessage; the body adds no members.
 */
package analytics.internal;

final class ResponseSerializer implements Codec<ResponseMessage> {
}
