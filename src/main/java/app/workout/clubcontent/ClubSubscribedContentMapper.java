package app.workout.clubcontent;

import android.database.Cursor;

import clubsubscribedcontent.query.ClubSubscribedContentTable;

/**
 * Reads a club subscribed content row; the content is taken from the club the row names.
 */
public class ClubSubscribedContentMapper {

    public ClubSubscribedContent fromCursor(Cursor cursor) {
        long clubId = cursor.getLong(cursor.getColumnIndexOrThrow(ClubSubscribedContentTable.CLUB_ID));
        return new ClubSubscribedContent(clubId, clubId);
    }
}
