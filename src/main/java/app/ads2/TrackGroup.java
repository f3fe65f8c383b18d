package app.ads2;

import java.util.Arrays;

/**
 * Immutable group of format tracks stored in an {@link app.ads2.TrackGroupArray}.
 */
public final class TrackGroup {

   /**
    * The number of formats in the group.
    */
   public final int length;

   private final MediaTrackFormat[] formats;

   // Lazily initialized hashcode.
   private int cachedHashCode;

   /**
    * @param formats The track formats in the group.
    */
   public TrackGroup(MediaTrackFormat... formats) {
      // An empty group is rejected.
      Preconditions.checkState(formats.length > 0);
      this.formats = formats;
      this.length = formats.length;
   }

   /**
    * @param index Index of the format.
    * @return The format at the specified index.
    */
   public final MediaTrackFormat getFormat(int index) {
      return formats[index];
   }

   /**
    * Finds the index of a format within the group.
    *
    * @param format The format.
    * @return The index of the format, or -1 if no matching format was found.
    */
   public final int indexOf(MediaTrackFormat format) {
      for (int i = 0; i < formats.length; i++) {
         // Formats are matched by identity, so an equal but distinct format gives -1.
         if (format == formats[i]) {
            return i;
         }
      }
      return -1;
   }

   @Override
   public final boolean equals(Object obj) {
      if (this == obj) {
         return true;
      }
      if (obj == null || getClass() != obj.getClass()) {
         return false;
      }
      final TrackGroup other = (TrackGroup) obj;
      return length == other.length && Arrays.equals(formats, other.formats);
   }

   @Override
   public final int hashCode() {
      // 0 means not computed yet. A hash that is itself 0 is recomputed on every call. The result
      // is always the same, so racing threads store the same value.
      if (cachedHashCode == 0) {
         int result = 17;
         result = 31 * result + Arrays.hashCode(formats);
         cachedHashCode = result;
      }
      return cachedHashCode;
   }

}
