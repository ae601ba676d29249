package lib.common.data.blob.codec;

import android.database.Cursor;

import java.nio.ByteBuffer;

import core.common.data.util.log.Log2;

/**
 * Packs int lists (reps, seconds per set) into the blob columns of the database and reads them
 * back, and float lists (weights per set) the same way: each value as 4 bytes, big-endian. A null
 * blob reads as an empty list.
 */
public final class ByteMarshall {

    private ByteMarshall() {
    }

    public static byte[] fromIntArray(int[] values) {
        ByteBuffer buffer = ByteBuffer.allocate(values.length * 4);
        for (int value : values) {
            buffer.putInt(value);
        }
        return buffer.array();
    }

    public static int[] toIntArray(byte[] blob) {
        if (blob == null) {
            return new int[0];
        }
        ByteBuffer buffer = ByteBuffer.wrap(blob);
        int[] values = new int[blob.length / 4];
        for (int i = 0; i < values.length; i++) {
            values[i] = buffer.getInt();
        }
        return values;
    }

    /** A column the activity mapper writes as comma-separated text (its seconds per set) reads as such. */
    public static int[] toIntArray(Cursor cursor, String column) {
        int index = cursor.getColumnIndexOrThrow(column);
        if (cursor.getType(index) == Cursor.FIELD_TYPE_STRING) {
            return Log2.getIntArray(cursor, column);
        }
        return toIntArray(cursor.getBlob(index));
    }

    public static float[] toFloatArray(byte[] blob) {
        if (blob == null) {
            return new float[0];
        }
        ByteBuffer buffer = ByteBuffer.wrap(blob);
        float[] values = new float[blob.length / 4];
        for (int i = 0; i < values.length; i++) {
            values[i] = buffer.getFloat();
        }
        return values;
    }
}
