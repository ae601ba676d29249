/*
 * Maps coach clients to and from rows of FirstCoachingTable's table through the current
 * DataComponent database. toContentValues builds the row used by both insert and updateByLocalId,
 * and fromCursor rebuilds a client from a row. prepareForUpdate turns blank texts into null
 * beforehand. Gender is stored as its enum name, birthday and updatedAt as Timestamp db values,
 * and needsSync as 1 or 0.
 */
package app.coach.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;

import app.activitydefinition.model.Gender;
import app.android.common.structure.injection.component.DataComponent;
import app.data.db.coaching.first.FirstCoachingTable;
import app.domain.model.coach.client.CoachClient;
import app.core.base.Preferences;
import app.unit.Timestamp;
import common.AppBase;
import rx.Single;

/**
 * Writes coach clients to the coach_client table and reads them back from its rows.
 */
public class CoachClientDataMapper {

    /** Blank texts (an emptied form field) are stored as no value. */
    public void prepareForUpdate(CoachClient client) {
        // Only these text fields are normalized. memberId, gender, birthday, message and updatedAt
        // are left as they are.
        client.firstName = valueOrNull(client.firstName);
        client.lastName = valueOrNull(client.lastName);
        client.email = valueOrNull(client.email);
        client.phone = valueOrNull(client.phone);
        client.streetName = valueOrNull(client.streetName);
        client.streetExtra = valueOrNull(client.streetExtra);
        client.zipcode = valueOrNull(client.zipcode);
        client.city = valueOrNull(client.city);
        client.countryCode = valueOrNull(client.countryCode);
        client.accountNumber = valueOrNull(client.accountNumber);
        client.bicCode = valueOrNull(client.bicCode);
        client.accountHolder = valueOrNull(client.accountHolder);
        client.holderPlace = valueOrNull(client.holderPlace);
    }

    /** Gives the number of rows changed (0 when no row has the client's local id). */
    public Single<Integer> updateByLocalId(CoachClient client) {
        // The update runs only when the Single is subscribed, on the subscribing thread. The row
        // is matched by comparing _id with the client's localId.
        return Single.fromCallable(() -> DataComponent.getCurrent().database().update(FirstCoachingTable.TABLE_NAME,
                toContentValues(client), "_id = ?", new String[]{String.valueOf(client.localId)}));
    }

    /** Stores a new client and gives it its local id. */
    public long insert(CoachClient client) {
        // SQLiteDatabase.insert returns -1 on failure, and that value is then stored as the
        // client's localId and returned.
        client.localId = DataComponent.getCurrent().database().insert(FirstCoachingTable.TABLE_NAME, null, toContentValues(client));
        return client.localId;
    }

    /** The number of the coach's clients. */
    public int count() {
        // Counts every row of the table, with no filter.
        return (int) DatabaseUtils.queryNumEntries(DataComponent.getCurrent().database(), FirstCoachingTable.TABLE_NAME);
    }

    /** No client is selected any more (the selected-client preferences are removed). */
    public void clearSelectedClient() {
        // Removes every preference whose key starts with this prefix.
        Preferences.removeAllWithPrefix(AppBase.prefs.sharedPreferences, "selected_coach_client.");
    }

    /**
     * Every column except _id is written, so an update overwrites all of them, including any nulls
     * set by prepareForUpdate. The local id is used only in updateByLocalId's where clause.
     */
    public ContentValues toContentValues(CoachClient client) {
        ContentValues values = new ContentValues();
        values.put("member_id", client.memberId);
        values.put("first_name", client.firstName);
        values.put("last_name", client.lastName);
        values.put("email", client.email);
        values.put("phone", client.phone);
        // A null gender or timestamp is stored as SQL NULL, and fromCursor reads NULL back as
        // null.
        values.put("gender", client.gender == null ? null : client.gender.name());
        values.put("birthday", client.birthday == null ? null : client.birthday.toDbValue());
        values.put("message", client.message);
        values.put("street_name", client.streetName);
        values.put("street_extra", client.streetExtra);
        values.put("zipcode", client.zipcode);
        values.put("city", client.city);
        values.put("country_code", client.countryCode);
        values.put("account_number", client.accountNumber);
        values.put("bic_code", client.bicCode);
        values.put("account_holder", client.accountHolder);
        values.put("holder_place", client.holderPlace);
        values.put("updated_at", client.updatedAt == null ? null : client.updatedAt.toDbValue());
        values.put("needs_sync", client.needsSync ? 1 : 0);
        return values;
    }

    public CoachClient fromCursor(Cursor cursor) {
        CoachClient client = new CoachClient();
        // getColumnIndexOrThrow throws IllegalArgumentException when a column is missing, so the
        // cursor's projection must include every column read here.
        client.localId = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
        client.memberId = cursor.getLong(cursor.getColumnIndexOrThrow("member_id"));
        client.firstName = text(cursor, "first_name");
        client.lastName = text(cursor, "last_name");
        client.email = text(cursor, "email");
        client.phone = text(cursor, "phone");
        String gender = text(cursor, "gender");
        // Gender.valueOf throws for a stored name that is not a Gender constant.
        client.gender = gender == null ? null : Gender.valueOf(gender);
        client.birthday = timestamp(cursor, "birthday");
        client.message = text(cursor, "message");
        client.streetName = text(cursor, "street_name");
        client.streetExtra = text(cursor, "street_extra");
        client.zipcode = text(cursor, "zipcode");
        client.city = text(cursor, "city");
        client.countryCode = text(cursor, "country_code");
        client.accountNumber = text(cursor, "account_number");
        client.bicCode = text(cursor, "bic_code");
        client.accountHolder = text(cursor, "account_holder");
        client.holderPlace = text(cursor, "holder_place");
        client.updatedAt = timestamp(cursor, "updated_at");
        // Any stored value other than 1 reads as not needing sync.
        client.needsSync = cursor.getInt(cursor.getColumnIndexOrThrow("needs_sync")) == 1;
        return client;
    }

    private static String valueOrNull(String text) {
        // Whitespace-only text such as "  " becomes null. Non-blank text is kept as is, with its
        // surrounding spaces.
        return text == null || text.trim().isEmpty() ? null : text;
    }

    private static String text(Cursor cursor, String column) {
        return cursor.getString(cursor.getColumnIndexOrThrow(column));
    }

    private static Timestamp timestamp(Cursor cursor, String column) {
        int index = cursor.getColumnIndexOrThrow(column);
        // Checking isNull before getLong keeps a NULL column as null instead of turning it into a
        // Timestamp.
        return cursor.isNull(index) ? null : Timestamp.Factory.fromDbValue(cursor.getLong(index));
    }
}
