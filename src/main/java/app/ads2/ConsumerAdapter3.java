/*
 * Hands its fixed IConfigService to each RemoteCallback it accepts, by calling onResult on that
 * callback.
 */
package app.ads2;

final class ConsumerAdapter3 implements ValueConsumer {
   private final IConfigService configService;

   ConsumerAdapter3(IConfigService configService) {
      this.configService = configService;
   }

   @Override
   public final void accept(Object value) {
      ((RemoteCallback)value).onResult(this.configService);
   }
}
