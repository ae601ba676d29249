/*
 * Turns the current row of an activity-definition cursor into an ActivityItem for the muscle-group
 * browser. Both public fields must be set before fromCursor runs: userDetails picks which
 * thumbnail path to use, and imageHelper turns that path into a sized URL. Every column is looked
 * up by name with getColumnIndexOrThrow, so a query that lacks one of them throws
 * IllegalArgumentException instead of yielding a default.
 */
package app.activity.browser.filter.muscle.data;

import android.database.Cursor;
import android.text.TextUtils;

import app.data.EntityMapper;
import velrato.android.common.structure.domain.UserDetails;
import core.base.data.db.activitydefinition.ActivityDefinitionTable;
import app.activitydefinition.model.Gender;
import velrato.android.common.structure.presentation.image.loader.ImageLoader;
import velrato.android.common.structure.presentation.image.loader.ImageSize;
import velrato.android.virtuagym.pro.zonazero.R;

public class ActivityCursorMapper extends EntityMapper implements EntityMapper.CursorMapper {
    public ImageLoader imageHelper;
    public UserDetails userDetails;

    @Override
    public Object fromCursor(Cursor cursor) {
        long id = cursor.getLong(cursor.getColumnIndexOrThrow(ActivityDefinitionTable.ID));
        Gender gender = this.userDetails.getGender();
        String thumb = cursor.getString(cursor.getColumnIndexOrThrow(ActivityDefinitionTable.THUMB));
        String thumbFemale = cursor.getString(cursor.getColumnIndexOrThrow(ActivityDefinitionTable.THUMB_FEMALE));
        // Female users get the female thumbnail when one is available
        String thumbToUse = gender == Gender.FEMALE && !TextUtils.isEmpty(thumbFemale) ? thumbFemale : thumb;
        // The chosen path becomes a URL at the 180 by 180 activity thumbnail size.
        String thumbnailUrl = this.imageHelper.createUrl(thumbToUse, ImageSize.ACTIVITY_THUMB_180_180);
        // Only TYPE 0 picks the cardio placeholder; any other value, such as 1 or 2, picks the
        // strength one.
        int defaultThumbnail = cursor.getInt(cursor.getColumnIndexOrThrow(ActivityDefinitionTable.TYPE)) == 0
                ? R.drawable.ic_activity_default_thumb_cardio : R.drawable.ic_activity_default_thumb_strength;
        String name = cursor.getString(cursor.getColumnIndexOrThrow(ActivityDefinitionTable.NAME));
        String key = cursor.getString(cursor.getColumnIndexOrThrow(ActivityDefinitionTable.KEY));
        String description = cursor.getString(cursor.getColumnIndexOrThrow(ActivityDefinitionTable.DESCRIPTION));
        boolean isPro = core.common.data.util.log.Log2.getBoolean(cursor, ActivityDefinitionTable.IS_PRO);
        return new ActivityItem(id, thumbnailUrl, defaultThumbnail, name, key, description, isPro);
    }
}
