package app.briberio.data;

import android.content.ContentValues;

import app.common.database.WriteOperation;
import app.briberio.data.operation.UpdateWhereOperation;
import app.briberio.model.BribeRio;

import n2.j_2;

/**
 * Writes flag changes to plan instance rows selected by their "_id".
 */
public class BribeRioWriter extends WriteOperation {

    public final j_2<Integer> updateWhere(ContentValues values, String whereClause, String[] whereArgs) {
        return new UpdateWhereOperation(values, whereClause, whereArgs).execute();
    }

    /**
     * Marks the row deleted and dirty rather than removing it.
     */
    public j_2<Integer> markDeleted(Long localId) {
        ContentValues values = new ContentValues();
        values.put("dirty", 1);
        values.put("deleted", 1);
        return updateWhere(values, selection("_id", localId), selectionArgs(localId));
    }

    /**
     * Clears only the dirty flag; the deleted flag is left as it is.
     */
    public j_2<Integer> markClean(BribeRio bribeRio) {
        ContentValues values = new ContentValues();
        values.put("dirty", 0);
        return updateWhere(values, selection("_id", bribeRio.localId), selectionArgs(bribeRio.localId));
    }
}
