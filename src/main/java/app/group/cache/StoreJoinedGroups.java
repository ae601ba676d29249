/*
 * An Rx function that replaces the cached fitgroup table with the joined groups from a list and
 * returns how many it wrote. The delete and the inserts share one transaction. If anything throws,
 * the table keeps its earlier rows.
 */
package app.group.cache;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import java.util.List;

import app.android.common.structure.injection.component.DataComponent;
import app.velrato.goal.model.Group;
import rx.functions.Func1;

/**
 * Keeps the groups the user joined on the device (table fitgroup), replacing the ones stored
 * before; gives how many there are.
 */
public final class StoreJoinedGroups implements Func1<List<Group>, Integer> {

    @Override
    public Integer call(List<Group> groups) {
        SQLiteDatabase db = DataComponent.getCurrent().database();
        int joined = 0;
        // Without setTransactionSuccessful, endTransaction rolls back, so the delete only counts
        // once every insert has run.
        db.beginTransaction();
        try {
            // Every stored row is removed first, so a group the user has left disappears. An empty
            // list leaves the table empty and returns 0.
            db.delete("fitgroup", null, null);
            for (Group group : groups) {
                // Groups that are not joined are skipped and not counted. For example, five groups
                // with three joined give three rows and a result of 3.
                if (!group.joined) {
                    continue;
                }
                ContentValues values = new ContentValues();
                values.put("group_id", group.groupId);
                values.put("name", group.name);
                // A null description or language is stored as an empty string.
                values.put("descr", group.description == null ? "" : group.description);
                values.put("language", group.language == null ? "" : group.language);
                values.put("joinable", group.joinable ? 1 : 0);
                values.put("allowed_to_comment", group.allowedToComment ? 1 : 0);
                values.put("allowed_to_post", group.allowedToPost ? 1 : 0);
                values.put("nr_members", group.memberCount);
                // Only joined groups reach this point, so the flag is always 1.
                values.put("joined", 1);
                values.put("pending_invitation", group.pendingInvitation ? 1 : 0);
                values.put("club_id", group.clubId);
                values.put("avatar", group.avatar);
                values.put("header_image", group.image);
                db.insert("fitgroup", null, values);
                joined++;
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        return joined;
    }
}
