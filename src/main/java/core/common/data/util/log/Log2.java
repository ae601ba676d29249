/*
 * Wraps android.util.Log so that all log calls use one tag. It also adds static helpers that read
 * booleans and comma-separated lists from a Cursor, and that convert int and float arrays to and
 * from big-endian byte blobs. log() is an alias of debug(), and e() and recordException() both go
 * to error(). The private constructor keeps the class from being instantiated.
 */
package core.common.data.util.log;

import android.database.Cursor;
import android.util.Log;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's logger: writes to the Android log under one tag.
 */
public final class Log2 {

    private static final String TAG = "Velrato";

    private Log2() {
    }

    public static void debug(Object message) {
        // String.valueOf turns a null message into the text "null" instead of throwing.
        Log.d(TAG, String.valueOf(message));
    }

    /** The image picker's name for debug. */
    public static void log(Object message) {
        debug(message);
    }

    /** Throws with the message when a component hands on null. */
    public static void checkNotNull(Object value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
    }

    public static void info(Object message) {
        Log.i(TAG, String.valueOf(message));
    }

    public static void warn(Object message) {
        Log.w(TAG, String.valueOf(message));
    }

    /** The club finder's name for error. */
    public static void e(Throwable throwable) {
        error(throwable);
    }

    public static void error(Throwable throwable) {
        Log.e(TAG, String.valueOf(throwable), throwable);
    }

    /** An error worth keeping although the app goes on. */
    public static void recordException(Throwable throwable) {
        error(throwable);
    }

    public static void logError(String message) {
        Log.e(TAG, message);
    }

    // Cursor helpers: a boolean is a 0/1 integer column; int lists are comma-separated text
    // (EntityMapper.serializeIntList); int and float arrays are blobs of 4-byte values.

    public static boolean getBoolean(Cursor cursor, String column) {
        // Any stored value other than 1, such as 2 or -1, reads as false. A missing column makes
        // getColumnIndexOrThrow throw IllegalArgumentException.
        return cursor.getInt(cursor.getColumnIndexOrThrow(column)) == 1;
    }

    public static int[] getIntArray(Cursor cursor, String column) {
        List<String> parts = getStringList(cursor, column);
        int[] values = new int[parts.size()];
        for (int i = 0; i < values.length; i++) {
            // trim() allows spaces after commas, so "1, 2,3" gives [1, 2, 3]. An empty or
            // non-numeric part throws NumberFormatException.
            values[i] = Integer.parseInt(parts.get(i).trim());
        }
        return values;
    }

    public static List<String> getStringList(Cursor cursor, String column) {
        String value = cursor.getString(cursor.getColumnIndexOrThrow(column));
        List<String> values = new ArrayList<>();
        // Null or empty text gives an empty list rather than one empty element. split also drops
        // trailing empties, so "a,b," yields two parts.
        if (value != null && !value.isEmpty()) {
            for (String part : value.split(",")) {
                values.add(part);
            }
        }
        return values;
    }

    public static int[] blobToIntArray(byte[] blob) {
        if (blob == null) {
            return new int[0];
        }
        ByteBuffer buffer = ByteBuffer.wrap(blob);
        // Integer division drops a trailing partial value: a 10-byte blob gives 2 ints and ignores
        // its last 2 bytes.
        int[] values = new int[blob.length / 4];
        for (int i = 0; i < values.length; i++) {
            values[i] = buffer.getInt();
        }
        return values;
    }

    public static float[] blobToFloatArray(byte[] blob) {
        int[] bits = blobToIntArray(blob);
        float[] values = new float[bits.length];
        for (int i = 0; i < bits.length; i++) {
            // Each int is reinterpreted as a float's raw bits rather than converted numerically.
            // Writing Float.floatToIntBits values through intArrayToBlob gives blobs this reads
            // back unchanged.
            values[i] = Float.intBitsToFloat(bits[i]);
        }
        return values;
    }

    public static byte[] intArrayToBlob(int[] values) {
        ByteBuffer buffer = ByteBuffer.allocate(values.length * 4);
        for (int value : values) {
            buffer.putInt(value);
        }
        return buffer.array();
    }

    public static byte[] intListToBlob(List<Integer> values) {
        int[] array = new int[values.size()];
        for (int i = 0; i < array.length; i++) {
            array[i] = values.get(i);
        }
        return intArrayToBlob(array);
    }
}
