/*
 * Marshals values for binder calls: an interface travels as its binder, a parcelable as an int
 * presence flag followed by its contents, and a boolean as an int. Most public methods are aliases
 * that forward to one writer or one reader. A read has to match the encoding that was written:
 * readParcelable expects the flag layout that writeParcelable and writeReturnParcelable produce.
 */
package app.ads2;

import android.os.Bundle;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Reads and writes the values a binder call carries: interfaces as their binders, parcelables
 * behind a presence flag (1, then the object; or 0 for null), booleans as ints.
 */
public class ParcelUtils {

    /**
     * readList uses this loader to resolve the classes of the list's elements.
     */
    private static final ClassLoader CLASS_LOADER = ParcelUtils.class.getClassLoader();

    public static void writeStrongInterface(Parcel parcel, IInterface value) {
        // A null interface becomes a null binder, so the receiving side reads null rather than
        // failing.
        parcel.writeStrongBinder(value == null ? null : value.asBinder());
    }

    public static void writeInterface(Parcel parcel, IInterface value) {
        writeStrongInterface(parcel, value);
    }

    public static void writeObjectWrapper(Parcel parcel, IInterface value) {
        writeStrongInterface(parcel, value);
    }

    public static void writeWrapper(Parcel parcel, IInterface value) {
        writeStrongInterface(parcel, value);
    }

    public static void writeBinder(Parcel parcel, IInterface value) {
        writeStrongInterface(parcel, value);
    }

    public static void writeValue(Parcel parcel, IInterface value) {
        writeStrongInterface(parcel, value);
    }

    public static void writeValue(Parcel parcel, Parcelable value) {
        writeParcelable(parcel, value);
    }

    public static void writeParcelable(Parcel parcel, Parcelable value) {
        // For example, null writes only the int 0, while a Bundle writes the int 1 followed by the
        // bundle's own contents. A reader has to consume the flag before the object.
        if (value == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            value.writeToParcel(parcel, 0);
        }
    }

    public static void writeTyped(Parcel parcel, Parcelable value) {
        writeParcelable(parcel, value);
    }

    public static void writeBundle(Parcel parcel, Bundle value) {
        writeParcelable(parcel, value);
    }

    // A reply's parcelable is written as a return value.
    public static void writeReturnParcelable(Parcel parcel, Parcelable value) {
        if (value == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            // Same flag layout as writeParcelable, but the object is told it is being written as a
            // call's result. readParcelable reads both forms.
            value.writeToParcel(parcel, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
        }
    }

    public static void writeParcelableResult(Parcel parcel, Parcelable value) {
        writeReturnParcelable(parcel, value);
    }

    public static void writeBoolean(Parcel parcel, boolean value) {
        parcel.writeInt(value ? 1 : 0);
    }

    public static boolean readBoolean(Parcel parcel) {
        // Any nonzero int reads as true, so the 1 that writeBoolean writes maps back to true.
        return parcel.readInt() != 0;
    }

    public static <T extends Parcelable> T readParcelable(Parcel parcel, Parcelable.Creator<T> creator) {
        // Reads the flag first. A 0 returns null without calling the creator, and anything else
        // hands the rest of the object's data to the creator. Reading a value that was written
        // without the flag leaves the parcel position out of step for every later read.
        return parcel.readInt() == 0 ? null : creator.createFromParcel(parcel);
    }

    public static <T extends Parcelable> T createParcelable(Parcel parcel, Parcelable.Creator<T> creator) {
        return readParcelable(parcel, creator);
    }

    public static <T extends Parcelable> T readTypedObject(Parcel parcel, Parcelable.Creator<T> creator) {
        return readParcelable(parcel, creator);
    }

    public static ArrayList readList(Parcel parcel) {
        // Reads a list in the format Parcel.writeList produces. The elements are untyped, which is
        // why the return type is a raw ArrayList.
        return parcel.readArrayList(CLASS_LOADER);
    }

    public static ArrayList readArrayList(Parcel parcel) {
        return readList(parcel);
    }
}
