/*
 * Holds one shared RenderRequestsProvider, created when the class first initializes.
 */
package app.ads2;

final class ConstantsHolder3 {

    static final RenderRequestsProvider instance = new RenderRequestsProvider();
}
