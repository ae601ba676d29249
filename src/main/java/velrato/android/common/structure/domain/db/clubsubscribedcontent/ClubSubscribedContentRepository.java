package velrato.android.common.structure.domain.db.clubsubscribedcontent;

import android.database.Cursor;

import java.util.LinkedHashSet;
import java.util.Set;

import app.android.common.structure.data.db.SelectOperation;
import velrato.android.common.structure.domain.model.clubsubscribedcontent.ClubSubscribedContentType;

/**
 * Reads the ids of the content the user's club takes from its content clubs.
 */
public class ClubSubscribedContentRepository extends SelectOperation<Long> {

    public Set<Long> findSubscribedContentIds(ClubSubscribedContentType type) {
        Set<Long> ids = new LinkedHashSet<>();
        try (Cursor cursor = database.rawQuery("SELECT content_id FROM club_subscribed_content WHERE content_type = ?",
                new String[]{type.technicalValue})) {
            while (cursor.moveToNext()) {
                ids.add(cursor.getLong(0));
            }
        }
        return ids;
    }
}
