/*
 * Builds a HeartRateRecord from the current cursor row of the heart-rate session table. It parses
 * the JSON column through the serializer field, reads the ids and the dirty flag, and leaves
 * validation to the record's constructor. An IllegalArgumentException from a missing column or
 * from that validation is rethrown as an InvalidCursorException without being declared. toSamples
 * copies samples into HeartRate values.
 */
package app.heartrate.session;

import android.database.Cursor;

import androidx.annotation.NonNull;


import velrato.android.common.structure.data.db.InvalidCursorException;

import app.db.heartratesession.ActivityHeartRateSessionTable;

import app.data.EntityMapper;

import app.heartrate.HeartRate;

import java.util.ArrayList;
import java.util.List;

public class HeartRateRecordMapper extends EntityMapper implements EntityMapper.CursorMapper {
    public HeartRateJsonConverter serializer;

    @Override
    public Object fromCursor(Cursor cursor) {
        try {
            // getColumnIndexOrThrow throws IllegalArgumentException for a missing column, and the
            // catch below converts it.
            String value = cursor.getString(cursor.getColumnIndexOrThrow(ActivityHeartRateSessionTable.Companion.getHeartRateValuesColumn()));
            List<HeartRateSample> heartRateSamples = serializer.parse(value);

            // A zero or negative id becomes null in the HeartRateRecord constructor.
            Long rowId = cursor.getLong(cursor.getColumnIndexOrThrow(ActivityHeartRateSessionTable.Companion.getIdColumn()));
            Long activityLocalId = cursor.getLong(cursor.getColumnIndexOrThrow(ActivityHeartRateSessionTable.Companion.getLocalActivityIdColumn()));
            Long activityRemoteId = cursor.getLong(cursor.getColumnIndexOrThrow(ActivityHeartRateSessionTable.Companion.getRemoteActivityIdColumn()));
            // Only a stored 1 counts as dirty; any other value gives false.
            boolean dirty = cursor.getInt(cursor.getColumnIndexOrThrow(ActivityHeartRateSessionTable.Companion.getDirtyColumn())) == 1;

            // The constructor throws when both activity ids are non-positive or the sample list is
            // empty; for example, unparseable JSON gives an empty list and ends as an
            // InvalidCursorException.
            return new HeartRateRecord(rowId, activityLocalId, activityRemoteId, heartRateSamples, dirty);
        } catch (IllegalArgumentException e) {
            // sneakyThrow never returns; the throw only satisfies the compiler, and
            // RuntimeException as the type argument keeps the checked exception out of the throws
            // clause.
            throw HeartRateRecordMapper.<RuntimeException>sneakyThrow(new InvalidCursorException(e));
        }
    }

    @NonNull
    public List<HeartRate> toSamples(List<HeartRateSample> heartRateSamples) {
        List<HeartRate> samples = new ArrayList<>();
        for (HeartRateSample sample : heartRateSamples) {
            // A sample's timestamp may be null, as HeartRateSample allows, and is passed on as it
            // is.
            samples.add(new HeartRate(sample.heartRate, sample.timestamp));
        }

        return samples;
    }

    // rethrows the given exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the checked exception passes through unchanged.
        throw (T) thrown;
    }
}
