// Stand-in for the ad SDK's ad size of a served ad: width, height and
// the fluid flag, as the ad server's answer lists them (ad_sizes, container_sizes).
package app.ads2;

import android.util.JsonReader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class AdSizeInfo {
    public final int width;
    public final int height;
    public final boolean isFluid;

    public AdSizeInfo(int width, int height, boolean isFluid) {
        this.width = width;
        this.height = height;
        this.isFluid = isFluid;
    }

    /**
     * Reads an array of size objects; each object's keys are the fields' names.
     */
    public static List<AdSizeInfo> readList(JsonReader reader) throws IOException {
        List<AdSizeInfo> sizes = new ArrayList<>();
        reader.beginArray();
        while (reader.hasNext()) {
            int width = 0;
            int height = 0;
            boolean isFluid = false;
            reader.beginObject();
            while (reader.hasNext()) {
                String name = reader.nextName();
                if ("width".equals(name)) {
                    width = reader.nextInt();
                } else if ("height".equals(name)) {
                    height = reader.nextInt();
                } else if ("isFluid".equals(name)) {
                    isFluid = reader.nextBoolean();
                } else {
                    reader.skipValue();
                }
            }
            reader.endObject();
            sizes.add(new AdSizeInfo(width, height, isFluid));
        }
        reader.endArray();
        return sizes;
    }
}
