/*
 * Reads club_subscribed_content through the database handle inherited from SelectOperation. It
 * returns either the content ids of one content type, or whole rows of any given query turned into
 * ClubSubscribedContent objects by a mapper.
 */
package velrato.android.common.structure.domain.db.clubsubscribedcontent;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import app.android.common.structure.data.db.SelectOperation;
import app.android.common.structure.data.db.SqlQueryBuilder;
import app.workout.clubcontent.ClubSubscribedContent;
import app.workout.clubcontent.ClubSubscribedContentMapper;
import velrato.android.common.structure.domain.model.clubsubscribedcontent.ClubSubscribedContentType;

/**
 * Reads the ids of the content the user's club takes from its content clubs.
 */
public class ClubSubscribedContentRepository extends SelectOperation<Long> {

    public Set<Long> findSubscribedContentIds(ClubSubscribedContentType type) {
        // A LinkedHashSet keeps the ids in the order the query returns them and keeps one copy of
        // an id that comes back twice.
        Set<Long> ids = new LinkedHashSet<>();
        // The type's technicalValue is bound to the ? argument. The cursor is closed when the loop
        // ends or throws.
        try (Cursor cursor = database.rawQuery("SELECT content_id FROM club_subscribed_content WHERE content_type = ?",
                new String[]{type.technicalValue})) {
            while (cursor.moveToNext()) {
                // Column 0 is content_id, the only column selected.
                ids.add(cursor.getLong(0));
            }
        }
        return ids;
    }

    public ClubSubscribedContentMapper mapper = new ClubSubscribedContentMapper();

    public List<ClubSubscribedContent> select(SqlQueryBuilder.SqlQuery query, ClubSubscribedContentMapper mapper) {
        List<ClubSubscribedContent> rows = new ArrayList<>();
        try (Cursor cursor = database.rawQuery(query.sql, query.args)) {
            while (cursor.moveToNext()) {
                // The mapper reads the row the cursor sits on, so it must be called before
                // moveToNext. An empty result gives an empty list.
                rows.add(mapper.fromCursor(cursor));
            }
        }
        return rows;
    }
}
