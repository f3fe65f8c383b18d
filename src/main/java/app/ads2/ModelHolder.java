/*
 * Box iterator built over a SeekableChannel and set up with the channel's full size; close()
 * closes the data source, and toString() reports it as model(...).
 */
package app.ads2;

public class ModelHolder extends BoxIterator {
   private static Logger2 LOGGER =
       Logger2.create(ModelHolder.class);

   public ModelHolder(SeekableChannel channel, StreamReader reader) {
      this.initialize(channel, channel.size(), reader);
   }

   @Override
   public void close() {
      super.dataSource.close();
   }

   @Override
   public String toString() {
      String description = String.valueOf(super.dataSource.toString());
      // The builder is pre-sized: 7 is the length of "model(" plus ")".
      return (new StringBuilder(7 + description.length())).append("model(").append(description).append(")").toString();
   }
}
