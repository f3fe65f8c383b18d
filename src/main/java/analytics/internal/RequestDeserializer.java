/*
 * Declares a Codec over ResponseData; the body adds no members.
 */
package analytics.internal;

final class RequestDeserializer implements Codec<ResponseData> {
}
