/*
 * Turns a settings map into Base64 text of its Java serialization and back; a failed decode or
 * encode gives null instead of throwing.
 */
package app.ads2;

import android.util.Base64;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;

// Stand-in for the ad SDK's stored settings base: a settings object kept as a string, its keyed values serialized and Base64-encoded.
public abstract class SettingsMap<K, V> {
    protected abstract void deserialize(String value);

    protected abstract HashMap<K, V> serialize();

    protected static <K, V> HashMap<K, V> parseMap(String value) {
        try {
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(value, Base64.DEFAULT)));
            return (HashMap<K, V>) in.readObject();
        } catch (IOException | ClassNotFoundException | IllegalArgumentException e) {
            return null;
        }
    }

    @Override
    public String toString() {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(serialize());
            out.close();
            return Base64.encodeToString(bytes.toByteArray(), Base64.DEFAULT);
        } catch (IOException e) {
            return null;
        }
    }
}
