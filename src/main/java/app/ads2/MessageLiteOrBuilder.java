/*
 * Interface exposing a message as a ContentSource and whether it is initialized.
 */
package app.ads2;

public interface MessageLiteOrBuilder {
    ContentSource getLiteMessage();

    boolean isInitialized();
}
