// Replacement for RongCloud IM (io.rong.common.ParcelUtils), written from the app's calls: the
// app's message contents write and read their fields through it, in a fixed order. Each value is
// written with a presence marker (1 = value follows, 0 = null), so a null survives the round trip.
package io.rong.common;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelUtils {
    private static final int NULL = 0;
    private static final int PRESENT = 1;

    private ParcelUtils() {
    }

    public static void writeToParcel(Parcel out, String value) {
        if (value == null) {
            out.writeInt(NULL);
        } else {
            out.writeInt(PRESENT);
            out.writeString(value);
        }
    }

    public static void writeToParcel(Parcel out, Integer value) {
        if (value == null) {
            out.writeInt(NULL);
        } else {
            out.writeInt(PRESENT);
            out.writeInt(value);
        }
    }

    public static void writeToParcel(Parcel out, Long value) {
        if (value == null) {
            out.writeInt(NULL);
        } else {
            out.writeInt(PRESENT);
            out.writeLong(value);
        }
    }

    public static void writeToParcel(Parcel out, Double value) {
        if (value == null) {
            out.writeInt(NULL);
        } else {
            out.writeInt(PRESENT);
            out.writeDouble(value);
        }
    }

    public static void writeToParcel(Parcel out, Parcelable value) {
        if (value == null) {
            out.writeInt(NULL);
        } else {
            out.writeInt(PRESENT);
            out.writeParcelable(value, 0);
        }
    }

    public static String readFromParcel(Parcel in) {
        return in.readInt() == PRESENT ? in.readString() : null;
    }

    public static <T extends Parcelable> T readFromParcel(Parcel in, Class<T> type) {
        if (in.readInt() != PRESENT) {
            return null;
        }
        Parcelable value = in.readParcelable(type.getClassLoader());
        return type.cast(value);
    }

    public static Integer readIntFromParcel(Parcel in) {
        return in.readInt() == PRESENT ? Integer.valueOf(in.readInt()) : null;
    }

    public static Long readLongFromParcel(Parcel in) {
        return in.readInt() == PRESENT ? Long.valueOf(in.readLong()) : null;
    }

    public static Double readDoubleFromParcel(Parcel in) {
        return in.readInt() == PRESENT ? Double.valueOf(in.readDouble()) : null;
    }
}
