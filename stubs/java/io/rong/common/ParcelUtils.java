// Stand-in for RongCloud IMLib's io.rong.common.ParcelUtils (the IM cloud is not available here).
package io.rong.common;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Writes nullable values to a Parcel: a presence flag (1 or 0), then the value when present.
 * Each read takes the same shape back.
 */
public class ParcelUtils {
    private static final int EXIST = 1;
    private static final int NOT_EXIST = 0;

    public static void writeToParcel(Parcel out, String value) {
        if (value == null) {
            out.writeInt(NOT_EXIST);
            return;
        }
        out.writeInt(EXIST);
        out.writeString(value);
    }

    public static void writeToParcel(Parcel out, Integer value) {
        if (value == null) {
            out.writeInt(NOT_EXIST);
            return;
        }
        out.writeInt(EXIST);
        out.writeInt(value);
    }

    public static void writeToParcel(Parcel out, Long value) {
        if (value == null) {
            out.writeInt(NOT_EXIST);
            return;
        }
        out.writeInt(EXIST);
        out.writeLong(value);
    }

    public static <T extends Parcelable> void writeToParcel(Parcel out, T value) {
        if (value == null) {
            out.writeInt(NOT_EXIST);
            return;
        }
        out.writeInt(EXIST);
        out.writeParcelable(value, 0);
    }

    public static String readFromParcel(Parcel in) {
        return in.readInt() == EXIST ? in.readString() : null;
    }

    public static Integer readIntFromParcel(Parcel in) {
        return in.readInt() == EXIST ? in.readInt() : null;
    }

    public static Long readLongFromParcel(Parcel in) {
        return in.readInt() == EXIST ? in.readLong() : null;
    }

    public static <T extends Parcelable> T readFromParcel(Parcel in, Class<T> type) {
        return in.readInt() == EXIST ? in.<T>readParcelable(type.getClassLoader()) : null;
    }
}
