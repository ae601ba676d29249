/*
 * Reads one row of an activity query cursor into plain values: timestamps, name, title, intensity,
 * the active flag and a sized thumbnail URL. Each getter looks up its column by name with
 * getColumnIndexOrThrow, so a cursor without that column throws IllegalArgumentException instead
 * of returning a default. Only the thumbnail getter uses the injected fields, so imageLoader and
 * userSettings must be set before it is called.
 */
package app.activity.cardio.data;

import core.common.data.util.log.Log2;
import android.database.Cursor;
import android.text.TextUtils;

import app.activitydefinition.model.Gender;
import app.data.EntityMapper;
import app.activity.db.ActivityColumns;
import app.db.activityentry.ActivityEntryColumns;
import velrato.android.common.structure.presentation.image.loader.ImageLoader;
import velrato.android.common.structure.presentation.image.loader.ImageSize;
import velrato.android.common.structure.domain.UserDetails;

public class ActivityCardioCursorMapper extends EntityMapper {
    public ImageLoader imageLoader;
    public UserDetails userSettings;

    public long getCreatedAt(Cursor cursor) {
        return cursor.getLong(cursor.getColumnIndexOrThrow(ActivityEntryColumns.CREATED_AT));
    }

    public long getDate(Cursor cursor) {
        return cursor.getLong(cursor.getColumnIndexOrThrow(ActivityColumns.DATE));
    }

    public String getName(Cursor cursor) {
        return cursor.getString(cursor.getColumnIndexOrThrow(ActivityEntryColumns.NAME));
    }

    /**
     * Chooses the female thumbnail only when the user's gender is FEMALE and THUMB_FEMALE is
     * non-empty; TextUtils.isEmpty treats null and "" alike. Otherwise it falls back to THUMB. For
     * example, a female user whose THUMB_FEMALE is empty gets the THUMB path. The loader then
     * builds the URL at the 180×180 activity thumb size.
     */
    public String getThumbnailUrl(Cursor cursor) {
        Gender gender = this.userSettings.getGender();
        String femaleUrl;
        String maleUrl = cursor.getString(cursor.getColumnIndexOrThrow(ActivityEntryColumns.THUMB));
        String femaleUrl2 = cursor.getString(cursor.getColumnIndexOrThrow(ActivityEntryColumns.THUMB_FEMALE));
        if (gender == Gender.FEMALE && !TextUtils.isEmpty(femaleUrl2)) {
            femaleUrl = femaleUrl2;
        } else {
            femaleUrl = maleUrl;
        }
        return this.imageLoader.createUrl(femaleUrl, ImageSize.ACTIVITY_THUMB_180_180);
    }

    public String getTitle(Cursor cursor) {
        return cursor.getString(cursor.getColumnIndexOrThrow(ActivityEntryColumns.TITLE));
    }

    public int getIntensity(Cursor cursor) {
        return cursor.getInt(cursor.getColumnIndexOrThrow(ActivityEntryColumns.INTENSITY));
    }

    public boolean isActive(Cursor cursor) {
        return Log2.getBoolean(cursor, ActivityEntryColumns.ACTIVE);
    }
}
