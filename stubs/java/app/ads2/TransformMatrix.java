package app.ads2;

import java.nio.ByteBuffer;
import java.util.Arrays;

// Stand-in for the ad SDK's MP4 transformation matrix: the nine values a
// movie header holds, a b u / c d v / x y w, with u, v and w in 2.30 and the rest in 16.16 fixed point.
public final class TransformMatrix {
    public static final TransformMatrix IDENTITY = new TransformMatrix(new double[] {1, 0, 0, 0, 1, 0, 0, 0, 1});

    private final double[] values;

    private TransformMatrix(double[] values) {
        this.values = values;
    }

    public static TransformMatrix parse(ByteBuffer buffer) {
        double[] values = new double[9];
        for (int i = 0; i < values.length; i++) {
            values[i] = buffer.getInt() / (i % 3 == 2 ? 1073741824.0 : 65536.0);
        }
        return new TransformMatrix(values);
    }

    @Override
    public String toString() {
        return Arrays.toString(values);
    }
}
